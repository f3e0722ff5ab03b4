package com.example

import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.room.RoomDatabase
import com.example.catatankeuanganpribadi.data.FinanceProvider
import com.example.data.local.DatabaseProvider
import com.talrator.agendasekolah.data.AgendaDatabaseProvider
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
        // The providers keep their database for the process; each test starts with its own.
        forgetDatabase(DatabaseProvider)
        forgetDatabase(AgendaDatabaseProvider)
        forgetDatabase(FinanceProvider)
        super.onCreate()
    }

    companion object {
        val backend: EstateBackend by lazy { EstateBackend.start() }

        /** Closes a provider's database and drops it, as a process restart does. */
        fun forgetDatabase(provider: Any) {
            val field = provider.javaClass.declaredFields.single { RoomDatabase::class.java.isAssignableFrom(it.type) }
            field.isAccessible = true
            (field.get(provider) as RoomDatabase?)?.close()
            field.set(provider, null)
        }
    }
}
