/*
 * Supplies the AuthenticationRepoInterface, which RepositoryModule builds from a ServiceProvider
 * and a SessionManager. get resolves both providers on every call and passes them to the static
 * provideAuthenticationRepository, which calls the module and checks for null. Only the interface
 * type is visible through this factory.
 */
package com.privevo.elica.di;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.AuthenticationRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAuthenticationRepositoryFactory implements Factory<AuthenticationRepoInterface> {
  private final RepositoryModule module;

  /**
   * Despite its name, this field is a Provider of ServiceProvider, and a ServiceProvider instance
   * is fetched from it on each get.
   */
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RepositoryModule_ProvideAuthenticationRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AuthenticationRepoInterface get() {
    // The ServiceProvider is resolved before the SessionManager because arguments evaluate left to
    // right, and no result is cached between calls.
    return provideAuthenticationRepository(module, serviceProvider.get(), sessionManagerProvider.get());
  }

  public static RepositoryModule_ProvideAuthenticationRepositoryFactory create(
      RepositoryModule module, Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RepositoryModule_ProvideAuthenticationRepositoryFactory(module, serviceProvider, sessionManagerProvider);
  }

  public static AuthenticationRepoInterface provideAuthenticationRepository(
      RepositoryModule instance, ServiceProvider serviceProvider,
      SessionManager sessionManager) {
    // A null repository from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationRepository(serviceProvider, sessionManager));
  }
}
