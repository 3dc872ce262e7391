/*
 * Supplies StorageRepoImpl objects to Dagger by keeping a DeviceDao provider and, on each get(),
 * pulling a DeviceDao from it and passing it to newInstance. The static create() and newInstance()
 * methods build the factory or the repository without going through get().
 */
package com.privevo.elica.repository;

import com.privevo.elica.db.dao.DeviceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageRepoImpl_Factory implements Factory<StorageRepoImpl> {
  private final Provider<DeviceDao> deviceDaoProvider;

  public StorageRepoImpl_Factory(Provider<DeviceDao> deviceDaoProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
  }

  @Override
  public StorageRepoImpl get() {
    // Each call builds a new StorageRepoImpl.
    return newInstance(deviceDaoProvider.get());
  }

  public static StorageRepoImpl_Factory create(Provider<DeviceDao> deviceDaoProvider) {
    return new StorageRepoImpl_Factory(deviceDaoProvider);
  }

  public static StorageRepoImpl newInstance(DeviceDao deviceDao) {
    return new StorageRepoImpl(deviceDao);
  }
}
