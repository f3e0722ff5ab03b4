package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO untuk data laporan Kas Melati, meliputi Arisan dan Jadwal Yasinan
 */
@JsonClass(generateAdapter = true)
data class MelatiLaporanDto(
    @Json(name = "kas_melati") val kasMelati: String? = null,
    @Json(name = "kas_yasinan") val kasYasinan: String? = null,
    @Json(name = "jadwal_yasinan") val jadwalYasinan: String? = null,
    @Json(name = "tuan_rumah_yasinan") val tuanRumahYasinan: String? = null,
    @Json(name = "kegiatan_melati") val kegiatanMelati: String? = null,
    @Json(name = "arisan_list") val arisanList: List<MelatiDto>? = null,
    @Json(name = "jadwal_yasinan_list") val jadwalYasinanList: List<JadwalYasinanDto>? = null,
    @Json(name = "arus_kas_list") val arusKasList: List<ArusKasBulanDto>? = null
)
