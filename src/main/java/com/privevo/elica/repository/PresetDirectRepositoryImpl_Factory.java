/*
 * Supplies PresetDirectRepositoryImpl instances to Dagger from an Android Context, the
 * IotServerConfiguration and the SessionManager. The factory keeps one provider per dependency.
 * get() resolves them in that order, and newInstance passes them to the repository constructor.
 * Context comes first here, while the other direct repositories in this package take it later, so
 * argument order follows each constructor rather than a shared pattern.
 */
package com.privevo.elica.repository;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.network.IotServerConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresetDirectRepositoryImpl_Factory implements Factory<PresetDirectRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<IotServerConfiguration> iotServerConfigurationProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public PresetDirectRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.iotServerConfigurationProvider = iotServerConfigurationProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public PresetDirectRepositoryImpl get() {
    // Each call resolves all three providers afresh and returns a new repository.
    return newInstance(contextProvider.get(), iotServerConfigurationProvider.get(), sessionManagerProvider.get());
  }

  public static PresetDirectRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<IotServerConfiguration> iotServerConfigurationProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new PresetDirectRepositoryImpl_Factory(contextProvider, iotServerConfigurationProvider, sessionManagerProvider);
  }

  public static PresetDirectRepositoryImpl newInstance(Context context,
      IotServerConfiguration iotServerConfiguration, SessionManager sessionManager) {
    return new PresetDirectRepositoryImpl(context, iotServerConfiguration, sessionManager);
  }
}
