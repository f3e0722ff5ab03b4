/*
 * Runs the personal finance notes' MainActivity on Robolectric and checks its dashboard,
 * transaction list, add and edit form, date picker, settings screens and persistence. Tests seed
 * transactions straight through SaveTransactionUseCase on the provider's DAO before launching, so
 * the screens open on known data, and then drive the UI by text and content description. Amounts
 * on screen use dotted thousands, while the editor field holds the raw digits. The database is
 * forgotten in the application's onCreate, so each test starts empty apart from the seeded
 * categories and accounts.
 */
package com.example.catatankeuanganpribadi

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.example.TestSulungGolfApplication
import com.example.allWithText
import com.example.awaitText
import com.example.catatankeuanganpribadi.data.FinanceProvider
import com.example.catatankeuanganpribadi.domain.model.Transaction
import com.example.catatankeuanganpribadi.domain.model.TransactionType
import com.example.catatankeuanganpribadi.domain.usecase.SaveTransactionUseCase
import com.example.testApp
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// F1-F7 from the finance notes' own MainActivity; the seeded categories are Gaji (income),
// Makanan and Transportasi (expense) with ids 1-3, the accounts Dompet and Bank with ids 1-2.
@RunWith(RobolectricTestRunner::class)
class FinanceTest {
    /**
     * Nothing is launched by the rule; launch() starts the activity after the seeding saves.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Milliseconds in one day, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * The date defaults to the moment of each call, so rows saved later in a test carry later or
     * equal times and land on today.
     */
    private fun save(amount: Long, type: TransactionType, categoryId: Long, note: String, dateMillis: Long = System.currentTimeMillis()) =
        runBlocking { SaveTransactionUseCase(FinanceProvider.dao(testApp))(Transaction(0, amount, type, categoryId, 1, dateMillis, note)) }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.awaitText("Ringkasan Keuangan")
    }

    // The screen's own list is the first scrollable; the chip rows inside it come later.
    private fun scrollTo(text: String) = rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text))

    @Test
    fun dashboardSummarisesThePeriodAndListsFiveRecent() {
        // Forty days back always falls outside the current month, since no month has more than 31
        // days, so this row never counts in the totals.
        save(300_000, TransactionType.EXPENSE, 2, "bulan lalu", dateMillis = System.currentTimeMillis() - 40 * day)
        // Another day of this month, whatever today is: in the month, not in the day.
        val otherDay = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) == 15) 14 else 15) }
        save(20_000, TransactionType.EXPENSE, 3, "bensin", dateMillis = otherDay.timeInMillis)
        // Gaji is saved before the five meals, so it is older than all of them.
        save(5_000_000, TransactionType.INCOME, 1, "gaji")
        (1..5).forEach { save(10_000L * it, TransactionType.EXPENSE, 2, "makan $it") }
        launch()
        // Month view: income 5,000,000 minus expenses 20,000 (bensin) plus
        // 10,000+20,000+30,000+40,000+50,000 (meals) = 170,000 gives 4,830,000; the 300,000 from
        // last month is left out.
        rule.awaitText("Saldo: Rp 4.830.000")
        rule.onNodeWithText("Pengeluaran: Rp 170.000").assertExists()
        scrollTo("Hari")
        rule.onNodeWithText("Hari").performClick()
        // Day view keeps only today's meals, 150,000, because bensin lies on another day of the
        // month.
        rule.awaitText("Pengeluaran: Rp 150.000")
        rule.onNodeWithText("Pemasukan: Rp 5.000.000").assertExists()
        // Both ends of the recent list are reached: the five meals are the newest saves.
        scrollTo("makan 5")
        scrollTo("makan 1")
        // The sixth, oldest one of the day is not among the recent five.
        assertThrows(AssertionError::class.java) { scrollTo("gaji") }
    }

    @Test
    fun transactionListFiltersByCategoryDeletesAndOpensEditor() {
        save(25_000, TransactionType.EXPENSE, 2, "bakso")
        save(15_000, TransactionType.EXPENSE, 3, "ojek")
        launch()
        rule.onNodeWithText("Transaksi").performClick()
        rule.awaitText("ojek")
        // Several nodes carry the category name; the first one acts as the filter toggle, hiding
        // bakso (Makanan), and the second click clears it again.
        rule.allWithText("Transportasi").onFirst().performClick()
        rule.waitUntil(5_000) { rule.allWithText("bakso").fetchSemanticsNodes().isEmpty() }
        rule.allWithText("Transportasi").onFirst().performClick()
        rule.awaitText("bakso")
        rule.onNodeWithText("bakso").performClick()
        rule.awaitText("Ubah Transaksi")
        // The editor is prefilled with the stored amount as plain digits.
        rule.awaitText("25000")
        rule.onNodeWithContentDescription("Kembali").performClick()
        rule.awaitText("ojek")
        // The list is newest first, so the first delete button belongs to ojek, saved after bakso.
        rule.onAllNodesWithContentDescription("Hapus").onFirst().performClick()
        rule.waitUntil(5_000) { rule.allWithText("ojek").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("bakso").assertExists()
    }

    @Test
    fun addRefusesBlankAmountThenSavesAndEdits() {
        launch()
        rule.onNodeWithContentDescription("Tambah Transaksi").performClick()
        rule.awaitText("Tambah Transaksi")
        // The add button is gone once the form replaces the dashboard.
        rule.onNodeWithContentDescription("Tambah Transaksi").assertDoesNotExist()
        scrollTo("Simpan")
        rule.onNodeWithText("Simpan").performClick()
        rule.awaitText("Jumlah wajib diisi")
        scrollTo("Jumlah (Rp)")
        // A category and an account are picked as well, since the form needs both besides the
        // amount.
        rule.onNodeWithText("Jumlah (Rp)").performTextReplacement("75000")
        rule.onNodeWithText("Transportasi").performClick()
        rule.onNodeWithText("Dompet").performClick()
        scrollTo("Simpan")
        rule.onNodeWithText("Simpan").performClick()
        rule.awaitText("Pengeluaran: Rp 75.000")
        rule.onNodeWithText("Transaksi").performClick()
        rule.awaitText("-Rp 75.000")
        rule.onNodeWithText("-Rp 75.000").performClick()
        rule.awaitText("75000")
        // Editing must replace the row: the old 75.000 entry has to disappear, not stay next to
        // 80.000.
        rule.onNodeWithText("75000").performTextReplacement("80000")
        scrollTo("Simpan")
        rule.onNodeWithText("Simpan").performClick()
        rule.awaitText("-Rp 80.000")
        rule.onNodeWithText("-Rp 75.000").assertDoesNotExist()
    }

    // Material 3's DatePicker works in UTC: west of it, a picked day must not become the day before.
    @Test
    fun datePickedWestOfUtcKeepsItsDay() {
        // The default zone is process-wide, so it is restored in finally or later tests would run
        // at UTC−3.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))
        try {
            // 10 March 2026, 10:00 local. The picker hands back UTC midnight of the picked day;
            // read at UTC−3 that instant is 9 March, 21:00, which would show as 9 Mar.
            save(42_000, TransactionType.EXPENSE, 2, "sate", Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10, 10, 0) }.timeInMillis)
            launch()
            rule.onNodeWithText("Transaksi").performClick()
            rule.awaitText("sate")
            rule.onNodeWithText("sate").performClick()
            rule.awaitText("42000")
            scrollTo("10 Mar 2026")
            // The clickable node under the "Tanggal Transaksi" field opens the picker; "Pilih"
            // confirms the preselected day unchanged.
            rule.onNode(hasClickAction() and hasAnyAncestor(hasText("Tanggal Transaksi"))).performClick()
            rule.onNodeWithText("Pilih").performClick()
            rule.onNodeWithText("10 Mar 2026").assertExists()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun settingsOpensBothManagementScreensAndBackReturns() {
        launch()
        rule.onNodeWithContentDescription("Pengaturan").performClick()
        rule.onNodeWithText("Kelola Akun").performClick()
        rule.awaitText("Bank")
        rule.onNodeWithContentDescription("Kembali").performClick()
        rule.onNodeWithText("Kelola Kategori").performClick()
        rule.awaitText("Gaji")
        rule.onNodeWithContentDescription("Kembali").performClick()
        // Two back presses: from the category screen to settings, then from settings to the
        // dashboard.
        rule.onNodeWithContentDescription("Kembali").performClick()
        rule.awaitText("Ringkasan Keuangan")
    }

    /**
     * Shared flow for both management screens: add Hiburan, rename it to Rekreasi through its edit
     * button, then delete it and wait until no node shows it.
     */
    private fun manage(screen: String, field: String) {
        launch()
        rule.onNodeWithContentDescription("Pengaturan").performClick()
        rule.onNodeWithText(screen).performClick()
        rule.onNodeWithText("Tambah").performClick()
        rule.onNodeWithText(field).performTextReplacement("Hiburan")
        rule.onNodeWithText("Simpan").performClick()
        rule.awaitText("Hiburan")
        rule.onNodeWithContentDescription("Ubah Hiburan").performClick()
        rule.onNode(hasText(field)).performTextReplacement("Rekreasi")
        rule.onNodeWithText("Simpan").performClick()
        rule.awaitText("Rekreasi")
        rule.onNodeWithContentDescription("Hapus Rekreasi").performClick()
        rule.waitUntil(5_000) { rule.allWithText("Rekreasi").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun categoryIsAddedRenamedAndDeleted() = manage("Kelola Kategori", "Nama Kategori")

    @Test
    fun accountIsAddedRenamedAndDeleted() = manage("Kelola Akun", "Nama Akun")

    @Test
    fun budgetsAndStatisticsShowPlaceholders() {
        launch()
        rule.onNodeWithText("Anggaran").performClick()
        rule.awaitText("Budgets")
        rule.onNodeWithText("Statistik").performClick()
        rule.awaitText("Statistics")
    }

    @Test
    fun dataSurvivesActivityAndDatabaseRecreation() {
        save(42_000, TransactionType.EXPENSE, 2, "sate")
        launch()
        rule.awaitText("Pengeluaran: Rp 42.000")
        // Closing the activity and dropping the provider's database makes the next launch reopen
        // the stored file, as after a process restart; the 42.000 must still be there.
        scenario.close()
        TestSulungGolfApplication.forgetDatabase(FinanceProvider)
        launch()
        rule.awaitText("Pengeluaran: Rp 42.000")
    }
}
