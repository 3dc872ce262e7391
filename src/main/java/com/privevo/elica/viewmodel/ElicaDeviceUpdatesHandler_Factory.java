/*
 * Builds ElicaDeviceUpdatesHandler objects on demand: get() pulls a DeviceDao from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.db.dao.DeviceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElicaDeviceUpdatesHandler_Factory implements Factory<ElicaDeviceUpdatesHandler> {
  private final Provider<DeviceDao> deviceDaoProvider;

  public ElicaDeviceUpdatesHandler_Factory(Provider<DeviceDao> deviceDaoProvider) {
    this.deviceDaoProvider = deviceDaoProvider;
  }

  @Override
  public ElicaDeviceUpdatesHandler get() {
    // A new handler on every call; whether the DAO is shared depends on its provider.
    return newInstance(deviceDaoProvider.get());
  }

  public static ElicaDeviceUpdatesHandler_Factory create(Provider<DeviceDao> deviceDaoProvider) {
    return new ElicaDeviceUpdatesHandler_Factory(deviceDaoProvider);
  }

  public static ElicaDeviceUpdatesHandler newInstance(DeviceDao deviceDao) {
    return new ElicaDeviceUpdatesHandler(deviceDao);
  }
}
