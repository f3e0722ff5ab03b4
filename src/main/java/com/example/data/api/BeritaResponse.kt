/*
 * Pairs a status string with a list of BeritaDto, both null by default.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeritaResponse(
    val status: String? = null,
    val data: List<BeritaDto>? = null
)
