package com.example.data.api

import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so an empty object decodes without error.
 */
@JsonClass(generateAdapter = true)
data class PasarResponse(
    val status: String? = null,
    val data: List<PasarDto>? = null
)
