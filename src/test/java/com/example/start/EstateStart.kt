/*
 * Walks the estate app from login through its main tabs against the backend stub, saving a
 * screenshot at each step. The rule starts MainActivity before the test with no stored session, so
 * login is typed in by hand; Beranda is captured only after both its reminder and its news have
 * arrived.
 */
package com.example.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.MainActivity
import com.example.awaitText
import com.example.screenshot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The estate app's start: MainActivity on the Robolectric host against the backend stub; each
 * screen it passes is saved under target/screenshots/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class EstateStart {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.awaitText("Masuk Warga")
        rule.screenshot("estate-1-login")
        rule.onNodeWithText("Nomor WhatsApp").performTextInput("081200000001")
        rule.onNodeWithText("Password").performTextInput("rahasia1")
        rule.onNodeWithText("Masuk").performClick()
        rule.awaitText("Iuran Desember belum dibayar.")
        rule.awaitText("Kerja Bakti Minggu Ini")
        rule.screenshot("estate-2-beranda")
        // Tabs are numbered from 3, after the login and Beranda shots; a space becomes a dash, so
        // "Layanan RT" is saved as estate-4-layanan-rt.
        for ((index, tab) in listOf("Keuangan", "Layanan RT", "Pasar", "Kegiatan").withIndex()) {
            rule.onNodeWithText(tab).performClick()
            // Only idleness is awaited here, not a text, so content the stub has not yet delivered
            // may be missing from the shot.
            rule.waitForIdle()
            rule.screenshot("estate-${index + 3}-${tab.lowercase().replace(' ', '-')}")
        }
    }
}
