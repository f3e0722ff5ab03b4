/*
 * A lot entry. The JSON key wa_hint maps to waHint, and every property defaults to null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)data class LotItem(
    val id: String? = null,
    val owner: String? = null,
    @Json(name = "wa_hint") val waHint: String? = null
)
