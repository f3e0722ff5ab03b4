/*
 * Drives the real MainActivity under Robolectric against the stub backend held by
 * TestSulungGolfApplication. It covers splash routing, login, forgot password, registration,
 * notification actions, session expiry, logout and widgets. Each test launches its own
 * ActivityScenario, and seed changes are made on backend.seed before the launch so the splash and
 * the screens read them. Activities the app starts are read back through Robolectric's shadow of
 * the activity. Tests that end at the login check that one back press finishes the activity, so no
 * earlier screen stays on the back stack.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.example.data.local.SessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// E1-E7, E15-E17 from the real MainActivity, with the backend stub behind it.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class EstateScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A getter, so each access reads the backend the test application currently holds.
     */
    private val backend get() = TestSulungGolfApplication.backend
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Defaults to a plain MainActivity intent; tests pass their own when they need extras.
     */
    private fun launch(intent: Intent = Intent(testApp, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
    }

    private fun nextStartedActivity(): Intent {
        // Filled inside onActivity, which runs the block on the activity before returning, and
        // then handed back as the next intent the activity started.
        lateinit var started: Intent
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        return started
    }

    /**
     * The default password is the one the stub accepts for this number; the wrong-password test
     * passes another one.
     */
    private fun logIn(password: String = "rahasia1") {
        rule.awaitText("Masuk Warga")
        rule.onNodeWithText("Nomor WhatsApp").performTextInput("081200000001")
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNodeWithText("Masuk").performClick()
    }

    @Test
    fun splashRoutesToLoginThenMainWithStoredSession() {
        // With no stored session the splash ends on the login. After a session is stored, a second
        // launch goes straight to the main screen.
        launch()
        rule.awaitText("Masuk Warga")
        scenario.close()
        loginStubUser()
        launch()
        rule.awaitText("Griya Sulung Golf")
        rule.awaitText("Halo, Pak Budi")
    }

    @Test
    fun splashRoutesToUpdateWhenVersionIsTooOld() {
        val url = "https://play.google.com/store/apps/details?id=com.example&referrer=utm_source%3Dwarga"
        // The splash is expected to treat this minimum version as above the running build and
        // route to the update screen.
        backend.seed.getJSONObject("config").put("app_min_version", "3")
            .put("update_message", "Versi baru Griya Sulung Golf 100% lebih cepat + hemat.").put("playstore_url", url)
        launch()
        rule.awaitText("Update Sekarang")
        rule.onNodeWithText("Versi baru Griya Sulung Golf 100% lebih cepat + hemat.").assertExists()
        rule.onNodeWithText("Update Sekarang").performClick()
        val opened = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The store URL, query and percent-encoding included, must reach the VIEW intent
        // unchanged.
        assertEquals(url, opened.dataString)
    }

    @Test
    fun storedCrashShowsCrashScreenAndRestartClearsIt() {
        val prefs = testApp.getSharedPreferences("app_crash_prefs", 0)
        // commit writes synchronously, so the trace is stored before the activity starts.
        prefs.edit().putString("last_crash_stacktrace", "java.lang.IllegalStateException: boom").commit()
        launch()
        rule.awaitText("java.lang.IllegalStateException: boom")
        rule.onNodeWithText("Mulai Ulang").performClick()
        // Restart must clear the stored trace and start MainActivity afresh.
        assertNull(prefs.getString("last_crash_stacktrace", null))
        assertEquals(MainActivity::class.java.name, nextStartedActivity().component?.className)
    }

    @Test
    fun loginWithWrongPasswordShowsServerMessageThenStubUserReachesMain() {
        launch()
        logIn(password = "salah")
        rule.awaitText("Nomor WhatsApp atau password salah")
        rule.onNodeWithText("Password").performTextInput("")
        // The activity is closed and relaunched, so the second login starts from a fresh screen.
        scenario.close()
        launch()
        logIn()
        rule.awaitText("Halo, Pak Budi")
        // The stored session must belong to the stub user, whose id is "1".
        assertEquals("1", runBlocking { testApp.authRepository.getSession() }!!.userId)
    }

    // The default screen: with a size qualifier a dialog holding a text field never gets idle
    // under Robolectric.
    @Test
    @Config(qualifiers = "en")
    fun forgotPasswordShowsServerMessage() {
        launch()
        rule.awaitText("Masuk Warga")
        rule.onNodeWithText("Lupa Password?").performClick()
        // performTextReplacement replaces any prefilled text with "budi".
        rule.onNodeWithText("Username atau WhatsApp").performTextReplacement("budi")
        rule.onNodeWithText("Kirim").performClick()
        rule.awaitText("Password baru telah dikirim ke WhatsApp 081200000001")
    }

    /**
     * Opens registration from the login, picks the given lot from the list that the chooser opens,
     * fills the form and submits; the outcome is checked by the caller.
     */
    private fun register(lot: String, whatsapp: String) {
        launch()
        rule.awaitText("Masuk Warga")
        rule.onNodeWithText("Belum punya akun? Daftar").performClick()
        rule.awaitText("Registrasi Warga")
        rule.onNodeWithText("Nama Lengkap").performTextInput("Citra")
        rule.onNodeWithText("Pilih Nomor Rumah").performClick()
        rule.awaitText(lot)
        rule.onNodeWithText(lot).performClick()
        rule.onNodeWithText("Nomor WhatsApp (Kunci Validasi)").performTextInput(whatsapp)
        rule.onNodeWithText("Kata Sandi Akun").performTextInput("sandi123")
        rule.onNodeWithText("Daftar").performClick()
    }

    @Test
    fun registerOnFreeLotReturnsToLogin() {
        // A-02 is expected to be free; after success the second seeded lot must carry the new
        // owner's name.
        register("A-02", "081300000002")
        rule.awaitText("Masuk Warga")
        assertEquals("Registrasi Berhasil! Silakan Login", ShadowToast.getTextOfLatestToast())
        assertEquals("Citra", backend.seed.getJSONArray("lots").getJSONObject(1).getString("owner"))
    }

    @Test
    fun registerOnTakenLotOffersAdminContact() {
        // A-01 is expected to be taken, so registration fails and the admin button opens a
        // WhatsApp link.
        register("A-01", "081300000002")
        rule.awaitText("Registrasi Gagal")
        rule.onNodeWithText("Hubungi Admin").performClick()
        assertEquals("https://api.whatsapp.com/send?phone=6281200000001", nextStartedActivity().dataString)
    }

    @Test
    fun notificationActionSwitchesTheTab() {
        loginStubUser()
        launch(Intent(testApp, MainActivity::class.java).putExtra("action_type", "pasar"))
        rule.awaitText("Pasar Warga")
        // As the system does for a notification tapped while the activity runs.
        scenario.onActivity {
            // onNewIntent is not public, so reflection with isAccessible calls it on the running
            // activity.
            MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
                .invoke(it, Intent(it, MainActivity::class.java).putExtra("action_type", "tagihan"))
        }
        rule.awaitText("Tagihan Saya")
        // Each action switches once: back from a widget the screen stays where the user went.
        rule.onNodeWithText("Beranda").performClick()
        rule.awaitText("CCTV Gerbang")
        rule.onNodeWithText("CCTV Gerbang").performClick()
        rule.onNodeWithContentDescription("Kembali").performClick()
        rule.awaitText("CCTV Gerbang")
        rule.onNodeWithText("Tagihan Saya").assertDoesNotExist()
    }

    /**
     * Presses back on the current screen and expects the activity to finish rather than show
     * another screen.
     */
    private fun assertBackLeavesTheApp() = scenario.onActivity {
        it.onBackPressedDispatcher.onBackPressed()
        assertTrue(it.isFinishing)
    }

    /**
     * Moves the login timestamp back four days, past the three-day limit.
     */
    private fun expired(session: SessionEntity) = session.copy(loginTimestamp = System.currentTimeMillis() - 4 * 24 * 60 * 60 * 1000L)

    @Test
    fun sessionOlderThanThreeDaysEndsAtLogin() {
        // Stores the stub session with its timestamp already expired before launch.
        runBlocking { testApp.authRepository.updateSessionLocally(expired(loginStubUser())) }
        launch()
        rule.awaitText("Masuk Warga")
        assertNull(runBlocking { testApp.authRepository.getSession() })
        assertBackLeavesTheApp()
    }

    // Found while MainScreen is off screen, behind a widget, the expiry still ends at the login.
    @Test
    fun sessionExpiringBehindAWidgetEndsAtLogin() {
        val session = loginStubUser()
        launch()
        rule.awaitText("CCTV Gerbang")
        rule.onNodeWithText("CCTV Gerbang").performClick()
        rule.awaitText("https://estate.example/cctv")
        runBlocking { testApp.authRepository.updateSessionLocally(expired(session)) }
        // Waits until the app has cleared the session itself before leaving the widget screen.
        waitFor { runBlocking { testApp.authRepository.getSession() } == null }
        rule.onNodeWithContentDescription("Kembali").performClick()
        rule.awaitText("Masuk Warga")
        assertBackLeavesTheApp()
    }

    @Test
    fun drawerLogoutReachesOneLoginEntry() {
        loginStubUser()
        launch()
        rule.awaitText("Halo, Pak Budi")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Keluar").performClick()
        rule.awaitText("Masuk Warga")
        assertBackLeavesTheApp()
    }

    @Test
    fun widgetOpensWidgetScreenAndBackReturns() {
        val url = "https://estate.example/cctv?kamera=gerbang+utara&nama=pos%201"
        // A URL with a query, a plus sign and percent-encoding, which the widget screen must show
        // verbatim.
        backend.seed.getJSONObject("dashboard").getJSONArray("widgets").getJSONObject(0).put("widget_url", url)
        loginStubUser()
        launch()
        rule.awaitText("CCTV Gerbang")
        rule.onNodeWithText("CCTV Gerbang").performClick()
        rule.awaitText(url)
        rule.onNodeWithContentDescription("Kembali").performClick()
        rule.awaitText("Halo, Pak Budi")
    }
}
