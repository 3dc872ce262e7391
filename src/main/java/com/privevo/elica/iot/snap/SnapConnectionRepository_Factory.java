/*
 * Builds SnapConnectionRepository objects for Dagger: get() pulls an IotLegacyServerConfiguration
 * from the stored provider each time it runs and hands it to newInstance, which calls the
 * repository constructor directly.
 */
package com.privevo.elica.iot.snap;

import com.privevo.elica.network.IotLegacyServerConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnapConnectionRepository_Factory implements Factory<SnapConnectionRepository> {
  private final Provider<IotLegacyServerConfiguration> iotServerConfigurationProvider;

  public SnapConnectionRepository_Factory(
      Provider<IotLegacyServerConfiguration> iotServerConfigurationProvider) {
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
  }

  @Override
  public SnapConnectionRepository get() {
    // The provider is queried on every call, so each get() yields a new repository; whether the
    // configuration object is shared depends on that provider.
    return newInstance(iotServerConfigurationProvider.get());
  }

  public static SnapConnectionRepository_Factory create(
      Provider<IotLegacyServerConfiguration> iotServerConfigurationProvider) {
    return new SnapConnectionRepository_Factory(iotServerConfigurationProvider);
  }

  public static SnapConnectionRepository newInstance(
      IotLegacyServerConfiguration iotServerConfiguration) {
    return new SnapConnectionRepository(iotServerConfiguration);
  }
}
