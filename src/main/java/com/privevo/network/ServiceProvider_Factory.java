/*
 * Builds ServiceProvider instances for Dagger's dependency graph. On each call, get() pulls a
 * network environment config and an AccessTokenBin from their providers and hands both to the
 * ServiceProvider constructor through newInstance. create() wraps the two providers, and
 * newInstance lets a caller that already holds both values skip the providers.
 */
package com.privevo.network;

import com.privevo.network.interceptor.HeadersInterceptor;
import com.privevo.network.model.AccessTokenBin;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceProvider_Factory implements Factory<ServiceProvider> {
  private final Provider<HeadersInterceptor.NetworkEnvironmentConfig> networkEnvironmentConfigProvider;

  private final Provider<AccessTokenBin> sessionTokenBinProvider;

  public ServiceProvider_Factory(
      Provider<HeadersInterceptor.NetworkEnvironmentConfig> networkEnvironmentConfigProvider,
      Provider<AccessTokenBin> sessionTokenBinProvider) {
    this.networkEnvironmentConfigProvider = networkEnvironmentConfigProvider;
    this.sessionTokenBinProvider = sessionTokenBinProvider;
  }

  @Override
  public ServiceProvider get() {
    // Both providers are queried again on every call, so whether instances are shared depends on
    // how those providers are scoped.
    return newInstance(networkEnvironmentConfigProvider.get(), sessionTokenBinProvider.get());
  }

  public static ServiceProvider_Factory create(
      Provider<HeadersInterceptor.NetworkEnvironmentConfig> networkEnvironmentConfigProvider,
      Provider<AccessTokenBin> sessionTokenBinProvider) {
    return new ServiceProvider_Factory(
        networkEnvironmentConfigProvider, sessionTokenBinProvider);
  }

  public static ServiceProvider newInstance(HeadersInterceptor.NetworkEnvironmentConfig networkEnvironmentConfig,
      AccessTokenBin sessionTokenBin) {
    return new ServiceProvider(networkEnvironmentConfig, sessionTokenBin);
  }
}
