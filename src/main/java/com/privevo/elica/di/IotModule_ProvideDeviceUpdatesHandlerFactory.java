/*
 * Supplies an ApplianceLiveData.DeviceUpdatesHandler that IotModule builds from a DeviceDao. get
 * takes the DAO from deviceDaoProvider each time and passes it to the static
 * provideDeviceUpdatesHandler. That method calls the module and rejects a null result.
 */
package com.privevo.elica.di;

import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.mqtt.ApplianceLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IotModule_ProvideDeviceUpdatesHandlerFactory implements Factory<ApplianceLiveData.DeviceUpdatesHandler> {
  private final IotModule module;

  /**
   * The handler depends on the DeviceDao this provider yields, and that DAO in turn is built from
   * the database through dbProvider.
   */
  private final Provider<DeviceDao> deviceDaoProvider;

  public IotModule_ProvideDeviceUpdatesHandlerFactory(IotModule module,
      Provider<DeviceDao> deviceDaoProvider) {
    this.module = module;
    this.deviceDaoProvider = deviceDaoProvider;
  }

  @Override
  public ApplianceLiveData.DeviceUpdatesHandler get() {
    // The DAO is resolved first and then handed to the module, so a failure in the DAO chain stops
    // the handler from being built.
    return provideDeviceUpdatesHandler(module, deviceDaoProvider.get());
  }

  public static IotModule_ProvideDeviceUpdatesHandlerFactory create(IotModule module,
      Provider<DeviceDao> deviceDaoProvider) {
    return new IotModule_ProvideDeviceUpdatesHandlerFactory(module, deviceDaoProvider);
  }

  public static ApplianceLiveData.DeviceUpdatesHandler provideDeviceUpdatesHandler(IotModule instance,
      DeviceDao deviceDao) {
    // Throws a NullPointerException if the module returns no handler.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceUpdatesHandler(deviceDao));
  }
}
