/*
 * Builds an ApplianceLiveData for Dagger through its constructor, from a provider of its nested
 * DeviceUpdatesHandler type. get resolves the handler and passes it to newInstance on each call.
 */
package com.privevo.mqtt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplianceLiveData_Factory implements Factory<ApplianceLiveData> {
  private final Provider<ApplianceLiveData.DeviceUpdatesHandler> deviceUpdatesHandlerProvider;

  public ApplianceLiveData_Factory(Provider<ApplianceLiveData.DeviceUpdatesHandler> deviceUpdatesHandlerProvider) {
    this.deviceUpdatesHandlerProvider = deviceUpdatesHandlerProvider;
  }

  @Override
  public ApplianceLiveData get() {
    // The handler is fetched at call time, so every get yields a new ApplianceLiveData tied to
    // whatever handler the provider returns then.
    return newInstance(deviceUpdatesHandlerProvider.get());
  }

  public static ApplianceLiveData_Factory create(
      Provider<ApplianceLiveData.DeviceUpdatesHandler> deviceUpdatesHandlerProvider) {
    return new ApplianceLiveData_Factory(deviceUpdatesHandlerProvider);
  }

  public static ApplianceLiveData newInstance(ApplianceLiveData.DeviceUpdatesHandler deviceUpdatesHandler) {
    return new ApplianceLiveData(deviceUpdatesHandler);
  }
}
