package com.example

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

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
}
