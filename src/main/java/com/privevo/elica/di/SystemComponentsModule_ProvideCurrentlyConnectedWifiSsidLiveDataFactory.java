/*
 * Supplies a CurrentlyConnectedWifiSsidLiveData that SystemComponentsModule builds from a
 * WifiManager, a ConnectivityManager and the SessionManager. Construction only captures the three
 * providers. get() resolves them in that order and hands the results to the static provider
 * method, which calls the module and refuses a null result. The static method can be used on its
 * own when the three dependencies are already at hand.
 */
package com.privevo.elica.di;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.privevo.elica.CurrentlyConnectedWifiSsidLiveData;
import com.privevo.elica.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemComponentsModule_ProvideCurrentlyConnectedWifiSsidLiveDataFactory implements Factory<CurrentlyConnectedWifiSsidLiveData> {
  private final SystemComponentsModule module;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SystemComponentsModule_ProvideCurrentlyConnectedWifiSsidLiveDataFactory(
      SystemComponentsModule module, Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.wifiManagerProvider = wifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Nothing is cached here: every call fetches all three dependencies and asks the module again.
   * Whether callers share one LiveData therefore rests on the module and the providers.
   */
  @Override
  public CurrentlyConnectedWifiSsidLiveData get() {
    return provideCurrentlyConnectedWifiSsidLiveData(module, wifiManagerProvider.get(), connectivityManagerProvider.get(), sessionManagerProvider.get());
  }

  public static SystemComponentsModule_ProvideCurrentlyConnectedWifiSsidLiveDataFactory create(
      SystemComponentsModule module, Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SystemComponentsModule_ProvideCurrentlyConnectedWifiSsidLiveDataFactory(module, wifiManagerProvider, connectivityManagerProvider, sessionManagerProvider);
  }

  public static CurrentlyConnectedWifiSsidLiveData provideCurrentlyConnectedWifiSsidLiveData(
      SystemComponentsModule instance, WifiManager wifiManager,
      ConnectivityManager connectivityManager, SessionManager sessionManager) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentlyConnectedWifiSsidLiveData(wifiManager, connectivityManager, sessionManager));
  }
}
