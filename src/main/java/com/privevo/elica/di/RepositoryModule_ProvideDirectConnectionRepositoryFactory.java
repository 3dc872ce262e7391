/*
 * Builds a DirectConnectionRepository for injection from the module plus five providers: session
 * manager, IoT server configuration, device DAO, appliance live data and the filters repository.
 * The providers are only stored at construction and are resolved on each get(). After that the
 * module method is called and its result is checked for null. FiltersRepoInterface is also a type
 * this module provides through provideFiltersRepository, so this binding depends on another
 * repository binding.
 */
package com.privevo.elica.di;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.elica.repository.DirectConnectionRepository;
import com.privevo.elica.repository.FiltersRepoInterface;
import com.privevo.mqtt.ApplianceLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDirectConnectionRepositoryFactory implements Factory<DirectConnectionRepository> {
  private final RepositoryModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<ApplianceLiveData> applianceLiveDataProvider;

  private final Provider<FiltersRepoInterface> filtersRepoInterfaceProvider;

  public RepositoryModule_ProvideDirectConnectionRepositoryFactory(RepositoryModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<ApplianceLiveData> applianceLiveDataProvider,
      Provider<FiltersRepoInterface> filtersRepoInterfaceProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.applianceLiveDataProvider = applianceLiveDataProvider;
    this.filtersRepoInterfaceProvider = filtersRepoInterfaceProvider;
  }

  @Override
  public DirectConnectionRepository get() {
    // This class holds no cached result, so each get() call resolves all five providers again and
    // runs the module method anew.
    return provideDirectConnectionRepository(module, sessionManagerProvider.get(), iotServerConfigurationProvider.get(), deviceDaoProvider.get(), applianceLiveDataProvider.get(), filtersRepoInterfaceProvider.get());
  }

  public static RepositoryModule_ProvideDirectConnectionRepositoryFactory create(
      RepositoryModule module, Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<ApplianceLiveData> applianceLiveDataProvider,
      Provider<FiltersRepoInterface> filtersRepoInterfaceProvider) {
    // Performs no resolution; the returned factory asks its providers for values only when get()
    // is called.
    return new RepositoryModule_ProvideDirectConnectionRepositoryFactory(module, sessionManagerProvider, iotServerConfigurationProvider, deviceDaoProvider, applianceLiveDataProvider, filtersRepoInterfaceProvider);
  }

  public static DirectConnectionRepository provideDirectConnectionRepository(
      RepositoryModule module, SessionManager sessionManager,
      IotServerConfiguration iotServerConfiguration, DeviceDao deviceDao,
      ApplianceLiveData applianceLiveData, FiltersRepoInterface filtersRepoInterface) {
    // The module receives sessionManager, iotServerConfiguration, deviceDao, applianceLiveData and
    // filtersRepoInterface in that order. A null return raises NullPointerException from
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideDirectConnectionRepository(sessionManager, iotServerConfiguration, deviceDao, applianceLiveData, filtersRepoInterface));
  }
}
