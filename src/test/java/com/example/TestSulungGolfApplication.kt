package com.example

import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.example.data.local.AppDatabase
import com.example.data.local.DatabaseProvider
import org.robolectric.Shadows.shadowOf
import stubs.EstateBackend

/**
 * The tests' host: before SulungGolfApplication.onCreate runs its checks, the package gets a
 * signing certificate (as on a device) and the backend setting points at the estate stub.
 */
class TestSulungGolfApplication : SulungGolfApplication() {
    override fun onCreate() {
        val signing = SigningInfo()
        shadowOf(signing).setSignatures(arrayOf(Signature("3082010a0282010100c0ffee")))
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signingInfo = signing
        backend.reset()
        System.setProperty(BASE_URL_SETTING, backend.url)
        // DatabaseProvider keeps its database for the process; each test starts with its own.
        DatabaseProvider::class.java.declaredFields.single { it.type == AppDatabase::class.java }
            .apply { isAccessible = true }.set(DatabaseProvider, null)
        super.onCreate()
    }

    companion object {
        val backend: EstateBackend by lazy { EstateBackend.start() }
    }
}
