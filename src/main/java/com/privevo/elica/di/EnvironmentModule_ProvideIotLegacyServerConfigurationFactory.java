/*
 * Supplies the IotLegacyServerConfiguration by calling
 * EnvironmentModule.provideIotLegacyServerConfiguration, which takes no arguments. The factory
 * holds only the module, so get and the static method behave the same.
 */
package com.privevo.elica.di;

import com.privevo.elica.network.IotLegacyServerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideIotLegacyServerConfigurationFactory implements Factory<IotLegacyServerConfiguration> {
  private final EnvironmentModule module;

  public EnvironmentModule_ProvideIotLegacyServerConfigurationFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public IotLegacyServerConfiguration get() {
    // There is no provider to resolve, so each call goes straight to the module and builds nothing
    // else first.
    return provideIotLegacyServerConfiguration(module);
  }

  public static EnvironmentModule_ProvideIotLegacyServerConfigurationFactory create(
      EnvironmentModule module) {
    return new EnvironmentModule_ProvideIotLegacyServerConfigurationFactory(module);
  }

  public static IotLegacyServerConfiguration provideIotLegacyServerConfiguration(
      EnvironmentModule instance) {
    // A null configuration from the module ends in a NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideIotLegacyServerConfiguration());
  }
}
