/*
 * Holds one record of five optional string fields, each defaulting to null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagihanDto(
    val id: String? = null,
    val title: String? = null,
    val amount: String? = null,
    @Json(name = "due_date") val dueDate: String? = null,
    val status: String? = null
)
