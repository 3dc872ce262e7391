/*
 * Supplies AuthenticationRepo instances to Dagger by pairing a ServiceProvider and a
 * SessionManager, each drawn from its own stored provider. create() wraps the two providers, and
 * get() resolves both and passes them to newInstance, which calls the constructor in the same
 * argument order.
 */
package com.privevo.elica.repository;

import com.privevo.elica.SessionManager;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationRepo_Factory implements Factory<AuthenticationRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public AuthenticationRepo_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public AuthenticationRepo get() {
    // Both providers are resolved on every call, with the service provider first.
    return newInstance(serviceProvider.get(), sessionManagerProvider.get());
  }

  public static AuthenticationRepo_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new AuthenticationRepo_Factory(serviceProvider, sessionManagerProvider);
  }

  public static AuthenticationRepo newInstance(ServiceProvider serviceProvider,
      SessionManager sessionManager) {
    return new AuthenticationRepo(serviceProvider, sessionManager);
  }
}
