/*
 * Supplies UserRegistrationRepo objects to Dagger by keeping a ServiceProvider provider and, on
 * each get(), pulling a ServiceProvider from it and passing it to newInstance. The static create()
 * and newInstance() methods build the factory or the repository without going through get().
 */
package com.privevo.elica.repository;

import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRegistrationRepo_Factory implements Factory<UserRegistrationRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  public UserRegistrationRepo_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserRegistrationRepo get() {
    // Each call builds a new UserRegistrationRepo.
    return newInstance(serviceProvider.get());
  }

  public static UserRegistrationRepo_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new UserRegistrationRepo_Factory(serviceProvider);
  }

  public static UserRegistrationRepo newInstance(ServiceProvider serviceProvider) {
    return new UserRegistrationRepo(serviceProvider);
  }
}
