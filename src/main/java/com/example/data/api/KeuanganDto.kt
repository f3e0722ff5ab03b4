/*
 * Five optional string fields of a JSON record, each null when absent.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeuanganDto(
    val id: String? = null,
    val title: String? = null,
    val amount: String? = null,
    val type: String? = null,
    val date: String? = null
)
