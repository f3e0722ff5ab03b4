package com.example.data.api

import com.squareup.moshi.JsonClass

/**
 * The shared reply of form posts; both fields default to null, so an empty object decodes.
 */
@JsonClass(generateAdapter = true)
data class SimpleResponse(
    val status: String? = null,
    val message: String? = null
)
