/*
 * Six nullable string properties mapped to JSON keys of the same names, each defaulting to null.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KegiatanDto(
    val id: String? = null,
    val title: String? = null,
    val date: String? = null,
    val time: String? = null,
    val location: String? = null,
    val description: String? = null
)
