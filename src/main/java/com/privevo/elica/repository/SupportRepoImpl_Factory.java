/*
 * Supplies SupportRepoImpl objects to Dagger by keeping a ServiceProvider provider and, on each
 * get(), pulling a ServiceProvider from it and passing it to newInstance. The static create() and
 * newInstance() methods build the factory or the repository without going through get().
 */
package com.privevo.elica.repository;

import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportRepoImpl_Factory implements Factory<SupportRepoImpl> {
  private final Provider<ServiceProvider> serviceProvider;

  public SupportRepoImpl_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SupportRepoImpl get() {
    // Each call builds a new SupportRepoImpl.
    return newInstance(serviceProvider.get());
  }

  public static SupportRepoImpl_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new SupportRepoImpl_Factory(serviceProvider);
  }

  public static SupportRepoImpl newInstance(ServiceProvider serviceProvider) {
    return new SupportRepoImpl(serviceProvider);
  }
}
