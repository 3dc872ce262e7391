/*
 * Supplies the CountryRepo, which RepositoryModule builds from a ServiceProvider and a
 * SessionManager, the same pair the authentication repository factory uses. get resolves both
 * providers on every call and hands them to the static provideCountryRepository, which calls the
 * module and rejects null.
 */
package com.privevo.elica.di;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.CountryRepo;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCountryRepositoryFactory implements Factory<CountryRepo> {
  private final RepositoryModule module;

  /**
   * A Provider of ServiceProvider, queried once for each get rather than held as a single
   * instance.
   */
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RepositoryModule_ProvideCountryRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CountryRepo get() {
    // Both dependencies are fetched fresh on each call, ServiceProvider first, and the resulting
    // repository is not kept.
    return provideCountryRepository(module, serviceProvider.get(), sessionManagerProvider.get());
  }

  public static RepositoryModule_ProvideCountryRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RepositoryModule_ProvideCountryRepositoryFactory(module, serviceProvider, sessionManagerProvider);
  }

  public static CountryRepo provideCountryRepository(RepositoryModule instance,
      ServiceProvider serviceProvider, SessionManager sessionManager) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideCountryRepository(serviceProvider, sessionManager));
  }
}
