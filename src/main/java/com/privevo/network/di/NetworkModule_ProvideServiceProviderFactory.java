/*
 * Wraps NetworkModule's provideServiceProvider method as a Dagger Factory. Each get() resolves the
 * environment config and AccessTokenBin providers, and the static provideServiceProvider then
 * hands both to the module method and rejects a null result. Here the module method builds the
 * ServiceProvider, while ServiceProvider_Factory calls its constructor directly.
 */
package com.privevo.network.di;

import com.privevo.network.ServiceProvider;
import com.privevo.network.interceptor.HeadersInterceptor;
import com.privevo.network.model.AccessTokenBin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideServiceProviderFactory implements Factory<ServiceProvider> {
  private final NetworkModule module;

  private final Provider<HeadersInterceptor.NetworkEnvironmentConfig> networkEnvironmentConfigProvider;

  private final Provider<AccessTokenBin> sessionTokenBinProvider;

  public NetworkModule_ProvideServiceProviderFactory(NetworkModule module,
      Provider<HeadersInterceptor.NetworkEnvironmentConfig> networkEnvironmentConfigProvider,
      Provider<AccessTokenBin> sessionTokenBinProvider) {
    this.module = module;
    this.networkEnvironmentConfigProvider = networkEnvironmentConfigProvider;
    this.sessionTokenBinProvider = sessionTokenBinProvider;
  }

  @Override
  public ServiceProvider get() {
    // The config goes first and the token bin second, matching the module method's parameter
    // order.
    return provideServiceProvider(module, networkEnvironmentConfigProvider.get(), sessionTokenBinProvider.get());
  }

  public static NetworkModule_ProvideServiceProviderFactory create(NetworkModule module,
      Provider<HeadersInterceptor.NetworkEnvironmentConfig> networkEnvironmentConfigProvider,
      Provider<AccessTokenBin> sessionTokenBinProvider) {
    return new NetworkModule_ProvideServiceProviderFactory(module, networkEnvironmentConfigProvider, sessionTokenBinProvider);
  }

  public static ServiceProvider provideServiceProvider(NetworkModule instance,
      HeadersInterceptor.NetworkEnvironmentConfig networkEnvironmentConfig, AccessTokenBin sessionTokenBin) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands null to its
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideServiceProvider(networkEnvironmentConfig, sessionTokenBin));
  }
}
