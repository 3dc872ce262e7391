/*
 * Supplies the WifiConnectionRepository, which IotModule builds from a WifiManager, an
 * IotServerConfiguration and a SessionManager. get resolves all three providers and passes them to
 * the static provideWiFiConnectionManager, which calls the module's method of that name and
 * rejects null. The factory's name and the method's name say connection manager, but the type it
 * yields is the repository.
 */
package com.privevo.elica.di;

import android.net.wifi.WifiManager;

import com.privevo.elica.SessionManager;
import com.privevo.elica.iot.hood.WifiConnectionRepository;
import com.privevo.elica.network.IotServerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IotModule_ProvideWiFiConnectionManagerFactory implements Factory<WifiConnectionRepository> {
  private final IotModule module;

  /**
   * Yields the platform WifiManager that is handed to the module.
   */
  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * Yields the configuration that EnvironmentModule builds from a SessionManager.
   */
  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  /**
   * This SessionManager goes to the module directly as well as into the configuration, so a single
   * get can read the session through two paths.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  public IotModule_ProvideWiFiConnectionManagerFactory(IotModule module,
      Provider<WifiManager> wifiManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.wifiManagerProvider = wifiManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public WifiConnectionRepository get() {
    // Java evaluates the arguments left to right, so the WifiManager is resolved first, then the
    // configuration, then the SessionManager, and an exception in an earlier provider skips the
    // later ones.
    return provideWiFiConnectionManager(module, wifiManagerProvider.get(), iotServerConfigurationProvider.get(), sessionManagerProvider.get());
  }

  public static IotModule_ProvideWiFiConnectionManagerFactory create(IotModule module,
      Provider<WifiManager> wifiManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new IotModule_ProvideWiFiConnectionManagerFactory(module, wifiManagerProvider, iotServerConfigurationProvider, sessionManagerProvider);
  }

  public static WifiConnectionRepository provideWiFiConnectionManager(IotModule instance,
      WifiManager wifiManager, IotServerConfiguration iotServerConfiguration,
      SessionManager sessionManager) {
    // If the module returns null, a NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideWiFiConnectionManager(wifiManager, iotServerConfiguration, sessionManager));
  }
}
