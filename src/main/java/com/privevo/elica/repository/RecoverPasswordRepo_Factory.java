/*
 * Supplies RecoverPasswordRepo instances to Dagger. The only dependency is a ServiceProvider,
 * resolved from the stored provider on every get() call and passed to newInstance, which calls the
 * constructor.
 */
package com.privevo.elica.repository;

import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecoverPasswordRepo_Factory implements Factory<RecoverPasswordRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  public RecoverPasswordRepo_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RecoverPasswordRepo get() {
    return newInstance(serviceProvider.get());
  }

  public static RecoverPasswordRepo_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new RecoverPasswordRepo_Factory(serviceProvider);
  }

  /**
   * Builds the repository from an already resolved ServiceProvider.
   */
  public static RecoverPasswordRepo newInstance(ServiceProvider serviceProvider) {
    return new RecoverPasswordRepo(serviceProvider);
  }
}
