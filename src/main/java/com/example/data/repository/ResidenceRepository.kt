/*
 * Turns ApiService calls for a residence app into Kotlin Result values, so callers never handle
 * Retrofit Response objects or exceptions themselves. Most methods pass a lambda to safeApiCall,
 * which unwraps a successful non-null body, and then map a null payload field to a fallback: an
 * empty list, a default DTO, an empty string or a fixed Indonesian message. Authenticated calls
 * take the raw token and add the "Bearer " prefix themselves. sendSos and uploadKtp skip the
 * helpers because they also require the body's status field to equal "success".
 */
package com.example.data.repository

import com.example.data.api.ApiService
import com.example.data.api.AsetDto
import com.example.data.api.AsetResponse
import com.example.data.api.BeritaDto
import com.example.data.api.BeritaResponse
import com.example.data.api.DashboardDataDto
import com.example.data.api.DashboardResponse
import com.example.data.api.DenahResponse
import com.example.data.api.ETrashDto
import com.example.data.api.ETrashResponse
import com.example.data.api.KegiatanResponse
import com.example.data.api.KeuanganGlobalResponse
import com.example.data.api.MelatiLaporanDto
import com.example.data.api.MelatiResponse
import com.example.data.api.PasarDto
import com.example.data.api.PasarResponse
import com.example.data.api.ShortlinkDto
import com.example.data.api.SimpleResponse
import com.example.data.api.TagihanDto
import com.example.data.api.TagihanResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * The class holds no state besides the injected service, so its methods need no call order.
 */
class ResidenceRepository(
    private val apiService: ApiService
) {
    suspend fun getTagihan(token: String, userId: String): Result<List<TagihanDto>> {
        // A 2xx reply whose data is null becomes an empty list. Failure comes only from an
        // exception, a non-2xx code or a missing body.
        return safeApiCall { apiService.getTagihan("Bearer $token", userId) }
            .map { it.data ?: emptyList() }
    }

    suspend fun getDashboard(token: String, userId: String): Result<DashboardDataDto> {
        return safeApiCall { apiService.getDashboard("Bearer $token", userId) }
            .map { it.data ?: DashboardDataDto() }
    }

    suspend fun getBerita(): Result<List<BeritaDto>> {
        return safeApiCall { apiService.getBerita() }
            .map { it.data ?: emptyList() }
    }

    suspend fun getShortlinks(): Result<List<ShortlinkDto>> {
        // The body is already the list, so it is returned unmapped through the helper whose error
        // carries only the code.
        return safeApiCallDirect { apiService.getShortlinks() }
    }

    suspend fun getKeuanganGlobal(token: String, userId: String): Result<KeuanganGlobalResponse> {
        // The whole response wrapper is returned without mapping, so any null fields inside it
        // reach the caller as they are.
        return safeApiCall { apiService.getKeuanganGlobal("Bearer $token", userId) }
    }

    suspend fun getEtrash(token: String, userId: String): Result<List<ETrashDto>> {
        return safeApiCall { apiService.getEtrash("Bearer $token", userId) }
            .map { it.data ?: emptyList() }
    }

    suspend fun getDenah(): Result<String> {
        // A null denahUrl yields "" instead of a failure, so callers must treat a blank URL as no
        // map.
        return safeApiCall { apiService.getDenah() }
            .map { it.denahUrl ?: "" }
    }

    suspend fun getAset(token: String, userId: String): Result<List<AsetDto>> {
        return safeApiCall { apiService.getAset("Bearer $token", userId) }
            .map { it.data ?: emptyList() }
    }

    suspend fun getPasar(): Result<List<PasarDto>> {
        return safeApiCall { apiService.getPasar() }
            .map { it.data ?: emptyList() }
    }

    suspend fun getKegiatan(): Result<KegiatanResponse> {
        return safeApiCall { apiService.getKegiatan() }
    }

    suspend fun getMelati(token: String, userId: String): Result<MelatiLaporanDto> {
        return safeApiCall { apiService.getMelati("Bearer $token", userId) }
            .map { it.data ?: MelatiLaporanDto() }
    }

    suspend fun lapor(token: String, userId: String, title: String, description: String, category: String): Result<String> {
        // userId is passed last here, after the report fields, unlike the other calls. The body's
        // status is not checked, so any 2xx reply with a body counts as success.
        return safeApiCall { apiService.submitLaporan("Bearer $token", title, description, category, userId) }
            .map { it.message ?: "Laporan berhasil terkirim" }
    }

    suspend fun changePassword(token: String, userId: String, newPassword: String): Result<String> {
        return safeApiCall { apiService.changePassword("Bearer $token", userId, newPassword) }
            .map { it.message ?: "Password berhasil diubah" }
    }

    suspend fun editProfile(token: String, userId: String, name: String, email: String): Result<String> {
        return safeApiCall { apiService.editProfile("Bearer $token", userId, name, email) }
            .map { it.message ?: "Profil berhasil diperbarui" }
    }

    /**
     * A null token is passed on as null rather than being turned into a "Bearer null" string.
     */
    suspend fun sendSos(token: String?, lat: Double, lng: Double, userId: String?, message: String): Result<String> = try {
        val response = apiService.sendSos(
            token?.let { "Bearer $it" },
            lat,
            lng,
            userId,
            message
        )
        // There are three outcomes. A 2xx reply with status "success" succeeds with the message.
        // Another status fails with the server's message. A non-2xx reply or a missing body fails
        // with the code, so a 500 gives "Gagal mengirim SOS. Kode: 500".
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            if (body.status == "success") {
                Result.success(body.message ?: "SOS berhasil terkirim")
            } else {
                Result.failure(Exception(body.message ?: "SOS failed"))
            }
        } else {
            Result.failure(Exception("Gagal mengirim SOS. Kode: ${response.code()}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun uploadKtp(token: String, userId: String, imageBytes: ByteArray, filename: String): Result<String> = try {
        // The image goes in a multipart part named "ktp_image" under the given filename, and
        // userId goes in a separate text/plain part. Errors while building these parts also land
        // in the catch below.
        val requestFile = imageBytes.toRequestBody("image/*".toMediaTypeOrNull())
        val imagePart = MultipartBody.Part.createFormData("ktp_image", filename, requestFile)
        val userIdPart = userId.toRequestBody("text/plain".toMediaTypeOrNull())
        val response = apiService.uploadKtp("Bearer $token", imagePart, userIdPart)
        // This uses the same three-way outcome as sendSos, with the KTP messages.
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            if (body.status == "success") {
                Result.success(body.message ?: "KTP berhasil diunggah")
            } else {
                Result.failure(Exception(body.message ?: "KTP upload gagal"))
            }
        } else {
            Result.failure(Exception("Unggah KTP gagal. Kode: ${response.code()}"))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    // Wraps a Retrofit call in a Result; the error carries the HTTP code and message
    private suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T> {
        return try {
            val response = call()
            // The body is read before the success check, so a 2xx reply with no body, such as a
            // 204, is reported as a failure.
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.success(body)
            } else {
                // For example, a 404 reply gives "API Error: Kode 404 Not Found".
                Result.failure(Exception("API Error: Kode ${response.code()} ${response.message()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // Like safeApiCall, but the error carries only the HTTP code
    private suspend fun <T> safeApiCallDirect(call: suspend () -> Response<T>): Result<T> {
        return try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.success(body)
            } else {
                // For example, a 404 reply gives "API Error: Kode 404", with no reason phrase.
                Result.failure(Exception("API Error: Kode ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
