/*
 * Declares the Room access to the user_session table: its three queries read or delete only the
 * row with id 1, while saveSession writes whatever id it is given.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    /**
     * REPLACE overwrites an existing row with the same id, so saving twice with id 1 leaves only
     * the newer session.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSession(session: SessionEntity)

    @Query("SELECT * FROM user_session WHERE id = 1 LIMIT 1")
    fun getSessionFlow(): Flow<SessionEntity?>

    @Query("SELECT * FROM user_session WHERE id = 1 LIMIT 1")
    suspend fun getSession(): SessionEntity?

    @Query("DELETE FROM user_session WHERE id = 1")
    suspend fun clearSession()
}
