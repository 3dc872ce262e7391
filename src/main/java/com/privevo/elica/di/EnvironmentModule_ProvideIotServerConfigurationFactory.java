/*
 * Supplies an IotServerConfiguration built by EnvironmentModule from a SessionManager. get fetches
 * the SessionManager from its provider on every call and passes it to the static
 * provideIotServerConfiguration, which then checks that the module returned non-null.
 */
package com.privevo.elica.di;

import com.privevo.elica.SessionManager;
import com.privevo.elica.network.IotServerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideIotServerConfigurationFactory implements Factory<IotServerConfiguration> {
  private final EnvironmentModule module;

  /**
   * The configuration is built from the SessionManager this provider yields at the moment get
   * runs.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  public EnvironmentModule_ProvideIotServerConfigurationFactory(EnvironmentModule module,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public IotServerConfiguration get() {
    // Nothing is cached, so each call uses whatever SessionManager the provider returns at that
    // time.
    return provideIotServerConfiguration(module, sessionManagerProvider.get());
  }

  public static EnvironmentModule_ProvideIotServerConfigurationFactory create(
      EnvironmentModule module, Provider<SessionManager> sessionManagerProvider) {
    return new EnvironmentModule_ProvideIotServerConfigurationFactory(module, sessionManagerProvider);
  }

  public static IotServerConfiguration provideIotServerConfiguration(EnvironmentModule instance,
      SessionManager sessionManager) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideIotServerConfiguration(sessionManager));
  }
}
