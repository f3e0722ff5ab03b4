package com.example.start

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.awaitText
import com.example.screenshot
import com.talrator.agendasekolah.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The school agenda's start: its MainActivity on the Robolectric host, with a screenshot of the
 * schedule and of the exam list under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgendaStart {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.awaitText("Jadwal Pelajaran")
        rule.screenshot("agenda-1-jadwal")
        rule.onNodeWithText("Ujian").performClick()
        rule.awaitText("Jadwal Ujian")
        rule.screenshot("agenda-2-ujian")
    }
}
