/*
 * Supplies ProvisioningViewModel objects to the Dagger graph from eight providers: a Context, a
 * WifiManager, a WifiConnectionRepository, devices and filters repositories, a SessionManager, a
 * DirectConnectionRepository and a shared-preferences repository. The constructor or create stores
 * them, and get resolves all eight on every call. newInstance passes the values by position to the
 * view model constructor, so each get returns a new view model.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.privevo.elica.SessionManager;
import com.privevo.elica.iot.hood.WifiConnectionRepository;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.DirectConnectionRepository;
import com.privevo.elica.repository.FiltersRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningViewModel_Factory implements Factory<ProvisioningViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * This provider yields the WifiConnectionRepository. In newInstance the same value is named
   * wifiConnectionRepository and becomes the third constructor argument.
   */
  private final Provider<WifiConnectionRepository> productConnectionRepositoryProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  private final Provider<FiltersRepoInterface> filtersRepositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Two connection repositories are held: the Wi-Fi one above and this direct-connection one. They
   * are resolved independently and passed as the third and seventh arguments.
   */
  private final Provider<DirectConnectionRepository> directConnectionRepositoryProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider;

  public ProvisioningViewModel_Factory(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<WifiConnectionRepository> productConnectionRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<FiltersRepoInterface> filtersRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.productConnectionRepositoryProvider = productConnectionRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.directConnectionRepositoryProvider = directConnectionRepositoryProvider;
    this.sharedPreferencesRepoProvider = sharedPreferencesRepoProvider;
  }

  @Override
  public ProvisioningViewModel get() {
    // All eight providers are queried left to right on each call. If any one throws, get exits
    // before the constructor runs, although the providers before it have already been called.
    return newInstance(contextProvider.get(), wifiManagerProvider.get(), productConnectionRepositoryProvider.get(), deviceRepositoryProvider.get(), filtersRepositoryProvider.get(), sessionManagerProvider.get(), directConnectionRepositoryProvider.get(), sharedPreferencesRepoProvider.get());
  }

  public static ProvisioningViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<WifiConnectionRepository> productConnectionRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider,
      Provider<FiltersRepoInterface> filtersRepositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DirectConnectionRepository> directConnectionRepositoryProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    return new ProvisioningViewModel_Factory(contextProvider, wifiManagerProvider, productConnectionRepositoryProvider, deviceRepositoryProvider, filtersRepositoryProvider, sessionManagerProvider, directConnectionRepositoryProvider, sharedPreferencesRepoProvider);
  }

  /**
   * Positional forwarding is the link between get and the constructor: context, wifiManager,
   * wifiConnectionRepository, dri, fri, sessionManager, directConnectionRepository, spri, in
   * exactly this order.
   */
  public static ProvisioningViewModel newInstance(Context context, WifiManager wifiManager,
      WifiConnectionRepository wifiConnectionRepository, DevicesRepoInterface dri,
      FiltersRepoInterface fri, SessionManager sessionManager,
      DirectConnectionRepository directConnectionRepository, SharedPreferencesRepoInterface spri) {
    return new ProvisioningViewModel(context, wifiManager, wifiConnectionRepository, dri, fri, sessionManager, directConnectionRepository, spri);
  }
}
