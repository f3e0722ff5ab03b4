/*
 * Wraps a status string and a nullable list of ETrashDto records.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ETrashResponse(
    val status: String? = null,
    val data: List<ETrashDto>? = null
)
