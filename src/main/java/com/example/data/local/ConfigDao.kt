package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ConfigDao {
    /**
     * Config is a single row with id 1; null until first saved.
     */
    @Query("SELECT * FROM app_config WHERE id = 1")
    suspend fun getConfig(): ConfigEntity?

    @Query("SELECT * FROM app_config WHERE id = 1")
    fun getConfigFlow(): Flow<ConfigEntity?>

    /**
     * REPLACE overwrites the row with the same id, keeping one config row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveConfig(config: ConfigEntity)
}
