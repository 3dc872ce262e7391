/*
 * Supplies StatisticsRepo instances to Dagger from a single ServiceProvider, which get() resolves
 * on every call before newInstance passes it to the StatisticsRepo constructor.
 */
package com.privevo.elica.repository;

import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsRepo_Factory implements Factory<StatisticsRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  public StatisticsRepo_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public StatisticsRepo get() {
    return newInstance(serviceProvider.get());
  }

  public static StatisticsRepo_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new StatisticsRepo_Factory(serviceProvider);
  }

  /**
   * Lets callers that already hold a ServiceProvider build the repository without a provider.
   */
  public static StatisticsRepo newInstance(ServiceProvider serviceProvider) {
    return new StatisticsRepo(serviceProvider);
  }
}
