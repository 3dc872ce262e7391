/*
 * Supplies a WifiNetworksLiveData from SystemComponentsModule, feeding it a Context and a
 * WifiManager. Both providers are stored untouched at construction and read in that order on each
 * get(). get() then goes through the static method, so direct callers use the same null-checked
 * path.
 */
package com.privevo.elica.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.privevo.elica.WifiNetworksLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemComponentsModule_ProvideWiFiNetworksLiveDataFactory implements Factory<WifiNetworksLiveData> {
  private final SystemComponentsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  public SystemComponentsModule_ProvideWiFiNetworksLiveDataFactory(SystemComponentsModule module,
      Provider<Context> contextProvider, Provider<WifiManager> wifiManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  /**
   * Every call re-queries both providers and the module; this class holds no LiveData between
   * calls.
   */
  @Override
  public WifiNetworksLiveData get() {
    return provideWiFiNetworksLiveData(module, contextProvider.get(), wifiManagerProvider.get());
  }

  public static SystemComponentsModule_ProvideWiFiNetworksLiveDataFactory create(
      SystemComponentsModule module, Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider) {
    return new SystemComponentsModule_ProvideWiFiNetworksLiveDataFactory(module, contextProvider, wifiManagerProvider);
  }

  public static WifiNetworksLiveData provideWiFiNetworksLiveData(SystemComponentsModule instance,
      Context context, WifiManager wifiManager) {
    // Throws a NullPointerException rather than returning null if the module does.
    return Preconditions.checkNotNullFromProvides(instance.provideWiFiNetworksLiveData(context, wifiManager));
  }
}
