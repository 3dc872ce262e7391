/*
 * Supplies a RecoverPasswordRepoInterface built by the module from a single ServiceProvider
 * dependency. Each time get() runs, it resolves that provider and passes the value to the static
 * provide method. That method calls the module and rejects a null result.
 */
package com.privevo.elica.di;

import com.privevo.elica.repository.RecoverPasswordRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRecoverPasswordRepoInterfaceFactory implements Factory<RecoverPasswordRepoInterface> {
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  /**
   * Stores the provider without calling it, so the ServiceProvider is not obtained until get()
   * runs.
   */
  public RepositoryModule_ProvideRecoverPasswordRepoInterfaceFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RecoverPasswordRepoInterface get() {
    return provideRecoverPasswordRepoInterface(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvideRecoverPasswordRepoInterfaceFactory create(
      RepositoryModule module, Provider<ServiceProvider> serviceProvider) {
    return new RepositoryModule_ProvideRecoverPasswordRepoInterfaceFactory(module, serviceProvider);
  }

  /**
   * Provides an instance of the RecoverPasswordRepoInterface.
   *
   * @param serviceProvider The service provider.
   * @return An instance of the RecoverPasswordRepoInterface.
   */
  public static RecoverPasswordRepoInterface provideRecoverPasswordRepoInterface(
      RepositoryModule module, ServiceProvider serviceProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. Otherwise
    // it returns the module's value as it is.
    return Preconditions.checkNotNullFromProvides(module.provideRecoverPasswordRepoInterface(serviceProvider));
  }
}
