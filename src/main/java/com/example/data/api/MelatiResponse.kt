/*
 * Response envelope: a status string and a MelatiLaporanDto payload, both defaulting to null.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelatiResponse(
    val status: String? = null,
    val data: MelatiLaporanDto? = null
)
