package com.example

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

object NotificationHelper {
    /**
     * Creating a channel that already exists changes nothing, so this runs on every start.
     */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel("agenda_channel", "Pengingat Agenda Sekolah", NotificationManager.IMPORTANCE_HIGH)
        )
    }

    /**
     * Sets an exact alarm; at that time ReminderReceiver posts the notification on the channel. The
     * id keeps alarms apart: a second alarm with the same id replaces the first.
     */
    fun scheduleExactAlarm(context: Context, id: Int, timeInMillis: Long, title: String, message: String, channelId: String) {
        val intent = Intent(context, ReminderReceiver::class.java)
            .putExtra("id", id).putExtra("title", title).putExtra("message", message).putExtra("channel_id", channelId)
        val pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        context.getSystemService(AlarmManager::class.java)!!
            .setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pending)
    }
}

/**
 * Posts the reminder that scheduleExactAlarm set up.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NotificationHelper.createNotificationChannels(context)
        val notification = NotificationCompat.Builder(context, intent.getStringExtra("channel_id") ?: "agenda_channel")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(intent.getStringExtra("title"))
            .setContentText(intent.getStringExtra("message"))
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java)!!.notify(intent.getIntExtra("id", 0), notification)
    }
}
