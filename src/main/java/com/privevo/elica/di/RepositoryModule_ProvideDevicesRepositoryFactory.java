/*
 * Supplies a DevicesRepoInterface to the dependency graph by taking seven dependencies from their
 * providers and handing them to RepositoryModule.provideDevicesRepository. The constructor and
 * create only store the module and the providers, so nothing is resolved until get() runs. Each
 * get() call resolves every provider once, in parameter order, and then calls the module method,
 * so this class keeps no instance between calls. The static provideDevicesRepository lets a caller
 * that already holds the dependencies skip the providers, and it applies the same non-null check
 * to the module's result.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDevicesRepositoryFactory implements Factory<DevicesRepoInterface> {
  /**
   * Kept as an instance because provideDevicesRepository is called on the module object, not
   * statically.
   */
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider;

  public RepositoryModule_ProvideDevicesRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider, Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider, Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sharedPreferencesRepoProvider = sharedPreferencesRepoProvider;
  }

  @Override
  public DevicesRepoInterface get() {
    // Arguments are resolved left to right, so serviceProvider is asked first and
    // sharedPreferencesRepoProvider last. A provider that throws stops the call before the module
    // method runs.
    return provideDevicesRepository(module, serviceProvider.get(), deviceDaoProvider.get(), dataUpdatesLogbookProvider.get(), contextProvider.get(), sessionManagerProvider.get(), iotServerConfigurationProvider.get(), sharedPreferencesRepoProvider.get());
  }

  public static RepositoryModule_ProvideDevicesRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider, Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider, Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesRepoProvider) {
    return new RepositoryModule_ProvideDevicesRepositoryFactory(module, serviceProvider, deviceDaoProvider, dataUpdatesLogbookProvider, contextProvider, sessionManagerProvider, iotServerConfigurationProvider, sharedPreferencesRepoProvider);
  }

  /**
   * The parameter order must match the module method, where context comes fourth, between the
   * logbook and the session manager.
   */
  public static DevicesRepoInterface provideDevicesRepository(RepositoryModule module,
      ServiceProvider serviceProvider, DeviceDao deviceDao,
      DataUpdatesLogbook dataUpdatesLogbook, Context context, SessionManager sessionManager,
      IotServerConfiguration iotServerConfiguration,
      SharedPreferencesRepoInterface sharedPreferencesRepository) {
    // checkNotNullFromProvides returns the value unchanged when it is present. It throws
    // NullPointerException if the module returned null, so a null repository never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.provideDevicesRepository(serviceProvider, deviceDao, dataUpdatesLogbook, context, sessionManager, iotServerConfiguration, sharedPreferencesRepository));
  }
}
