/*
 * Supplies WifiConnectionRepository instances by calling its constructor with a WifiManager, an
 * IotServerConfiguration and the SessionManager. No module is involved. newInstance applies no
 * null check, because a constructor cannot return null. get() resolves the three providers in
 * constructor order each time it is called.
 */
package com.privevo.elica.iot.hood;

import android.net.wifi.WifiManager;

import com.privevo.elica.SessionManager;
import com.privevo.elica.network.IotServerConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiConnectionRepository_Factory implements Factory<WifiConnectionRepository> {
  private final Provider<WifiManager> mWifiManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public WifiConnectionRepository_Factory(Provider<WifiManager> mWifiManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.mWifiManagerProvider = mWifiManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public WifiConnectionRepository get() {
    // A new WifiConnectionRepository is built on every call, because newInstance always invokes
    // the constructor; this factory itself never reuses one.
    return newInstance(mWifiManagerProvider.get(), iotServerConfigurationProvider.get(), sessionManagerProvider.get());
  }

  public static WifiConnectionRepository_Factory create(
      Provider<WifiManager> mWifiManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new WifiConnectionRepository_Factory(mWifiManagerProvider, iotServerConfigurationProvider, sessionManagerProvider);
  }

  /**
   * Public, so the repository can be built from values that are already resolved, without going
   * through providers.
   */
  public static WifiConnectionRepository newInstance(WifiManager mWifiManager,
      IotServerConfiguration iotServerConfiguration, SessionManager sessionManager) {
    return new WifiConnectionRepository(mWifiManager, iotServerConfiguration, sessionManager);
  }
}
