/*
 * Holds a response status and an optional URL for the denah.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DenahResponse(
    val status: String? = null,
    @Json(name = "denah_url") val denahUrl: String? = null
)
