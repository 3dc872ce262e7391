/*
 * Supplies WifiNetworksLiveData objects by pulling a Context and a WifiManager from their
 * providers on each get call and passing them to newInstance. create builds the factory from the
 * two providers.
 */
package com.privevo.elica;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiNetworksLiveData_Factory implements Factory<WifiNetworksLiveData> {
  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  public WifiNetworksLiveData_Factory(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public WifiNetworksLiveData get() {
    // No instance is cached here, so each get yields a new WifiNetworksLiveData. Whether callers
    // share one depends on how this factory is scoped where it is used.
    return newInstance(contextProvider.get(), wifiManagerProvider.get());
  }

  public static WifiNetworksLiveData_Factory create(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider) {
    return new WifiNetworksLiveData_Factory(contextProvider, wifiManagerProvider);
  }

  public static WifiNetworksLiveData newInstance(Context context, WifiManager wifiManager) {
    return new WifiNetworksLiveData(context, wifiManager);
  }
}
