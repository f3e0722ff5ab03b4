/*
 * Declares the HTTP endpoints the app calls through Retrofit, each a suspend function whose
 * relative path is resolved against the Retrofit base URL and whose JSON body is parsed into the
 * declared response type. Reads with no parameters need no credentials. Per-user reads send an
 * Authorization header plus a user_id query, and writes send form fields or multipart parts. Every
 * call returns Response, so an HTTP error status comes back as an unsuccessful response to check
 * rather than as an exception, while I/O failures still throw.
 */
package com.example.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    @GET("config")
    suspend fun getConfig(): Response<ConfigResponse>

    @GET("lots")
    suspend fun getLots(): Response<LotResponse>

    @GET("kegiatan")
    suspend fun getKegiatan(): Response<KegiatanResponse>

    @GET("berita")
    suspend fun getBerita(): Response<BeritaResponse>

    @GET("pasar")
    suspend fun getPasar(): Response<PasarResponse>

    @GET("denah")
    suspend fun getDenah(): Response<DenahResponse>

    /**
     * Unlike the other reads, the body is a bare JSON array, parsed straight into a list of
     * ShortlinkDto.
     */
    @GET("shortlinks")
    suspend fun getShortlinks(): Response<List<ShortlinkDto>>

    /**
     * Each parameter is a non-null String, so every field is always sent, and an empty string
     * arrives as an empty value.
     */
    @FormUrlEncoded
    @POST("register")
    suspend fun register(
        @Field("lot_number") lotNumber: String,
        @Field("whatsapp") whatsapp: String,
        @Field("name") name: String,
        @Field("username") username: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<SimpleResponse>

    @Multipart
    @POST("upload_ktp")
    suspend fun uploadKtp(
        @Header("Authorization") token: String,
        @Part ktp_image: MultipartBody.Part,
        @Part("user_id") userId: RequestBody
    ): Response<SimpleResponse>

    @FormUrlEncoded
    @POST("login")
    suspend fun login(
        @Field("whatsapp") whatsapp: String,
        @Field("password") password: String
    ): Response<LoginResponse>

    /**
     * The bracketed keys are sent literally, URL-encoded, so a server that parses bracket notation
     * sees model and os_version nested under device_info; no Authorization header is sent here.
     */
    @FormUrlEncoded
    @POST("register_device")
    suspend fun registerDevice(
        @Field("user_id") userId: String,
        @Field("device_token") deviceToken: String,
        @Field("device_info[model]") model: String,
        @Field("device_info[os_version]") osVersion: String
    ): Response<SimpleResponse>

    /**
     * The token is sent exactly as passed, so any scheme prefix must already be in the string; the
     * other authenticated GETs follow the same header plus user_id query shape.
     */
    @GET("dashboard")
    suspend fun getDashboard(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String
    ): Response<DashboardResponse>

    @GET("tagihan")
    suspend fun getTagihan(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String
    ): Response<TagihanResponse>

    @GET("keuangan/global")
    suspend fun getKeuanganGlobal(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String
    ): Response<KeuanganGlobalResponse>

    @GET("etrash")
    suspend fun getEtrash(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String
    ): Response<ETrashResponse>

    @GET("melati")
    suspend fun getMelati(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String
    ): Response<MelatiResponse>

    /**
     * Authenticated POSTs carry user_id as a form field rather than as a query parameter.
     */
    @FormUrlEncoded
    @POST("edit_profile")
    suspend fun editProfile(
        @Header("Authorization") token: String,
        @Field("user_id") userId: String,
        @Field("name") name: String,
        @Field("email") email: String
    ): Response<SimpleResponse>

    @FormUrlEncoded
    @POST("change_password")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Field("user_id") userId: String,
        @Field("new_password") newPassword: String
    ): Response<SimpleResponse>

    /**
     * Identifies the account by username, while login identifies it by whatsapp number.
     */
    @FormUrlEncoded
    @POST("forgot_password")
    suspend fun forgotPassword(
        @Field("username") username: String
    ): Response<SimpleResponse>

    @FormUrlEncoded
    @POST("lapor")
    suspend fun submitLaporan(
        @Header("Authorization") token: String,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("category") category: String,
        @Field("user_id") userId: String
    ): Response<SimpleResponse>

    /**
     * Double fields are form-encoded via toString, so -6.2 is sent as "-6.2". Without a session
     * the token and user id are null, and Retrofit then leaves out the header and the field.
     */
    @FormUrlEncoded
    @POST("sos")
    suspend fun sendSos(
        @Header("Authorization") token: String?,
        @Field("latitude") latitude: Double,
        @Field("longitude") longitude: Double,
        @Field("user_id") userId: String?,
        @Field("notes") notes: String
    ): Response<SimpleResponse>

    @GET("aset")
    suspend fun getAset(
        @Header("Authorization") token: String,
        @Query("user_id") userId: String
    ): Response<AsetResponse>
}
