/*
 * Wraps remote account endpoints and a local session store behind suspend functions that report
 * outcomes as Result values instead of throwing. Login saves the returned user as a SessionEntity,
 * then fetches the Firebase Messaging token and registers the device, and errors in those two
 * later steps do not undo the login. The session that sessionFlow and getSession read is written
 * by login and updateSessionLocally and removed by logout. For login, forgotPassword and register,
 * a non-2xx response becomes a failure whose message comes from the error body's JSON "message"
 * field, or else a text built from the HTTP code.
 */
package com.example.data.repository

import android.os.Build
import com.example.data.api.ApiService
import com.example.data.local.SessionDao
import com.example.data.local.SessionEntity
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AuthRepository(
    private val apiService: ApiService,
    private val sessionDao: SessionDao
) {
    /**
     * Reads from the same DAO that login, updateSessionLocally and logout write to.
     */
    val sessionFlow: Flow<SessionEntity?> = sessionDao.getSessionFlow()

    suspend fun getSession(): SessionEntity? = sessionDao.getSession()

    suspend fun updateSessionLocally(session: SessionEntity) {
        sessionDao.saveSession(session)
    }

    suspend fun login(whatsapp: String, password: String): Result<SessionEntity> {
        return try {
            val response = apiService.login(whatsapp, password)
            if (response.isSuccessful && response.body() != null) {
                val res = response.body()!!
                // A token is enough on its own, so a body with status "error" but a token still
                // creates a session.
                if (res.status == "success" || res.token != null) {
                    // The id is fixed at 1. Missing user fields fall back to userId "0", name
                    // "Warga", lotNumber and greeting "", forceChangePwd 0, and the whatsapp
                    // argument as email.
                    val session = SessionEntity(
                        id = 1,
                        token = res.token ?: "",
                        userId = res.user?.id ?: "0",
                        name = res.user?.name ?: "Warga",
                        email = res.user?.email ?: whatsapp,
                        lotNumber = res.user?.lotNumber ?: "",
                        greeting = res.user?.greeting ?: "",
                        loginTimestamp = System.currentTimeMillis(),
                        forceChangePwd = res.user?.forceChangePwd ?: 0
                    )
                    // The session is stored before the token and device steps, so a failure there
                    // still returns success.
                    sessionDao.saveSession(session)

                    // Obtain the FCM token before registering the device
                    val fcmToken = try {
                        getFcmToken()
                    } catch (e: Exception) {
                        "FAILED_TO_GET_FCM_TOKEN"
                    }

                    // Register the device with its FCM token for this user; failures are ignored
                    try {
                        // getFcmToken resumes with "" when the Firebase task fails, so ifEmpty
                        // maps that case to the same placeholder used when it throws.
                        apiService.registerDevice(
                            session.userId,
                            fcmToken.ifEmpty { "FAILED_TO_GET_FCM_TOKEN" },
                            Build.MODEL ?: "Android Device",
                            Build.VERSION.RELEASE ?: "Unknown"
                        )
                    } catch (e: Exception) {
                    }

                    Result.success(session)
                } else {
                    // Reached when status is not "success" and no token was returned.
                    Result.failure(Exception(res.message ?: "Email atau password salah"))
                }
            } else {
                val errBody = response.errorBody()?.string()
                var errMsg = "Login gagal: Kode ${response.code()}"
                try {
                    if (!errBody.isNullOrBlank()) {
                        val json = org.json.JSONObject(errBody)
                        // When the error body parses as JSON, its "message", if any, replaces the
                        // code-based default.
                        errMsg = json.optString("message", errMsg)
                    }
                } catch (e: Exception) { }
                Result.failure(Exception(errMsg))
            }
        } catch (e: Exception) {
            // Network and DAO exceptions are returned as a failure rather than rethrown.
            Result.failure(e)
        }
    }

    suspend fun forgotPassword(username: String): Result<String> {
        return try {
            val response = apiService.forgotPassword(username)
            if (response.isSuccessful && response.body() != null) {
                val res = response.body()!!
                // Unlike login, only an exact "success" status counts; a token field plays no part
                // here.
                if (res.status == "success") {
                    Result.success(res.message ?: "Password baru telah dikirim ke WhatsApp Anda")
                } else {
                    Result.failure(Exception(res.message ?: "Permintaan lupa password gagal"))
                }
            } else {
                val errorBody = response.errorBody()?.string()
                var errMsg = "Gagal: Kode ${response.code()}"
                try {
                    if (!errorBody.isNullOrBlank()) {
                        val json = org.json.JSONObject(errorBody)
                        errMsg = json.optString("message", errMsg)
                    }
                } catch (e: Exception) { }
                Result.failure(Exception(errMsg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getLots(): Result<List<String>> {
        return try {
            val response = apiService.getLots()
            if (response.isSuccessful && response.body() != null) {
                val res = response.body()!!
                // A null lots list yields an empty list, and entries whose id is null are dropped.
                val ids = res.lots?.mapNotNull { it.id } ?: emptyList()
                Result.success(ids)
            } else {
                // No error-body parsing here: the message always carries just the HTTP code.
                Result.failure(Exception("Gagal mengambil data nomor rumah: Kode ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun register(
        name: String,
        email: String,
        password: String,
        lotNumber: String,
        whatsapp: String,
        username: String
    ): Result<String> {
        return try {
            // Arguments are positional and in a different order from this function's parameters,
            // so this order must match ApiService.register.
            val response = apiService.register(
                lotNumber,
                whatsapp,
                name,
                username,
                email,
                password
            )
            if (response.isSuccessful && response.body() != null) {
                val res = response.body()!!
                if (res.status == "success") {
                    Result.success(res.message ?: "Registrasi berhasil")
                } else {
                    Result.failure(Exception(res.message ?: "Registrasi gagal, silakan coba lagi"))
                }
            } else {
                val errorBody = response.errorBody()?.string()
                var errMsg = "Registrasi gagal: Kode ${response.code()}"
                // Stays null unless the error body is JSON with an "admin_wa" key; it travels with
                // the message in RegisterException.
                var adminWa: String? = null
                try {
                    if (!errorBody.isNullOrBlank()) {
                        val json = org.json.JSONObject(errorBody)
                        errMsg = json.optString("message", errMsg)
                        if (json.has("admin_wa")) {
                            adminWa = json.optString("admin_wa")
                        }
                    }
                } catch (e: Exception) { }
                Result.failure(RegisterException(errMsg, adminWa))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Clears only the local session; no server call is made.
     */
    suspend fun logout() {
        sessionDao.clearSession()
    }

    /**
     * Turns the callback-based token task into a suspend call. It always resumes with a string and
     * never with an exception: "" when the task fails or its result is null.
     */
    private suspend fun getFcmToken(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    continuation.resume(task.result ?: "")
                } else {
                    continuation.resume("")
                }
            }
    }
}
