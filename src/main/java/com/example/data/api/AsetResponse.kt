/*
 * Wraps a status string and an AsetDto list; either may be null.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AsetResponse(
    val status: String? = null,
    val data: List<AsetDto>? = null
)
