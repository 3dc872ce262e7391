/*
 * Supplies a SnapConnectionRepository that IotModule builds from an IotLegacyServerConfiguration.
 * get reads that configuration from its provider on every call and passes it to the static
 * provideSnapConnectionRepository, which calls the module and rejects null.
 */
package com.privevo.elica.di;

import com.privevo.elica.iot.snap.SnapConnectionRepository;
import com.privevo.elica.network.IotLegacyServerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IotModule_ProvideSnapConnectionRepositoryFactory implements Factory<SnapConnectionRepository> {
  private final IotModule module;

  /**
   * Despite the field's name, this provider yields the legacy configuration type, the same one
   * EnvironmentModule_ProvideIotLegacyServerConfigurationFactory produces, not
   * IotServerConfiguration.
   */
  private final Provider<IotLegacyServerConfiguration> iotServerConfigurationProvider;

  public IotModule_ProvideSnapConnectionRepositoryFactory(IotModule module,
      Provider<IotLegacyServerConfiguration> iotServerConfigurationProvider) {
    this.module = module;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
  }

  @Override
  public SnapConnectionRepository get() {
    // The configuration is fetched before the module call on every invocation, and neither value
    // is cached.
    return provideSnapConnectionRepository(module, iotServerConfigurationProvider.get());
  }

  public static IotModule_ProvideSnapConnectionRepositoryFactory create(IotModule module,
      Provider<IotLegacyServerConfiguration> iotServerConfigurationProvider) {
    return new IotModule_ProvideSnapConnectionRepositoryFactory(module, iotServerConfigurationProvider);
  }

  public static SnapConnectionRepository provideSnapConnectionRepository(IotModule instance,
      IotLegacyServerConfiguration iotServerConfiguration) {
    // A null repository from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapConnectionRepository(iotServerConfiguration));
  }
}
