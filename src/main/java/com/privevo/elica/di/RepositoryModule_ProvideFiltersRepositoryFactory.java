/*
 * Produces a FiltersRepoInterface for injection from eight providers: service provider, filter
 * DAO, device DAO, data-updates logbook, session manager, IoT server configuration,
 * shared-preferences repository and context. The constructor and create record the providers
 * without resolving any of them. get() resolves them in that order and passes the results to
 * RepositoryModule.provideFiltersRepository, whose return is checked for null before it is handed
 * out. An exception from any provider propagates out of get(), and the module method is not
 * called.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.db.dao.FilterDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.FiltersRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFiltersRepositoryFactory implements Factory<FiltersRepoInterface> {
  /**
   * Held so the non-static provideFiltersRepository can be called on this module instance.
   */
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<FilterDao> filterDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider;

  private final Provider<Context> contextProvider;

  /**
   * The parameters mirror the module method's order, wrapped in Provider. Here context comes last,
   * unlike in the devices factory, where it is fourth.
   */
  public RepositoryModule_ProvideFiltersRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider, Provider<FilterDao> filterDaoProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.filterDaoProvider = filterDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sharedPreferencesRepoProvider = sharedPreferencesRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FiltersRepoInterface get() {
    // Nine arguments in total: the module, then one freshly resolved value per provider. No result
    // is kept between calls.
    return provideFiltersRepository(module, serviceProvider.get(), filterDaoProvider.get(), deviceDaoProvider.get(), dataUpdatesLogbookProvider.get(), sessionManagerProvider.get(), iotServerConfigurationProvider.get(), sharedPreferencesRepoProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideFiltersRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider, Provider<FilterDao> filterDaoProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideFiltersRepositoryFactory(module, serviceProvider, filterDaoProvider, deviceDaoProvider, dataUpdatesLogbookProvider, sessionManagerProvider, iotServerConfigurationProvider, sharedPreferencesRepoProvider, contextProvider);
  }

  /**
   * Direct entry point for callers that already hold the eight dependencies. It skips the Provider
   * lookups but keeps the same null check on the result.
   */
  public static FiltersRepoInterface provideFiltersRepository(RepositoryModule module,
      ServiceProvider serviceProvider, FilterDao filterDao, DeviceDao deviceDao,
      DataUpdatesLogbook dataUpdatesLogbook, SessionManager sessionManager,
      IotServerConfiguration iotServerConfiguration,
      SharedPreferencesRepoInterface sharedPreferencesRepository, Context context) {
    // Throws NullPointerException if provideFiltersRepository returns null, rather than letting
    // null be injected.
    return Preconditions.checkNotNullFromProvides(module.provideFiltersRepository(serviceProvider, filterDao, deviceDao, dataUpdatesLogbook, sessionManager, iotServerConfiguration, sharedPreferencesRepository, context));
  }
}
