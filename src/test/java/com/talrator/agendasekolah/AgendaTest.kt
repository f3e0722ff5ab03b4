/*
 * Exercises the school agenda's MainActivity through its Compose UI: lessons grouped by day,
 * exams, and the reminders both can set. launch starts the activity and ends with awaitText on the
 * schedule heading. addSchedule and addExam fill in the add dialog and answer the platform date
 * and time pickers through ShadowDialog, then press save. fireNextAlarm fires the earliest
 * scheduled alarm and returns the last notification posted. The empty compose rule launches
 * nothing itself, so each test calls launch before it touches any node.
 */
package com.talrator.agendasekolah

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.example.TestSulungGolfApplication
import com.example.allWithText
import com.example.awaitText
import com.example.testApp
import com.talrator.agendasekolah.data.AgendaDatabaseProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// A1-A3 from the agenda's own MainActivity. The default screen size: with a size qualifier a
// dialog holding a text field never gets idle under Robolectric.
@RunWith(RobolectricTestRunner::class)
class AgendaTest {
    /**
     * An empty rule attaches to whatever activity ActivityScenario starts, instead of starting one
     * of its own.
     */
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Set only by launch. The recreation test closes the scenario and then sets it again.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.awaitText("Jadwal Pelajaran")
    }

    /**
     * reminderAt is an hour and minute pair. With null the reminder toggle is left off.
     */
    private fun addSchedule(subject: String, time: String, day: String, reminderAt: Pair<Int, Int>? = null) {
        rule.onNodeWithContentDescription("Tambah").performClick()
        rule.onNodeWithText("Mata Pelajaran").performTextReplacement(subject)
        rule.onNodeWithText("Jam (contoh 07:30)").performTextReplacement(time)
        rule.onNodeWithText("Hari (contoh Senin)").performTextReplacement(day)
        if (reminderAt != null) {
            // onNode fails if more than one toggleable node is on screen, so the dialog must have
            // exactly one switch.
            rule.onNode(isToggleable()).performClick()
            rule.onNodeWithText("Pilih Waktu Pengingat").performClick()
            // The cast fails unless the click really opened a TimePickerDialog.
            val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
            picker.updateTime(reminderAt.first, reminderAt.second)
            // updateTime only moves the picker. Calling onClick with BUTTON_POSITIVE acts like
            // pressing OK, which hands the time to the dialog's listener.
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        }
        rule.onNodeWithText("Simpan").performClick()
        rule.waitForIdle()
    }

    // The alarm's broadcast reaches ReminderReceiver through the manifest, as on a device.
    private fun fireNextAlarm(): android.app.Notification {
        // The !! fails the test when no alarm was scheduled at all.
        val alarms = shadowOf(testApp.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        // Idling the main looper lets the broadcast from the fired alarm be handled before
        // notifications are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // last() throws if nothing was posted, and otherwise takes the newest notification.
        return shadowOf(testApp.getSystemService(NotificationManager::class.java)).allNotifications.last()
    }

    @Test
    fun schedulesGroupByDayInWeekOrderAndGreetingComesFromPrefs() {
        // commit() writes synchronously, so the name is stored before launch reads the greeting.
        testApp.getSharedPreferences("app_prefs", 0).edit().putString("current_user_name", "Rina").commit()
        launch()
        rule.onNodeWithText("Halo Rina!", substring = true).assertExists()
        // Each lesson is awaited while it is still on screen, so the later ones find it saved.
        addSchedule("Kimia", "08:00", "Rabu")
        rule.awaitText("Kimia")
        // A leading space and lower case must still land under SENIN. A second SENIN header would
        // make single() in top fail.
        addSchedule("Biologi", "10:00", " senin")
        rule.awaitText("Biologi")
        addSchedule("Matematika", "07:00", "Senin")
        rule.awaitText("Matematika")
        // top gives the top edge, in root coordinates, of the only node with that exact text. It
        // fails on zero or duplicate matches.
        val top = { text: String -> rule.allWithText(text).fetchSemanticsNodes().single().boundsInRoot.top }
        assertTrue(top("SENIN") < top("Matematika"))
        // Matematika at 07:00 sits above Biologi at 10:00 even though it was added later, so
        // lessons within a day are ordered by time.
        assertTrue(top("Matematika") < top("Biologi"))
        // Rabu comes after the whole of Senin, further down the list.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Kimia"))
        assertTrue(top("RABU") < top("Kimia"))
    }

    @Test
    fun dayNamesOutsideTheWeekKeepTheirOwnGroups() {
        launch()
        // Senen and Kemis are not in the week's day names. Each is expected to get its own
        // upper-cased header.
        addSchedule("Prakarya", "09:00", "Senen")
        addSchedule("Geografi", "09:00", "Kemis")
        listOf("SENEN", "KEMIS", "Prakarya", "Geografi").forEach { rule.awaitText(it) }
    }

    @Test
    fun greetingFallsBackToSiswaAndBlankSubjectSavesNothing() {
        launch()
        rule.onNodeWithText("Halo Siswa!", substring = true).assertExists()
        // With a blank subject, saving leaves the dialog open. Cancelling it and finding no SENIN
        // header shows that nothing was stored.
        addSchedule("", "07:00", "Senin")
        rule.onNodeWithText("Tambah Jadwal").assertExists()
        rule.onNodeWithText("Batal").performClick()
        rule.onNodeWithText("SENIN").assertDoesNotExist()
    }

    @Test
    fun scheduleWithReminderSetsAlarmThatPostsOnAgendaChannel() {
        launch()
        // A lesson on today's own day with its reminder at 00:00, already past today: a week on.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        addSchedule("Fisika", "09:00", listOf("Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu")[today - 1], reminderAt = 0 to 0)
        rule.awaitText("Fisika")
        rule.onNodeWithContentDescription("Pengingat aktif").assertExists()
        val alarm = shadowOf(testApp.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The trigger lies in the future yet falls on today's weekday at 00:00. So it must be a
        // week on, for example Wednesday 14:00 gives next Wednesday 00:00.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertEquals(listOf(today, 0, 0), listOf(at.get(Calendar.DAY_OF_WEEK), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        val notification = fireNextAlarm()
        assertEquals("agenda_channel", notification.channelId)
        // android.title is the key under which a notification keeps its title text.
        assertEquals("Pengingat Pelajaran: Fisika", notification.extras.getString("android.title"))
    }

    private fun addExam(name: String, pickDate: Boolean, reminder: Boolean = false) {
        rule.onNodeWithContentDescription("Tambah Ujian").performClick()
        rule.onNodeWithText("Nama Ujian").performTextReplacement(name)
        if (pickDate) {
            rule.onNodeWithText("Pilih Tanggal Ujian").performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            // DatePicker months start at 0, so 2 is March. It is shown as 15/3/2027 further down.
            picker.updateDate(2027, 2, 15)
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        }
        if (reminder) {
            rule.onNode(isToggleable()).performClick()
            rule.onNodeWithText("Pilih Tanggal Pengingat").performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).let { it.updateDate(2027, 2, 14); it.onClick(it, DialogInterface.BUTTON_POSITIVE) }
            rule.onNodeWithText("Pilih Waktu Pengingat").performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).let { it.updateTime(19, 30); it.onClick(it, DialogInterface.BUTTON_POSITIVE) }
        }
        rule.onNodeWithText("Simpan").performClick()
        rule.waitForIdle()
    }

    @Test
    fun examsNeedADateAndAReminderSetsItsAlarm() {
        launch()
        rule.onNodeWithText("Ujian").performClick()
        rule.awaitText("Belum ada ujian")
        // With no date picked, saving is refused and the dialog stays open. It is cancelled, so
        // this exam must never appear in the list.
        addExam("UTS Fisika", pickDate = false)
        rule.onNodeWithText("Tambah Ujian").assertExists()
        rule.onNodeWithText("Batal").performClick()
        addExam("UAS Matematika", pickDate = true, reminder = true)
        rule.awaitText("UAS Matematika")
        rule.onNodeWithText("Tanggal: 15/3/2027").assertExists()
        rule.onNodeWithText("Pengingat: 14/3/2027 19:30").assertExists()
        rule.onNodeWithText("UTS Fisika").assertDoesNotExist()
        // The exam's reminder is the alarm scheduled in this test, so firing it must post the exam
        // title.
        assertEquals("Pengingat Ujian: UAS Matematika", fireNextAlarm().extras.getString("android.title"))
    }

    @Test
    fun dataSurvivesActivityAndDatabaseRecreation() {
        launch()
        addSchedule("Sejarah", "11:00", "Jumat")
        rule.awaitText("Sejarah")
        // Closing destroys the activity. forgetDatabase on AgendaDatabaseProvider comes before the
        // relaunch, so the lesson has to come back from what was stored.
        scenario.close()
        TestSulungGolfApplication.forgetDatabase(AgendaDatabaseProvider)
        launch()
        rule.awaitText("Sejarah")
        // The day header is rebuilt from the reloaded lesson as well.
        rule.onNodeWithText("JUMAT").assertExists()
    }
}
