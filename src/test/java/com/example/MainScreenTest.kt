/*
 * Drives the estate app's MainActivity through Compose UI on Robolectric against the backend stub,
 * checking what Beranda, Keuangan, the profile screens, the forced password change, logout and SOS
 * show and send. Each test logs the stub user in through the repository before launching, so the
 * activity opens straight onto the main screen, then waits on visible texts because the stub
 * answers on its own threads. Assertions read the stub's recorded state (users, SOS calls), the
 * stored session, and intents that Robolectric records instead of starting.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// E8, E9, E13, E14: MainScreen's Beranda, Keuangan, profile and SOS from the real MainActivity.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainScreenTest {
    /**
     * The empty rule launches nothing itself, so each test can seed the session first and then
     * start MainActivity through ActivityScenario.
     */
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * One lazily started stub serves the whole process; the test application's onCreate resets it
     * before every test.
     */
    private val backend get() = TestSulungGolfApplication.backend
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Login must come before launch: the activity reads the saved session when it starts, and the
     * greeting proves it landed on the main screen.
     */
    private fun launchLoggedIn() {
        loginStubUser()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.awaitText("Halo, Pak Budi")
    }

    /**
     * Needs the main screen already showing, since the profile is reached only from the Menu
     * button.
     */
    private fun openProfile() {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Profil Saya").performClick()
        rule.awaitText("Ubah Profil")
    }

    @Test
    fun berandaShowsWidgetsReminderBeritaAndShortlinks() {
        launchLoggedIn()
        rule.awaitText("Iuran Desember belum dibayar.")
        rule.onNodeWithText("CCTV Gerbang").assertExists()
        // Berita and shortlinks are fetches of their own, which may land later.
        rule.awaitText("Portal Warga")
        // The shortlink opens an outside activity, which Robolectric records; nextStartedActivity
        // takes that recorded intent so its URL can be checked.
        rule.onNodeWithText("Lapor Keamanan").performClick()
        scenario.onActivity { assertEquals("https://estate.example/keamanan", shadowOf(it).nextStartedActivity.dataString) }
        rule.awaitText("Kerja Bakti Minggu Ini")
        rule.onNodeWithText("Kerja Bakti Minggu Ini").performClick()
        rule.awaitText("Kerja bakti membersihkan saluran air di blok A dan B.")
    }

    @Test
    fun keuanganShowsTotalsAndTagihan() {
        launchLoggedIn()
        rule.onNodeWithText("Keuangan").performClick()
        // Totals are shown without thousands separators, and the saldo is taken from the stub as
        // given: 500000 minus 200000 would be 300000, not 1300000.
        rule.awaitText("Saldo Kas: Rp 1300000")
        rule.onNodeWithText("Total Pemasukan: Rp 500000").assertExists()
        rule.onNodeWithText("Total Pengeluaran: Rp 200000").assertExists()
        rule.awaitText("IPL Desember 2026")
        rule.onNodeWithText("Jatuh tempo: 2026-12-10").assertExists()
    }

    @Test
    fun editProfileRejectsBlankNameThenUpdatesHeaderAndStub() {
        launchLoggedIn()
        openProfile()
        // An emptied name must be refused with the message before anything changes.
        rule.onNodeWithText("Nama").performTextReplacement("")
        rule.onNodeWithText("Simpan Profil").performClick()
        rule.awaitText("Nama dan Email tidak boleh kosong")
        rule.onNodeWithText("Nama").performTextReplacement("Budi Baru")
        rule.onNodeWithText("Simpan Profil").performClick()
        rule.awaitText("Profil berhasil diperbarui")
        // The new name has to appear in at least two nodes (the field and the header), searched in
        // the unmerged tree so nested texts count separately.
        rule.waitUntil(5_000) { rule.allWithText("Budi Baru").fetchSemanticsNodes().size >= 2 }
        assertEquals("Budi Baru", backend.users().single().getString("name"))
    }

    @Test
    fun shortPasswordIsRefusedAndForcedChangeClearsTheFlag() {
        // The flag is set on the stub's user before login, so the session it returns carries the
        // forced change.
        backend.users().single().put("force_change_pwd", 1)
        loginStubUser()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.awaitText("Wajib Ganti Password")
        rule.onNodeWithText("Password Baru").performTextReplacement("abc12")
        rule.onNodeWithText("Ubah Password").performClick()
        rule.awaitText("Password minimal 6 karakter")
        rule.onNodeWithText("Password Baru").performTextReplacement("abc123")
        rule.onNodeWithText("Ubah Password").performClick()
        rule.awaitText("Halo, Pak Budi")
        // Both sides are checked: the locally stored session drops the flag and the stub's user
        // holds the new password.
        assertEquals(0, runBlocking { testApp.authRepository.getSession() }!!.forceChangePwd)
        assertEquals("abc123", backend.users().single().getString("password"))
    }

    @Test
    fun logoutReachesLogin() {
        launchLoggedIn()
        openProfile()
        rule.onNodeWithText("Keluar Akun").performClick()
        rule.awaitText("Masuk Warga")
        // Logout must leave no stored session, not only show the login screen.
        assertEquals(null, runBlocking { testApp.authRepository.getSession() })
    }

    @Test
    fun holdingSosPostsLocationAndOpensDialer() {
        launchLoggedIn()
        // A press without release: SOS has to fire while the finger is still down, before up()
        // ends the hold.
        rule.onNodeWithText("SOS").performTouchInput { down(center) }
        rule.awaitText("SOS diteruskan ke petugas keamanan")
        rule.onNodeWithText("SOS").performTouchInput { up() }
        // Play services can't give a location under Robolectric, so the code's own 0,0 is sent.
        assertEquals("0.0" to "0.0", backend.sosCalls.single().let { it["latitude"] to it["longitude"] })
        scenario.onActivity {
            val dial = shadowOf(it).nextStartedActivity
            // ACTION_DIAL only opens the dialer with the number filled in.
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:+62811000112", dial.dataString)
        }
    }
}
