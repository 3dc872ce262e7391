/*
 * Assigns the sessionManager field of an ElicaViewModelFactory that already exists. injectMembers
 * fetches one SessionManager per call from the stored provider; the static injectSessionManager is
 * also called directly by ElicaViewModelFactory_Factory.get right after construction.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElicaViewModelFactory_MembersInjector implements MembersInjector<ElicaViewModelFactory> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ElicaViewModelFactory_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ElicaViewModelFactory> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new ElicaViewModelFactory_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(ElicaViewModelFactory instance) {
    // Resolves the provider on every call, so repeated injection may hand over a different manager
    // unless the provider is scoped.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(ElicaViewModelFactory instance,
      SessionManager sessionManager) {
    // A direct field write, so the field must be visible within this package; a null argument is
    // stored unchanged.
    instance.sessionManager = sessionManager;
  }
}
