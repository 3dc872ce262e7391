/*
 * Supplies HeadersInterceptor instances to Dagger: get() reads a NetworkEnvironmentConfig and an
 * AccessTokenBin from the two providers and passes them to the interceptor's constructor through
 * newInstance. It depends on the same two types as ServiceProvider_Factory.
 */
package com.privevo.network.interceptor;

import com.privevo.network.model.AccessTokenBin;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadersInterceptor_Factory implements Factory<HeadersInterceptor> {
  private final Provider<HeadersInterceptor.NetworkEnvironmentConfig> envProvider;

  private final Provider<AccessTokenBin> tokenBinProvider;

  public HeadersInterceptor_Factory(Provider<HeadersInterceptor.NetworkEnvironmentConfig> envProvider,
      Provider<AccessTokenBin> tokenBinProvider) {
    this.envProvider = envProvider;
    this.tokenBinProvider = tokenBinProvider;
  }

  @Override
  public HeadersInterceptor get() {
    // Both values are fetched from their providers on every call and passed to the constructor
    // without a null check.
    return newInstance(envProvider.get(), tokenBinProvider.get());
  }

  public static HeadersInterceptor_Factory create(Provider<HeadersInterceptor.NetworkEnvironmentConfig> envProvider,
      Provider<AccessTokenBin> tokenBinProvider) {
    return new HeadersInterceptor_Factory(envProvider, tokenBinProvider);
  }

  public static HeadersInterceptor newInstance(HeadersInterceptor.NetworkEnvironmentConfig env,
      AccessTokenBin tokenBin) {
    return new HeadersInterceptor(env, tokenBin);
  }
}
