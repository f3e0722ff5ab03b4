/*
 * Captures the finance notes' dashboard, each other tab and the add form as screenshots, in that
 * order, with the activity started by the rule.
 */
package com.example.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.awaitText
import com.example.catatankeuanganpribadi.MainActivity
import com.example.screenshot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The finance notes' start: its MainActivity on the Robolectric host, with a screenshot of each
 * tab and of the add form under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FinanceStart {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.awaitText("Ringkasan Keuangan")
        rule.screenshot("finance-1-dashboard")
        // Index 0 becomes 2 after the dashboard shot, so the tabs are saved as finance-2 to
        // finance-4 and the form as finance-5.
        for ((index, tab) in listOf("Transaksi", "Anggaran", "Statistik").withIndex()) {
            rule.onNodeWithText(tab).performClick()
            rule.waitForIdle()
            rule.screenshot("finance-${index + 2}-${tab.lowercase()}")
        }
        rule.onNodeWithContentDescription("Tambah Transaksi").performClick()
        rule.awaitText("Jumlah (Rp)")
        rule.screenshot("finance-5-tambah")
    }
}
