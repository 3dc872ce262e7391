/*
 * Supplies a SupportRepoInterface from the module, which needs only a ServiceProvider. get()
 * resolves that provider on each call and delegates to the static provideSupportRepository. The
 * provider-based path and the direct path therefore share one null check.
 */
package com.privevo.elica.di;

import com.privevo.elica.repository.SupportRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSupportRepositoryFactory implements Factory<SupportRepoInterface> {
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  /**
   * Only records the module and the provider; no dependency is created here.
   */
  public RepositoryModule_ProvideSupportRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SupportRepoInterface get() {
    return provideSupportRepository(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvideSupportRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider) {
    return new RepositoryModule_ProvideSupportRepositoryFactory(module, serviceProvider);
  }

  /**
   * Provides an instance of the SupportRepoInterface.
   *
   * @param serviceProvider The service provider.
   * @return An instance of the SupportRepoInterface.
   */
  public static SupportRepoInterface provideSupportRepository(RepositoryModule module,
      ServiceProvider serviceProvider) {
    // If the module returns null, NullPointerException is thrown rather than passing null on.
    return Preconditions.checkNotNullFromProvides(module.provideSupportRepository(serviceProvider));
  }
}
