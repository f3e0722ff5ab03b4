/*
 * Holds one record of five optional string fields, each defaulting to null.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransaksiDto(
    val tanggal: String? = null,
    val jenis: String? = null,
    val nominal: String? = null,
    val keterangan: String? = null,
    val kategori: String? = null
)
