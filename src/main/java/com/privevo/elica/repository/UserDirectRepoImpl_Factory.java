/*
 * Supplies UserDirectRepoImpl objects to Dagger from three stored providers: a SessionManager, an
 * IotServerConfiguration and an Android Context. Each get() pulls one value from each provider and
 * passes all three to newInstance, which calls the repository constructor. The static create()
 * builds the factory from providers. The static newInstance() builds the repository from ready
 * values.
 */
package com.privevo.elica.repository;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.network.IotServerConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDirectRepoImpl_Factory implements Factory<UserDirectRepoImpl> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<Context> contextProvider;

  public UserDirectRepoImpl_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<Context> contextProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDirectRepoImpl get() {
    // Providers are queried in constructor-argument order, so the session manager is obtained
    // before the server configuration and the context.
    return newInstance(sessionManagerProvider.get(), iotServerConfigurationProvider.get(), contextProvider.get());
  }

  public static UserDirectRepoImpl_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<Context> contextProvider) {
    return new UserDirectRepoImpl_Factory(sessionManagerProvider, iotServerConfigurationProvider, contextProvider);
  }

  /**
   * The argument order here must match the UserDirectRepoImpl constructor, because the values are
   * passed straight through.
   */
  public static UserDirectRepoImpl newInstance(SessionManager sessionManager,
      IotServerConfiguration iotServerConfiguration, Context context) {
    return new UserDirectRepoImpl(sessionManager, iotServerConfiguration, context);
  }
}
