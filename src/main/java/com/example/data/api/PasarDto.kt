/*
 * Seven optional string properties, all defaulting to null; three map to snake_case JSON keys
 * through @Json.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasarDto(
    val id: String? = null,
    val title: String? = null,
    val price: String? = null,
    @Json(name = "seller_name") val sellerName: String? = null,
    @Json(name = "seller_phone") val sellerPhone: String? = null,
    @Json(name = "image_url") val imageUrl: String? = null,
    val description: String? = null
)
