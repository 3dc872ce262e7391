/*
 * Declares the Room database at schema version 1 over four entity tables, with one abstract DAO
 * property per table that Room implements.
 */
package com.privevo.elica.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.db.dao.FilterDao
import com.privevo.elica.db.dao.PresetDao
import com.privevo.elica.db.dao.UserDao
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Filter
import com.privevo.elica.network.model.Preset
import com.privevo.elica.network.model.User

@Database(
    version = 1,
    entities = [User::class, Device::class, Filter::class, Preset::class],
)
/**
 * Registering Converters here lets every entity and DAO in this database use them for columns and
 * query parameters.
 */
@TypeConverters(Converters::class)
abstract class LocalDatabase : RoomDatabase() {
    abstract val userDao: UserDao
    abstract val deviceDao: DeviceDao
    abstract val filterDao: FilterDao
    abstract val presetDao: PresetDao
}
