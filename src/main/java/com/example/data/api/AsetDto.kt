/*
 * One item read from JSON; image_url maps to imageUrl, and any missing key leaves its field null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AsetDto(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val status: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null
)
