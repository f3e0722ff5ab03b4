package com.example.data.api

import com.squareup.moshi.JsonClass

/**
 * One quick link of the shortlinks list; a missing title or url decodes as null.
 */
@JsonClass(generateAdapter = true)
data class ShortlinkDto(
    val title: String? = null,
    val url: String? = null
)
