/*
 * Holds the dashboard payload: a list of widgets plus three optional text values.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardDataDto(
    val widgets: List<DynamicWidgetDto>? = null,
    @Json(name = "sos_number") val sosNumber: String? = null,
    @Json(name = "iuran_reminder_title") val iuranReminderTitle: String? = null,
    @Json(name = "iuran_reminder_msg") val iuranReminderMsg: String? = null
)
