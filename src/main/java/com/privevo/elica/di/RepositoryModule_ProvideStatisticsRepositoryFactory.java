/*
 * Supplies a StatisticsRepoInterface built by the module from a ServiceProvider. Each get()
 * resolves the ServiceProvider and routes it through the static provideStatisticsRepository, which
 * calls the module. The constructor and create only store references.
 */
package com.privevo.elica.di;

import com.privevo.elica.repository.StatisticsRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideStatisticsRepositoryFactory implements Factory<StatisticsRepoInterface> {
  /**
   * Needed because provideStatisticsRepository is an instance method of the module.
   */
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  public RepositoryModule_ProvideStatisticsRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public StatisticsRepoInterface get() {
    // No caching here: every call resolves the provider and runs the module method again.
    return provideStatisticsRepository(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvideStatisticsRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider) {
    return new RepositoryModule_ProvideStatisticsRepositoryFactory(module, serviceProvider);
  }

  /**
   * Provides an instance of the StatisticsRepoInterface.
   *
   * @param serviceProvider The service provider.
   * @return An instance of the StatisticsRepoInterface.
   */
  public static StatisticsRepoInterface provideStatisticsRepository(RepositoryModule module,
      ServiceProvider serviceProvider) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideStatisticsRepository(serviceProvider));
  }
}
