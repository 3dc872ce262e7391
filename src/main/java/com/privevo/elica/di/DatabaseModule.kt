/*
 * Supplies one app-wide Room database and hands out its DAOs from it. Each DAO provider takes the
 * database as a parameter, so Hilt builds the database before any DAO is given out.
 */
package com.privevo.elica.di

import android.content.Context
import androidx.room.Room
import com.privevo.elica.db.LocalDatabase
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.db.dao.FilterDao
import com.privevo.elica.db.dao.PresetDao
import com.privevo.elica.db.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Provides
    @Singleton
    fun provideDb(@ApplicationContext context: Context): LocalDatabase =
        Room.databaseBuilder(context, LocalDatabase::class.java, "elica.db")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Each DAO is a property of the singleton database and is itself scoped as a singleton, so
     * every consumer shares one DAO instance per type.
     */
    @Provides
    @Singleton
    fun provideDeviceDao(db: LocalDatabase): DeviceDao = db.deviceDao

    @Provides
    @Singleton
    fun provideUserDao(db: LocalDatabase): UserDao = db.userDao

    @Provides
    @Singleton
    fun providePresetDao(db: LocalDatabase): PresetDao = db.presetDao

    @Provides
    @Singleton
    fun provideFilterDao(db: LocalDatabase): FilterDao = db.filterDao

}
