/*
 * Holds a response status and an optional config payload.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(
    val status: String? = null,
    val data: ConfigDataDto? = null
)
