/*
 * Adapts NetworkModule's provideAccessTokenBin method into a Dagger Factory: get() delegates to
 * the static provideAccessTokenBin, which calls the module and passes the result through
 * checkNotNullFromProvides.
 */
package com.privevo.network.di;

import com.privevo.network.model.AccessTokenBin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideAccessTokenBinFactory implements Factory<AccessTokenBin> {
  private final NetworkModule module;

  public NetworkModule_ProvideAccessTokenBinFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AccessTokenBin get() {
    return provideAccessTokenBin(module);
  }

  public static NetworkModule_ProvideAccessTokenBinFactory create(NetworkModule module) {
    return new NetworkModule_ProvideAccessTokenBinFactory(module);
  }

  public static AccessTokenBin provideAccessTokenBin(NetworkModule instance) {
    // A null return from the module throws here rather than reaching the token bin's consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenBin());
  }
}
