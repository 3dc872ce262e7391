/*
 * Supplies DirectConnectionRepositoryImpl instances to Dagger. The repository is built from the
 * IotServerConfiguration, the SessionManager, the DeviceDao, an ApplianceLiveData and a
 * FiltersRepoInterface, each reached through its own provider field. get() resolves them left to
 * right and passes them to newInstance, which calls the constructor in the same order.
 */
package com.privevo.elica.repository;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.mqtt.ApplianceLiveData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectConnectionRepositoryImpl_Factory implements Factory<DirectConnectionRepositoryImpl> {
  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<ApplianceLiveData> applianceLiveDataProvider;

  /**
   * This provider is typed as the interface, not a concrete class, so the binding behind it
   * decides which implementation the repository receives.
   */
  private final Provider<FiltersRepoInterface> filtersRepoProvider;

  public DirectConnectionRepositoryImpl_Factory(
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<DeviceDao> deviceDaoProvider,
      Provider<ApplianceLiveData> applianceLiveDataProvider,
      Provider<FiltersRepoInterface> filtersRepoProvider) {
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.applianceLiveDataProvider = applianceLiveDataProvider;
    this.filtersRepoProvider = filtersRepoProvider;
  }

  @Override
  public DirectConnectionRepositoryImpl get() {
    // Providers are queried on each call in field order. An exception from one stops the rest, and
    // no repository is built.
    return newInstance(iotServerConfigurationProvider.get(), sessionManagerProvider.get(), deviceDaoProvider.get(), applianceLiveDataProvider.get(), filtersRepoProvider.get());
  }

  public static DirectConnectionRepositoryImpl_Factory create(
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<DeviceDao> deviceDaoProvider,
      Provider<ApplianceLiveData> applianceLiveDataProvider,
      Provider<FiltersRepoInterface> filtersRepoProvider) {
    return new DirectConnectionRepositoryImpl_Factory(iotServerConfigurationProvider, sessionManagerProvider, deviceDaoProvider, applianceLiveDataProvider, filtersRepoProvider);
  }

  public static DirectConnectionRepositoryImpl newInstance(
      IotServerConfiguration iotServerConfiguration, SessionManager sessionManager,
      DeviceDao deviceDao, ApplianceLiveData applianceLiveData,
      FiltersRepoInterface filtersRepo) {
    return new DirectConnectionRepositoryImpl(iotServerConfiguration, sessionManager, deviceDao, applianceLiveData, filtersRepo);
  }
}
