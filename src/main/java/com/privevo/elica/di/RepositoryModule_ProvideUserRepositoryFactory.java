/*
 * Supplies a UserRepoInterface to Dagger's object graph by handing the work to
 * RepositoryModule.provideUserRepository. The constructor and create() only store the module and
 * six providers, and nothing is resolved until get(). get() pulls one value from each provider and
 * passes them, with the module, to the static provideUserRepository. That static method can also
 * be called directly with ready-made arguments, and it rejects a null result.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.db.dao.UserDao;
import com.privevo.elica.network.IotServerConfiguration;
import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.UserRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepoInterface> {
  /**
   * Module instance whose provideUserRepository builds the repository; the same instance is used
   * on every get().
   */
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider, Provider<UserDao> userDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.userDaoProvider = userDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves all six providers again, left to right in argument order, and asks the
   * module for a repository. This factory keeps no result between calls, so any reuse depends on
   * the providers and the module.
   */
  @Override
  public UserRepoInterface get() {
    return provideUserRepository(module, serviceProvider.get(), userDaoProvider.get(), dataUpdatesLogbookProvider.get(), sessionManagerProvider.get(), iotServerConfigurationProvider.get(), contextProvider.get());
  }

  /**
   * Does the same as the constructor; no provider is queried here.
   */
  public static RepositoryModule_ProvideUserRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider, Provider<UserDao> userDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideUserRepositoryFactory(module, serviceProvider, userDaoProvider, dataUpdatesLogbookProvider, sessionManagerProvider, iotServerConfigurationProvider, contextProvider);
  }

  public static UserRepoInterface provideUserRepository(RepositoryModule instance,
      ServiceProvider serviceProvider, UserDao userDao, DataUpdatesLogbook dataUpdatesLogbook,
      SessionManager sessionManager, IotServerConfiguration iotServerConfiguration,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(serviceProvider, userDao, dataUpdatesLogbook, sessionManager, iotServerConfiguration, context));
  }
}
