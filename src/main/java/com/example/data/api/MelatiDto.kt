/*
 * Holds six optional string fields bound to JSON keys, two of them snake_case, each null when its
 * key is missing.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelatiDto(
    val id: String? = null,
    @Json(name = "group_name") val groupName: String? = null,
    @Json(name = "winner_name") val winnerName: String? = null,
    val amount: String? = null,
    val status: String? = null,
    val date: String? = null
)
