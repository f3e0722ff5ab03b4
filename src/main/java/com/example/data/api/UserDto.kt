/*
 * Carries a user record read from JSON; every field is nullable and defaults to null, so a missing
 * key simply leaves its field null.
 */
package com.example.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    @Json(name = "lot_number") val lotNumber: String? = null,
    val greeting: String? = null,
    @Json(name = "force_change_pwd") val forceChangePwd: Int? = null
)
