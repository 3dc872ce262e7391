/*
 * Supplies FiltersDirectRepo instances to Dagger from five dependencies, including an Android
 * Context, the DeviceDao and a SharedPreferencesRepoInterface. create() and the constructor store
 * one provider per dependency. get() resolves them in declaration order, and newInstance passes
 * them to the FiltersDirectRepo constructor. The preferences dependency is reached through its
 * interface, so the binding for SharedPreferencesRepoInterface chooses the implementation.
 */
package com.privevo.elica.repository;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.network.IotServerConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FiltersDirectRepo_Factory implements Factory<FiltersDirectRepo> {
  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider;

  public FiltersDirectRepo_Factory(Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.sharedPreferencesRepoProvider = sharedPreferencesRepoProvider;
  }

  @Override
  public FiltersDirectRepo get() {
    // All five providers are asked again on every call, and each call yields a new
    // FiltersDirectRepo. Whether the dependencies themselves are shared depends on the providers.
    return newInstance(iotServerConfigurationProvider.get(), sessionManagerProvider.get(), contextProvider.get(), deviceDaoProvider.get(), sharedPreferencesRepoProvider.get());
  }

  public static FiltersDirectRepo_Factory create(
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    return new FiltersDirectRepo_Factory(iotServerConfigurationProvider, sessionManagerProvider, contextProvider, deviceDaoProvider, sharedPreferencesRepoProvider);
  }

  /**
   * The last parameter is named differently from the factory field but carries the same value.
   * Callers holding all five dependencies can call this without providers.
   */
  public static FiltersDirectRepo newInstance(IotServerConfiguration iotServerConfiguration,
      SessionManager sessionManager, Context context, DeviceDao deviceDao,
      SharedPreferencesRepoInterface sharedPreferencesRepoInterface) {
    return new FiltersDirectRepo(iotServerConfiguration, sessionManager, context, deviceDao, sharedPreferencesRepoInterface);
  }
}
