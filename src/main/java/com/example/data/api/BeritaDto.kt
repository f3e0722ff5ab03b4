/*
 * Five nullable string fields, each defaulting to null; imageUrl and createdAt map to the JSON
 * keys "image_url" and "created_at".
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeritaDto(
    val id: String? = null,
    val title: String? = null,
    val content: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null,
    @Json(name = "created_at") val createdAt: String? = null
)
