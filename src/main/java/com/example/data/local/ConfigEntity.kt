/*
 * Declares the Room table app_config as a data class whose columns hold an app title, five tab
 * labels, six feature switches, an SOS number, a reminder text and version-update details.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every property has a default and id defaults to 1, so ConfigEntity() builds a full row with no
 * arguments.
 */
@Entity(tableName = "app_config")
data class ConfigEntity(
    @PrimaryKey val id: Int = 1,
    val appTitle: String = "Griya Contoh",
    val tab1Name: String = "Beranda",
    val tab2Name: String = "Keuangan",
    val tab3Name: String = "Layanan",
    val tab4Name: String = "Pasar",
    val tab5Name: String = "Kegiatan",
    val enableEtrash: Boolean = true,
    val enableDenah: Boolean = true,
    val enableAset: Boolean = true,
    val enableLapor: Boolean = true,
    val enablePasar: Boolean = true,
    val enableMelati: Boolean = true,
    val sosNumber: String = "+620000000000",
    val iuranReminderMsg: String = "Pembayaran kas mohon di bayar tepat waktu, dapat menghubungi perwakilan blok masing-masing.",
    val appMinVersion: Int = 1,
    val updateMessage: String = "Versi baru tersedia. Silakan update melalui Play Store.",
    val playstoreUrl: String = "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
)
