/*
 * Supplies a DeviceDao by taking a LocalDatabase from dbProvider on each get and handing it, with
 * the held DatabaseModule, to provideDeviceDao. The static provideDeviceDao does the same for a
 * caller that already holds the database.
 */
package com.privevo.elica.di;

import com.privevo.elica.db.LocalDatabase;
import com.privevo.elica.db.dao.DeviceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDeviceDaoFactory implements Factory<DeviceDao> {
  private final DatabaseModule module;

  private final Provider<LocalDatabase> dbProvider;

  public DatabaseModule_ProvideDeviceDaoFactory(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public DeviceDao get() {
    // dbProvider.get() runs before the module call, so any failure while building the database
    // surfaces here before a DAO exists.
    return provideDeviceDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideDeviceDaoFactory create(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    return new DatabaseModule_ProvideDeviceDaoFactory(module, dbProvider);
  }

  public static DeviceDao provideDeviceDao(DatabaseModule instance, LocalDatabase db) {
    // A null DeviceDao from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceDao(db));
  }
}
