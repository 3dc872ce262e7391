/*
 * Supplies ProvisioningSnapViewModel objects to the Dagger graph from four providers: a Context,
 * an Android WifiManager, a SnapConnectionRepository and a devices repository. Each get resolves
 * every provider once, in that order. newInstance hands the values by position to the view model
 * constructor, so each call yields a new view model.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.privevo.elica.iot.snap.SnapConnectionRepository;
import com.privevo.elica.repository.DevicesRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvisioningSnapViewModel_Factory implements Factory<ProvisioningSnapViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * The WifiManager comes through a provider like any repository, so this class does not look up
   * the system service itself. It takes whatever the binding supplies.
   */
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<SnapConnectionRepository> snapConnectionRepositoryProvider;

  private final Provider<DevicesRepoInterface> deviceRepositoryProvider;

  public ProvisioningSnapViewModel_Factory(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<SnapConnectionRepository> snapConnectionRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.snapConnectionRepositoryProvider = snapConnectionRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public ProvisioningSnapViewModel get() {
    // Every call asks all four providers again. Nothing from an earlier call is reused by this
    // class.
    return newInstance(contextProvider.get(), wifiManagerProvider.get(), snapConnectionRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static ProvisioningSnapViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<SnapConnectionRepository> snapConnectionRepositoryProvider,
      Provider<DevicesRepoInterface> deviceRepositoryProvider) {
    return new ProvisioningSnapViewModel_Factory(contextProvider, wifiManagerProvider, snapConnectionRepositoryProvider, deviceRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, bypassing providers
   * entirely.
   */
  public static ProvisioningSnapViewModel newInstance(Context context, WifiManager wifiManager,
      SnapConnectionRepository snapConnectionRepository, DevicesRepoInterface dri) {
    return new ProvisioningSnapViewModel(context, wifiManager, snapConnectionRepository, dri);
  }
}
