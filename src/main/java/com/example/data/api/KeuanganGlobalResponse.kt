/*
 * Response with a status, four strings read from snake_case JSON keys via @Json, and a KeuanganDto
 * list; every field is null when absent.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeuanganGlobalResponse(
    val status: String? = null,
    @Json(name = "saldo_kas") val saldoKas: String? = null,
    @Json(name = "saldo_tahun_lalu") val saldoTahunLalu: String? = null,
    @Json(name = "total_pemasukan") val totalPemasukan: String? = null,
    @Json(name = "total_pengeluaran") val totalPengeluaran: String? = null,
    val data: List<KeuanganDto>? = null
)
