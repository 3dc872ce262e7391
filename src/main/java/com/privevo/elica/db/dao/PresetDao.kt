/*
 * Keeps the presets table with a Flow of all presets sorted by name, single and bulk inserts, and
 * an atomic replacement of every row.
 */
package com.privevo.elica.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevo.elica.network.model.Preset
import kotlinx.coroutines.flow.Flow

@Dao
interface PresetDao {
    @Query("SELECT * from presets ORDER BY presetName ASC")
    fun getAll(): Flow<List<Preset>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(devices: List<Preset>)

    @Insert
    suspend fun insert(preset: Preset)

    @Query("DELETE FROM presets")
    suspend fun deleteAll()

    @Transaction
    suspend fun updateData(presets: List<Preset>) {
        // Deleting first means presets absent from the given list are removed rather than kept.
        deleteAll()
        insertAll(presets)
    }
}
