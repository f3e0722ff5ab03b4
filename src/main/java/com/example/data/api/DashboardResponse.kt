/*
 * Holds a response status and an optional dashboard payload.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardResponse(
    val status: String? = null,
    val data: DashboardDataDto? = null
)
