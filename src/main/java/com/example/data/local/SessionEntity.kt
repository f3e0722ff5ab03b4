/*
 * Room row for the user session; id defaults to 1, so every row saved without an explicit id uses
 * the same key.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_session")
data class SessionEntity(
    @PrimaryKey val id: Int = 1,
    val token: String,
    val userId: String,
    val name: String,
    val email: String,
    val lotNumber: String,
    val greeting: String,
    val loginTimestamp: Long,
    val forceChangePwd: Int = 0
)
