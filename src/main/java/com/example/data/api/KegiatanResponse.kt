/*
 * Status, KegiatanDto list and DynamicWidgetDto list read from JSON; each field is null when
 * absent.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KegiatanResponse(
    val status: String? = null,
    val data: List<KegiatanDto>? = null,
    @Json(name = "custom_modules")
    val customModules: List<DynamicWidgetDto>? = null
)
