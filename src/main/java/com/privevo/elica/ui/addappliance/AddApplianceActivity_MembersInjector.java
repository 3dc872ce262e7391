/*
 * Fills the injected fields of an AddApplianceActivity from three stored providers. injectMembers
 * first sets the inherited viewModelFactory through BaseActivity_MembersInjector, then sets
 * sessionManager and wifiNetworksLiveData through this class's static setters. Each setter writes
 * its field directly, and create() builds the injector from the providers.
 */
package com.privevo.elica.ui.addappliance;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.elica.WifiNetworksLiveData;
import com.privevo.elica.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddApplianceActivity_MembersInjector implements MembersInjector<AddApplianceActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<WifiNetworksLiveData> wifiNetworksLiveDataProvider;

  public AddApplianceActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WifiNetworksLiveData> wifiNetworksLiveDataProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.wifiNetworksLiveDataProvider = wifiNetworksLiveDataProvider;
  }

  public static MembersInjector<AddApplianceActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<WifiNetworksLiveData> wifiNetworksLiveDataProvider) {
    return new AddApplianceActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider, wifiNetworksLiveDataProvider);
  }

  @Override
  public void injectMembers(AddApplianceActivity instance) {
    // Each provider is queried once per injectMembers call. The superclass field is assigned
    // before the two subclass fields.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectWifiNetworksLiveData(instance, wifiNetworksLiveDataProvider.get());
  }

  public static void injectSessionManager(AddApplianceActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Stores the Wi-Fi networks LiveData as given. Whether several activities share one instance
   * depends on how the provider is scoped.
   */
  public static void injectWifiNetworksLiveData(AddApplianceActivity instance,
      WifiNetworksLiveData wifiNetworksLiveData) {
    instance.wifiNetworksLiveData = wifiNetworksLiveData;
  }
}
