/*
 * Holds one e-trash record from the API, with every field a nullable string defaulting to null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ETrashDto(
    val id: String? = null,
    val weight: String? = null,
    @Json(name = "earned_amount") val earnedAmount: String? = null,
    val date: String? = null,
    val status: String? = null
)
