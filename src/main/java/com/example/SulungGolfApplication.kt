package com.example

import android.app.Application
import com.example.data.api.ApiService
import com.example.data.local.DatabaseProvider
import com.example.data.repository.AuthRepository
import com.example.data.repository.ConfigRepository
import com.example.data.repository.ResidenceRepository
import com.example.utils.AntiTampering
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Creates the app's real classes once per process; MainActivity reads the repositories from here.
 */
open class SulungGolfApplication : Application() {
    lateinit var configRepository: ConfigRepository
    lateinit var authRepository: AuthRepository
    lateinit var residenceRepository: ResidenceRepository

    override fun onCreate() {
        super.onCreate()
        // A repackaged or re-signed copy is stopped before anything else starts.
        AntiTampering.verifySignature(this)
        installCrashHandler()

        val apiService = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_SETTING) ?: DEFAULT_BASE_URL)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(ApiService::class.java)
        val database = DatabaseProvider.getDatabase(this)
        configRepository = ConfigRepository(apiService, database.configDao())
        authRepository = AuthRepository(apiService, database.sessionDao())
        residenceRepository = ResidenceRepository(apiService)
    }

    /**
     * The trace is written with commit() because the process dies right after; MainActivity shows
     * it on the next start. The previous handler still runs, so the crash is reported as before.
     */
    private fun installCrashHandler() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            getSharedPreferences("app_crash_prefs", MODE_PRIVATE).edit()
                .putString("last_crash_stacktrace", error.stackTraceToString())
                .commit()
            previous?.uncaughtException(thread, error)
        }
    }

    companion object {
        // The backend address is a setting: a system property overrides the portal's own address.
        const val BASE_URL_SETTING = "estate.api.base_url"
        const val DEFAULT_BASE_URL = "https://estate.example/api/"
    }
}
