/*
 * Moshi maps the snake_case keys onto these properties; every field is nullable and defaults to
 * null when its key is missing.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArusKasBulanDto(
    @Json(name = "bulan_nama") val bulanNama: String? = null,
    @Json(name = "total_masuk") val totalMasuk: String? = null,
    @Json(name = "total_keluar") val totalKeluar: String? = null,
    val transaksi: List<TransaksiDto>? = null
)
