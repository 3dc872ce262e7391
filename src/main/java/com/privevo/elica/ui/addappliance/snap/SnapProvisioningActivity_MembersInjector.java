/*
 * Fills a SnapProvisioningActivity's injected fields from two Provider objects held since
 * construction. Each injectMembers call asks both providers for a value. It passes the view-model
 * factory to the base activity's injector and then sets wifiNetworksLiveData itself. The static
 * create method builds an injector. The static injectWifiNetworksLiveData method sets that one
 * field without needing an injector instance.
 */
package com.privevo.elica.ui.addappliance.snap;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.WifiNetworksLiveData;
import com.privevo.elica.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapProvisioningActivity_MembersInjector implements MembersInjector<SnapProvisioningActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<WifiNetworksLiveData> wifiNetworksLiveDataProvider;

  public SnapProvisioningActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<WifiNetworksLiveData> wifiNetworksLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.wifiNetworksLiveDataProvider = wifiNetworksLiveDataProvider;
  }

  public static MembersInjector<SnapProvisioningActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<WifiNetworksLiveData> wifiNetworksLiveDataProvider) {
    return new SnapProvisioningActivity_MembersInjector(viewModelFactoryProvider, wifiNetworksLiveDataProvider);
  }

  @Override
  public void injectMembers(SnapProvisioningActivity instance) {
    // The base-class field is set before the subclass field. Whether each get() returns a new or a
    // shared object is decided by the provider, not here.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectWifiNetworksLiveData(instance, wifiNetworksLiveDataProvider.get());
  }

  public static void injectWifiNetworksLiveData(SnapProvisioningActivity instance,
      WifiNetworksLiveData wifiNetworksLiveData) {
    // The direct assignment requires the field to be visible in this package, so it cannot be
    // private.
    instance.wifiNetworksLiveData = wifiNetworksLiveData;
  }
}
