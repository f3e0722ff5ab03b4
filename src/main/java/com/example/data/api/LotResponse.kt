/*
 * A lot list reply. The JSON key data fills lots, and both properties default to null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)data class LotResponse(
    val status: String? = null,
    @Json(name = "data") val lots: List<LotItem>? = null
)
