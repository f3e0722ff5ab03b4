/*
 * Holds one remote configuration object as seventeen nullable strings, each bound to a snake_case
 * JSON key by @Json. Every property defaults to null, so a key missing from the payload leaves
 * that property null instead of failing.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi finds ConfigDataDtoJsonAdapter by name instead of reading
 * fields reflectively. The enable_ and version values stay raw strings, and callers must interpret
 * them.
 */
@JsonClass(generateAdapter = true)
data class ConfigDataDto(
    @Json(name = "app_title") val appTitle: String? = null,
    @Json(name = "tab1_name") val tab1Name: String? = null,
    @Json(name = "tab2_name") val tab2Name: String? = null,
    @Json(name = "tab3_name") val tab3Name: String? = null,
    @Json(name = "tab4_name") val tab4Name: String? = null,
    @Json(name = "tab5_name") val tab5Name: String? = null,
    @Json(name = "enable_etrash") val enableEtrash: String? = null,
    @Json(name = "enable_denah") val enableDenah: String? = null,
    @Json(name = "enable_aset") val enableAset: String? = null,
    @Json(name = "enable_lapor") val enableLapor: String? = null,
    @Json(name = "enable_pasar") val enablePasar: String? = null,
    @Json(name = "enable_melati") val enableMelati: String? = null,
    @Json(name = "sos_number") val sosNumber: String? = null,
    @Json(name = "iuran_reminder_msg") val iuranReminderMsg: String? = null,
    @Json(name = "app_min_version") val appMinVersion: String? = null,
    @Json(name = "update_message") val updateMessage: String? = null,
    @Json(name = "playstore_url") val playstoreUrl: String? = null
)
