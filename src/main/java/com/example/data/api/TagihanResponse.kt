/*
 * Wraps a status string and an optional list of TagihanDto records.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagihanResponse(
    val status: String? = null,
    val data: List<TagihanDto>? = null
)
