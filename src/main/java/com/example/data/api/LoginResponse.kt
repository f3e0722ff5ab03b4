/*
 * A login reply whose four properties each default to null when absent from JSON.
 */
package com.example.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val status: String? = null,
    val message: String? = null,
    val token: String? = null,
    val user: UserDto? = null
)
