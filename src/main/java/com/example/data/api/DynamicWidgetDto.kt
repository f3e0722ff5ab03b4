/*
 * Holds one widget entry from the API; every property is nullable with a null default, and
 * snake_case keys map through @Json names.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicWidgetDto(
    val id: String? = null,
    val title: String? = null,
    @Json(name = "widget_url") val widgetUrl: String? = null,
    @Json(name = "icon_name") val iconName: String? = null,
    @Json(name = "widget_type") val widgetType: String? = null,
    @Json(name = "html_content") val htmlContent: String? = null
)
