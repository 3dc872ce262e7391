/*
 * Supplies an ApplianceLiveData for Dagger by calling MqttModule's provideApplianceStatusLiveData,
 * not the class constructor. The factory holds the module instance and a DeviceUpdatesHandler
 * provider. Each get resolves the handler and routes it through the static helper, which rejects a
 * null result.
 */
package com.privevo.mqtt.di;

import com.privevo.mqtt.ApplianceLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MqttModule_ProvideApplianceStatusLiveDataFactory implements Factory<ApplianceLiveData> {
  /**
   * The module instance whose provides method decides how the live data is built. It is reused for
   * every get call.
   */
  private final MqttModule module;

  private final Provider<ApplianceLiveData.DeviceUpdatesHandler> deviceUpdatesHandlerProvider;

  public MqttModule_ProvideApplianceStatusLiveDataFactory(MqttModule module,
      Provider<ApplianceLiveData.DeviceUpdatesHandler> deviceUpdatesHandlerProvider) {
    this.module = module;
    this.deviceUpdatesHandlerProvider = deviceUpdatesHandlerProvider;
  }

  @Override
  public ApplianceLiveData get() {
    // Resolves the handler afresh on every call before delegating, so each call runs the module
    // method again.
    return provideApplianceStatusLiveData(module, deviceUpdatesHandlerProvider.get());
  }

  public static MqttModule_ProvideApplianceStatusLiveDataFactory create(MqttModule module,
      Provider<ApplianceLiveData.DeviceUpdatesHandler> deviceUpdatesHandlerProvider) {
    return new MqttModule_ProvideApplianceStatusLiveDataFactory(module, deviceUpdatesHandlerProvider);
  }

  public static ApplianceLiveData provideApplianceStatusLiveData(MqttModule instance,
      ApplianceLiveData.DeviceUpdatesHandler deviceUpdatesHandler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no caller ever receives a null ApplianceLiveData from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideApplianceStatusLiveData(deviceUpdatesHandler));
  }
}
