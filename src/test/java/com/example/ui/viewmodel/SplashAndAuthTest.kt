/*
 * Drives the splash, login, registration and forgot-password flows through SplashViewModel and
 * AuthViewModel, then checks the state they expose and what the backend stored. splashDecision
 * builds a new SplashViewModel on each call and reads its one replayed navigation event. So
 * changes made between calls change the next decision, whether to the backend's seed or to the
 * saved session. Work that runs in the background is awaited with waitFor before any assertion
 * reads state or flags.
 */
package com.example.ui.viewmodel

import com.example.data.repository.RegisterException
import com.example.loginStubUser
import com.example.testApp
import com.example.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// E1, E4, E5, E6 through the view models and repositories, on the backend stub.
@RunWith(RobolectricTestRunner::class)
class SplashAndAuthTest {
    /**
     * A getter rather than a stored value, so each access reads whatever backend the application
     * holds at that moment.
     */
    private val backend get() = com.example.TestSulungGolfApplication.backend

    private fun splashDecision(): SplashViewModel.SplashNavigation {
        val viewModel = SplashViewModel(testApp.configRepository, testApp.authRepository)
        // Reading replayCache lets the test see an event that was emitted before anything
        // collected the flow. single() on the next line then fails if zero or several events were
        // replayed.
        waitFor { viewModel.navigationEvent.replayCache.isNotEmpty() }
        return viewModel.navigationEvent.replayCache.single()
    }

    @Test
    fun splashCachesConfigAndRoutesToLoginMainOrUpdate() {
        // No session is stored yet, so the splash sends the user to login. The config it fetched
        // is expected to be cached already.
        assertEquals(SplashViewModel.SplashNavigation.NavigateToLogin, splashDecision())
        val cached = runBlocking { testApp.configRepository.getCachedConfig() }
        assertEquals("Griya Sulung Golf", cached.appTitle)
        assertEquals("+62811000112", cached.sosNumber)

        loginStubUser()
        // After loginStubUser, a fresh view model over the same repositories routes to the main
        // screen.
        assertEquals(SplashViewModel.SplashNavigation.NavigateToMain, splashDecision())

        // Editing the seed in place changes what the next config fetch returns. The cast on the
        // next line fails the test unless the decision is an update.
        backend.seed.getJSONObject("config").put("app_min_version", "3")
        val update = splashDecision() as SplashViewModel.SplashNavigation.NavigateToUpdate
        assertTrue(update.message.startsWith("Versi baru Griya Sulung Golf"))
        assertEquals("https://play.google.com/store/apps/details?id=com.example", update.url)
    }

    @Test
    fun loginStoresSessionAndRegistersDeviceOrShowsServerMessage() {
        val viewModel = AuthViewModel(testApp.authRepository)
        // The state is read at once, with no waitFor. A whitespace-only identifier and an empty
        // password must therefore be rejected before any request goes out.
        viewModel.login(" ", "", onSuccess = {})
        assertEquals(AuthViewModel.State.Error("Email dan password tidak boleh kosong"), viewModel.loginState.value)

        // A wrong password gets the server's own message through to the error state.
        viewModel.login("081200000001", "salah", onSuccess = {})
        waitFor { viewModel.loginState.value is AuthViewModel.State.Error }
        assertEquals("Nomor WhatsApp atau password salah", (viewModel.loginState.value as AuthViewModel.State.Error).message)

        var loggedIn = false
        viewModel.login("081200000001", "rahasia1", onSuccess = { loggedIn = true })
        waitFor { loggedIn }
        // The !! fails the test if login succeeded without saving a session.
        val session = runBlocking { testApp.authRepository.getSession() }!!
        assertEquals("1", session.userId)
        assertEquals("A-01", session.lotNumber)
        assertEquals("Pak Budi", session.greeting)
        assertTrue(session.token.isNotEmpty())
        // No Firebase app runs here, so the device is registered with the failure marker.
        assertEquals("FAILED_TO_GET_FCM_TOKEN", backend.devices.single()["device_token"])
        // The device registration is tied to the logged-in user's id.
        assertEquals("1", backend.devices.single()["user_id"])
    }

    @Test
    fun registerOnFreeLotThenTakenLotCarriesAdminWa() {
        val viewModel = AuthViewModel(testApp.authRepository)
        viewModel.loadLots()
        waitFor { viewModel.lotsState.value is AuthViewModel.State.Success }
        assertEquals(listOf("A-01", "A-02", "B-07"), (viewModel.lotsState.value as AuthViewModel.State.Success).data)

        var registered = false
        // Lot A-02 is in the loaded list and is expected to be free.
        viewModel.register("Citra", "citra@warga.id", "sandi123", "A-02", "081300000002", "citra") { registered = true }
        waitFor { registered }
        assertEquals("Registrasi berhasil, silakan login", (viewModel.registerState.value as AuthViewModel.State.Success).data)
        // A login with the new WhatsApp number and password proves that registration stored the
        // credentials.
        assertTrue(runBlocking { testApp.authRepository.login("081300000002", "sandi123") }.isSuccess)

        // This calls the repository directly on A-01, which already has an owner. The failure must
        // be a RegisterException that carries the admin's WhatsApp number, or the cast fails.
        val taken = runBlocking { testApp.authRepository.register("Dodi", "d@x.id", "sandi123", "A-01", "081400000003", "dodi") }
        val error = taken.exceptionOrNull() as RegisterException
        assertEquals("6281200000001", error.adminWa)
        assertTrue(error.message!!.contains("A-01 sudah terdaftar"))
    }

    @Test
    fun forgotPasswordShowsServerMessage() {
        val viewModel = AuthViewModel(testApp.authRepository)
        // The account is looked up by username, but the reply names its WhatsApp number.
        viewModel.forgotPassword("budi")
        waitFor { viewModel.forgotPasswordState.value is AuthViewModel.State.Success }
        assertEquals("Password baru telah dikirim ke WhatsApp 081200000001",
            (viewModel.forgotPasswordState.value as AuthViewModel.State.Success).data)
        // An unknown account turns into an error state that holds the server's message.
        viewModel.forgotPassword("tidakada")
        waitFor { viewModel.forgotPasswordState.value is AuthViewModel.State.Error }
        assertEquals("Akun tidakada tidak ditemukan", (viewModel.forgotPasswordState.value as AuthViewModel.State.Error).message)
    }
}
