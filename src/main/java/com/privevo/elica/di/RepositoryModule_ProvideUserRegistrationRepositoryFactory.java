/*
 * Supplies a UserRegistrationRepoInterface that the module builds from a ServiceProvider. The
 * constructor and create store only the module and the provider. Each time get() runs, it resolves
 * the ServiceProvider and hands it to the static provideUserRegistrationRepository, which calls
 * the module and checks its result.
 */
package com.privevo.elica.di;

import com.privevo.elica.repository.UserRegistrationRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserRegistrationRepositoryFactory implements Factory<UserRegistrationRepoInterface> {
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  public RepositoryModule_ProvideUserRegistrationRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserRegistrationRepoInterface get() {
    // Each call returns whatever the module produces for a freshly resolved ServiceProvider; this
    // class caches nothing.
    return provideUserRegistrationRepository(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvideUserRegistrationRepositoryFactory create(
      RepositoryModule module, Provider<ServiceProvider> serviceProvider) {
    return new RepositoryModule_ProvideUserRegistrationRepositoryFactory(module, serviceProvider);
  }

  /**
   * Provides an instance of the UserRegistrationRepoInterface.
   *
   * @param serviceProvider The service provider.
   * @return An instance of the UserRegistrationRepoInterface.
   */
  public static UserRegistrationRepoInterface provideUserRegistrationRepository(
      RepositoryModule module, ServiceProvider serviceProvider) {
    // A null result from the module ends in NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideUserRegistrationRepository(serviceProvider));
  }
}
