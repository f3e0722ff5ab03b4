/*
 * Checks the estate app's Room store under ConfigRepository and AuthRepository: config and session
 * rows written through the DAOs come back from the repositories both by direct read and as the
 * first value of their flows, and logout removes the session. The Retrofit service is built only
 * to satisfy the constructors.
 */
package com.example.data

import androidx.test.core.app.ApplicationProvider
import com.example.data.api.ApiService
import com.example.data.local.ConfigEntity
import com.example.data.local.DatabaseProvider
import com.example.data.local.SessionEntity
import com.example.data.repository.AuthRepository
import com.example.data.repository.ConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

// The given Room code (DatabaseProvider, hand-written DAOs) under the repositories that read it.
@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    @Test
    fun configAndSessionRoundTripThroughRoom() = runBlocking {
        val db = DatabaseProvider.getDatabase(ApplicationProvider.getApplicationContext())
        // No call reaches the network here; the repositories only need an ApiService.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(ApiService::class.java)
        val configRepository = ConfigRepository(api, db.configDao())
        val authRepository = AuthRepository(api, db.sessionDao())

        // With no row saved yet, the cached config is a default ConfigEntity rather than null.
        assertEquals(ConfigEntity(), configRepository.getCachedConfig())
        db.configDao().saveConfig(ConfigEntity(appTitle = "Griya Uji", enablePasar = false, appMinVersion = 3))
        assertEquals("Griya Uji", configRepository.getCachedConfig().appTitle)
        val cached = withContext(Dispatchers.IO) { configRepository.configFlow.first() }
        assertEquals(false, cached.enablePasar)
        assertEquals(3, cached.appMinVersion)

        val session = SessionEntity(token = "t1", userId = "7", name = "Budi", email = "b@x.id",
            lotNumber = "A-1", greeting = "Pak", loginTimestamp = 1234L, forceChangePwd = 1)
        db.sessionDao().saveSession(session)
        // The whole session, force-change flag included, must come back equal, through both the
        // suspend read and the flow.
        assertEquals(session, authRepository.getSession())
        assertEquals(session, withContext(Dispatchers.IO) { authRepository.sessionFlow.first() })

        // After logout both the direct read and the flow give null.
        authRepository.logout()
        assertNull(authRepository.getSession())
        assertNull(withContext(Dispatchers.IO) { authRepository.sessionFlow.first() })
    }
}
