/*
 * Creates a PresetRepository for injection from the module and six providers: context, service
 * provider, preset DAO, data-updates logbook, session manager and IoT server configuration.
 * Construction only stores them. Each get() resolves all six in that order and forwards them to
 * RepositoryModule.providePresetsRepository. The result is checked for null before it is returned.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.PresetDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.PresetRepository;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePresetsRepositoryFactory implements Factory<PresetRepository> {
  /**
   * Kept so that providePresetsRepository can be invoked on this module instance.
   */
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PresetDao> presetDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  public RepositoryModule_ProvidePresetsRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ServiceProvider> serviceProvider,
      Provider<PresetDao> presetDaoProvider, Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.presetDaoProvider = presetDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
  }

  @Override
  public PresetRepository get() {
    // Context is resolved first because the module method takes it as its first parameter. Every
    // provider is asked again on each call, so this factory holds no instance of its own.
    return providePresetsRepository(module, contextProvider.get(), serviceProvider.get(), presetDaoProvider.get(), dataUpdatesLogbookProvider.get(), sessionManagerProvider.get(), iotServerConfigurationProvider.get());
  }

  public static RepositoryModule_ProvidePresetsRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<ServiceProvider> serviceProvider,
      Provider<PresetDao> presetDaoProvider, Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider) {
    return new RepositoryModule_ProvidePresetsRepositoryFactory(module, contextProvider, serviceProvider, presetDaoProvider, dataUpdatesLogbookProvider, sessionManagerProvider, iotServerConfigurationProvider);
  }

  /**
   * Lets a caller that holds the six values build the repository without providers; the same null
   * check applies.
   */
  public static PresetRepository providePresetsRepository(RepositoryModule module, Context context,
      ServiceProvider serviceProvider, PresetDao presetDao,
      DataUpdatesLogbook dataUpdatesLogbook, SessionManager sessionManager,
      IotServerConfiguration iotServerConfiguration) {
    // NullPointerException is thrown from here if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.providePresetsRepository(context, serviceProvider, presetDao, dataUpdatesLogbook, sessionManager, iotServerConfiguration));
  }
}
