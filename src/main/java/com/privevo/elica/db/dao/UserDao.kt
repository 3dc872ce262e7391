/*
 * Stores the user, where get emits a row or null while the table is empty.
 */
package com.privevo.elica.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.privevo.elica.network.model.User
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * from user LIMIT 1")
    fun get(): Flow<User?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: User)

    @Query("DELETE FROM user")
    suspend fun delete()

    @Transaction
    suspend fun update(user: User) {
        // Clearing the table before inserting leaves only the given user.
        delete()
        insert(user)
    }
}
