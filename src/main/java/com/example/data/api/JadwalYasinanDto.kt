/*
 * Holds six nullable strings read from or written to JSON. @Json maps five of them to snake_case
 * keys, penceramah keeps its own name, and each defaults to null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JadwalYasinanDto(
    @Json(name = "tanggal_acara")
    val tanggalAcara: String? = null,
    @Json(name = "nama_tuan_rumah")
    val namaTuanRumah: String? = null,
    @Json(name = "lot_id")
    val lotId: String? = null,
    val penceramah: String? = null,
    @Json(name = "kegiatan_tambahan")
    val kegiatanTambahan: String? = null,
    @Json(name = "catatan_hajat")
    val catatanHajat: String? = null
)
