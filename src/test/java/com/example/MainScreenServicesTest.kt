/*
 * Opens each main-screen tab of the real MainActivity under Robolectric against the stub backend,
 * logged in as the stub user. It checks what each tab shows and what reaches the backend. The tall
 * screen qualifier keeps the long tab contents on screen. Tests change backend.seed before opening
 * a tab, and they read what was sent from the stub's recorded lists, such as reports and
 * ktpUploads. Started activities are read through Robolectric's shadow.
 */
package com.example

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// E10, E11, E12: Layanan RT, Pasar, Kegiatan and Melati from the real MainActivity on the stub.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MainScreenServicesTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val backend get() = TestSulungGolfApplication.backend
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * Logs in, launches, waits for the greeting, opens the tab and waits for text that shows it
     * has loaded.
     */
    private fun openTab(tab: String, loaded: String) {
        loginStubUser()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.awaitText("Halo, Pak Budi")
        rule.onNodeWithText(tab).performClick()
        rule.awaitText(loaded)
    }

    private fun nextStartedActivity(): Intent {
        lateinit var started: Intent
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        return started
    }

    @Test
    fun laporRejectsBlankTitleThenReachesStubAndEmptiesFields() {
        openTab("Layanan RT", "Lapor ke RT")
        // Title is left blank on purpose, so the first submit must be rejected by the form.
        rule.onNodeWithText("Kategori").performTextReplacement("Fasilitas")
        rule.onNodeWithText("Deskripsi").performTextReplacement("Lampu mati di blok A")
        rule.onNodeWithText("Kirim Laporan").performClick()
        rule.awaitText("Semua data form laporan wajib diisi")
        rule.onNodeWithText("Judul Laporan").performTextReplacement("Lampu jalan")
        rule.onNodeWithText("Kirim Laporan").performClick()
        rule.awaitText("Laporan #1 diterima pengurus RT")
        // Exactly one report must reach the stub, carrying these four fields and the session's
        // user id.
        assertEquals(mapOf("title" to "Lampu jalan", "description" to "Lampu mati di blok A",
            "category" to "Fasilitas", "user_id" to "1"), backend.reports.single())
        // After success the form fields are emptied, so their earlier values no longer appear.
        rule.onNodeWithText("Lampu jalan").assertDoesNotExist()
        rule.onNodeWithText("Fasilitas").assertDoesNotExist()
    }

    @Test
    fun etrashDenahAndAsetShowAndAnAssetTapShowsItsCard() {
        // Waits on an e-Trash entry line to know the tab's data has loaded.
        openTab("Layanan RT", "2.5 kg • Rp 7500")
        rule.onNodeWithText("Diterima").assertExists()
        rule.onNodeWithText("Denah Perumahan").assertExists()
        rule.awaitText("Kursi Lipat")
        rule.onNodeWithText("Kursi Lipat").performClick()
        rule.awaitText("50 kursi lipat")
        // The list's badge and the selected asset's card both say so.
        assertEquals(2, rule.allWithText("Dipinjam").fetchSemanticsNodes().size)
        rule.onNodeWithText("Tenda Warga").performClick()
        rule.awaitText("Tenda 4x6 meter")
    }

    @Test
    fun ktpImageReachesStubAsMultipart() {
        openTab("Layanan RT", "Unggah KTP")
        // A small temporary file whose bytes are compared after the upload.
        val image = File.createTempFile("ktp", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, 1, 2, 3)) }
        rule.onNodeWithText("Pilih Foto KTP").performClick()
        scenario.onActivity {
            val picker = shadowOf(it).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            // Answers the content picker with the file's Uri, as a chosen photo would.
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        rule.awaitText("KTP berhasil diunggah")
        // The uploaded bytes must arrive unchanged and tagged with the stub user's id.
        assertEquals(listOf<Byte>(-1, -40, 1, 2, 3), (backend.ktpUploads.single()["bytes"] as ByteArray).toList())
        assertEquals("1", backend.ktpUploads.single()["user_id"])
    }

    @Test
    fun pasarShowsProductsAndSellerButtonOpensWhatsApp() {
        // A second product whose seller has no phone number stored.
        backend.seed.getJSONArray("pasar").put(JSONObject().put("id", "p2").put("title", "Sapu Lidi").put("price", "15000").put("seller_name", "Pak Joko"))
        openTab("Pasar", "Kue Lapis")
        rule.onNodeWithText("Penjual: Bu Sari").assertExists()
        rule.onAllNodesWithText("Hubungi Penjual")[0].performClick()
        val chat = nextStartedActivity().data!!
        // Compares only the URL up to text=, and checks the message separately through its decoded
        // query value.
        assertEquals("https://api.whatsapp.com/send?phone=+6281298765432&text=", chat.toString().substringBefore("text=") + "text=")
        assertEquals("Halo Bu Sari, saya tertarik produk Anda 'Kue Lapis'.", chat.getQueryParameter("text"))
        // A seller with no number stored: the chat opens with no number, not with someone else's.
        rule.onAllNodesWithText("Hubungi Penjual")[1].performClick()
        // The second seller's chat must carry an empty phone parameter.
        assertEquals("", nextStartedActivity().data!!.getQueryParameter("phone"))
    }

    @Test
    fun kegiatanShowsEventsAndModuleOpensWidgetScreen() {
        openTab("Kegiatan", "Senam Pagi")
        rule.onNodeWithText("Lapangan Blok C").assertExists()
        rule.onNodeWithText("Jadwal Ronda").performClick()
        rule.awaitText("https://estate.example/ronda")
    }

    @Test
    fun melatiShowsArisanJadwalAndArusKas() {
        openTab("Kegiatan", "Kas Melati: Rp 2400000")
        rule.awaitText("Arisan Melati 1")
        rule.onNodeWithText("Pemenang: Bu Ani").assertExists()
        rule.onNodeWithText("Tuan Rumah: Bu Rina (B-07)").assertExists()
        rule.onNodeWithText("Arus Kas November 2026").assertExists()
        rule.onNodeWithText("Setoran arisan", substring = true).assertExists()
    }

    @Test
    fun flagsTurnedOffHideTheirParts() {
        // Both "0" and "false" must count as switched off.
        backend.seed.getJSONObject("config").put("enable_pasar", "0").put("enable_melati", "false").put("enable_lapor", "0")
        // The splash fetches the config before the main screen reads its flags.
        loginStubUser()
        // Launched only after the seed change, so the splash reads the new flags.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.awaitText("Halo, Pak Budi")
        rule.onNodeWithText("Pasar").assertDoesNotExist()
        rule.onNodeWithText("Layanan RT").performClick()
        rule.awaitText("e-Trash")
        rule.onNodeWithText("Lapor ke RT").assertDoesNotExist()
        rule.onNodeWithText("Kegiatan").performClick()
        rule.awaitText("Senam Pagi")
        rule.onNodeWithText("Melati").assertDoesNotExist()
    }
}
