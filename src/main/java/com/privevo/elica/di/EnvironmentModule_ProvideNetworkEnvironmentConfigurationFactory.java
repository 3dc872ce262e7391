/*
 * Supplies a HeadersInterceptor.NetworkEnvironmentConfig, a type nested in HeadersInterceptor, by
 * calling EnvironmentModule.provideNetworkEnvironmentConfiguration without arguments. The factory
 * needs only the module instance it was created with.
 */
package com.privevo.elica.di;

import com.privevo.network.interceptor.HeadersInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideNetworkEnvironmentConfigurationFactory implements Factory<HeadersInterceptor.NetworkEnvironmentConfig> {
  private final EnvironmentModule module;

  public EnvironmentModule_ProvideNetworkEnvironmentConfigurationFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public HeadersInterceptor.NetworkEnvironmentConfig get() {
    // Delegates on every call without caching, so whether the same config object comes back
    // depends on the module method alone.
    return provideNetworkEnvironmentConfiguration(module);
  }

  public static EnvironmentModule_ProvideNetworkEnvironmentConfigurationFactory create(
      EnvironmentModule module) {
    return new EnvironmentModule_ProvideNetworkEnvironmentConfigurationFactory(module);
  }

  public static HeadersInterceptor.NetworkEnvironmentConfig provideNetworkEnvironmentConfiguration(
      EnvironmentModule instance) {
    // A null from the module is turned into a NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkEnvironmentConfiguration());
  }
}
