/*
 * Reads, writes and replaces the filters table through Room, and its Flow reads emit again after
 * each change to the table.
 */
package com.privevo.elica.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.FilterType
import kotlinx.coroutines.flow.Flow

@Dao
interface FilterDao {
    /**
     * filterType is bound through Converters.fromFilterType, so it matches the stored constant
     * name, and rows come back sorted by filterName in reverse order.
     */
    @Query("SELECT * from filters WHERE filterType = :filterType ORDER BY filterName DESC")
    fun getByType(filterType: FilterType): Flow<List<Filter>>

    @Query("SELECT * from filters")
    fun getAll(): Flow<List<Filter>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(filters: List<Filter>)

    @Query("DELETE FROM filters WHERE id = :id")
    suspend fun deleteFilter(id: String)

    @Insert
    suspend fun insert(preset: Filter)

    @Query("DELETE FROM filters")
    suspend fun deleteAll()

    @Transaction
    suspend fun updateData(filters: List<Filter>) {
        // Because both steps run in one transaction, observers never see the empty table between
        // them, and any filter missing from the new list is gone afterwards.
        deleteAll()
        insertAll(filters)
    }
}
