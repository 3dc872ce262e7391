/*
 * Fills a MoreActivity's injected fields from a view-model factory provider and a SessionManager
 * provider held since construction. injectMembers passes the factory to the base activity's
 * injector first and then sets sessionManager. The static helpers let callers build an injector or
 * set the session manager alone.
 */
package com.privevo.elica.ui.more;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.elica.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreActivity_MembersInjector implements MembersInjector<MoreActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public MoreActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<MoreActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new MoreActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(MoreActivity instance) {
    // Each call reads both providers again, so injecting twice assigns whatever the providers
    // return at that moment.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(MoreActivity instance, SessionManager sessionManager) {
    // The direct assignment needs sessionManager to be visible in this package.
    instance.sessionManager = sessionManager;
  }
}
