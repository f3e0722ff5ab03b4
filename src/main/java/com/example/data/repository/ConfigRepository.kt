/*
 * Serves app configuration from the Room cache and refreshes it from the API. Both configFlow and
 * getCachedConfig replace a missing stored config with a default ConfigEntity, so callers never
 * see null. fetchAndCacheConfig turns a successful response body into an entity through
 * mapResponseToEntity, saves it through configDao and wraps the outcome in a Result.
 */
package com.example.data.repository

import com.example.data.api.ApiService
import com.example.data.api.ConfigResponse
import com.example.data.local.ConfigDao
import com.example.data.local.ConfigEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConfigRepository(
    private val apiService: ApiService,
    private val configDao: ConfigDao
) {
    /**
     * Each null the DAO flow emits becomes a fresh default ConfigEntity.
     */
    val configFlow: Flow<ConfigEntity> =
        configDao.getConfigFlow().map { it ?: ConfigEntity() }

    suspend fun getCachedConfig(): ConfigEntity {
        return configDao.getConfig() ?: ConfigEntity()
    }

    suspend fun fetchAndCacheConfig(): Result<ConfigEntity> {
        return try {
            val response = apiService.getConfig()
            // A successful status with a null body still counts as failure, and the error text
            // includes the HTTP code and message.
            if (response.isSuccessful && response.body() != null) {
                val dto = response.body()!!
                val configEntity = mapResponseToEntity(dto)
                configDao.saveConfig(configEntity)
                Result.success(configEntity)
            } else {
                Result.failure(Exception("Get config API failed: ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // A missing flag counts as enabled; otherwise "1" or "true" (any case) enables it.
    private fun parseBool(s: String?): Boolean {
        if (s == null) return true
        // Any other value, such as "0", "yes" or "", disables the flag.
        return s == "1" || s.lowercase() == "true"
    }

    private fun mapResponseToEntity(response: ConfigResponse): ConfigEntity {
        // A null data object gives every field its default. The id is always 1. appMinVersion
        // falls back to 1 when it is missing or not an integer, so "2.0" becomes 1.
        val data = response.data
        return ConfigEntity(
            id = 1,
            appTitle = data?.appTitle ?: "Maple Hill Estate",
            tab1Name = data?.tab1Name ?: "Beranda",
            tab2Name = data?.tab2Name ?: "Keuangan",
            tab3Name = data?.tab3Name ?: "Layanan RT",
            tab4Name = data?.tab4Name ?: "Pasar",
            tab5Name = data?.tab5Name ?: "Kegiatan",
            enableEtrash = parseBool(data?.enableEtrash),
            enableDenah = parseBool(data?.enableDenah),
            enableAset = parseBool(data?.enableAset),
            enableLapor = parseBool(data?.enableLapor),
            enablePasar = parseBool(data?.enablePasar),
            enableMelati = parseBool(data?.enableMelati),
            sosNumber = data?.sosNumber ?: "+620000000000",
            iuranReminderMsg = data?.iuranReminderMsg ?: "Pembayaran IPL & keamanan RT jatuh tempo setiap tanggal 10. Bayar tepat waktu!",
            appMinVersion = data?.appMinVersion?.toIntOrNull() ?: 1,
            updateMessage = data?.updateMessage ?: "Versi baru aplikasi Maple Hill Estate telah tersedia. Silakan update melalui Play Store.",
            playstoreUrl = data?.playstoreUrl ?: "https://play.google.com/store/apps/details?id=com.maplehill.estate.app"
        )
    }
}
