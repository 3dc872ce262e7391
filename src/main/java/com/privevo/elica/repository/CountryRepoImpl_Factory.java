/*
 * Supplies CountryRepoImpl instances to Dagger from a ServiceProvider and a SessionManager.
 * create() or the constructor keeps the two providers, and get() resolves them on each call and
 * forwards them to newInstance, which builds the repository.
 */
package com.privevo.elica.repository;

import com.privevo.elica.SessionManager;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryRepoImpl_Factory implements Factory<CountryRepoImpl> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public CountryRepoImpl_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public CountryRepoImpl get() {
    return newInstance(serviceProvider.get(), sessionManagerProvider.get());
  }

  public static CountryRepoImpl_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new CountryRepoImpl_Factory(serviceProvider, sessionManagerProvider);
  }

  /**
   * Callers that already hold both dependencies can use this directly and skip the providers; the
   * argument order must match the constructor.
   */
  public static CountryRepoImpl newInstance(ServiceProvider serviceProvider,
      SessionManager sessionManager) {
    return new CountryRepoImpl(serviceProvider, sessionManager);
  }
}
