/*
 * Supplies CurrentlyConnectedWifiSsidLiveData objects through Dagger's Factory interface: it
 * stores three providers and, on each get, pulls a WifiManager, ConnectivityManager and
 * SessionManager from them and hands them to the constructor via newInstance.
 */
package com.privevo.elica;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentlyConnectedWifiSsidLiveData_Factory implements Factory<CurrentlyConnectedWifiSsidLiveData> {
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CurrentlyConnectedWifiSsidLiveData_Factory(Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CurrentlyConnectedWifiSsidLiveData get() {
    // Builds a new instance on every call, querying the three providers in argument order each
    // time, so nothing is cached in this factory.
    return newInstance(wifiManagerProvider.get(), connectivityManagerProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Wraps the constructor; the providers are stored as given and are not called until get runs.
   */
  public static CurrentlyConnectedWifiSsidLiveData_Factory create(
      Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new CurrentlyConnectedWifiSsidLiveData_Factory(wifiManagerProvider, connectivityManagerProvider, sessionManagerProvider);
  }

  /**
   * Constructs directly from already-resolved dependencies, skipping the providers; get delegates
   * here.
   */
  public static CurrentlyConnectedWifiSsidLiveData newInstance(WifiManager wifiManager,
      ConnectivityManager connectivityManager, SessionManager sessionManager) {
    return new CurrentlyConnectedWifiSsidLiveData(wifiManager, connectivityManager, sessionManager);
  }
}
