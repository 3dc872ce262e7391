/*
 * Sets two fields on an existing SplashActivity from two stored providers. injectMembers first
 * assigns the view-model factory through BaseActivity_MembersInjector's static setter, then
 * assigns sessionManager with this class's own setter, fetching one value from each provider per
 * call.
 */
package com.privevo.elica.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.elica.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SplashActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The view-model factory is assigned by reusing BaseActivity_MembersInjector's setter; this
    // class writes only sessionManager itself.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(SplashActivity instance,
      SessionManager sessionManager) {
    // A direct field write: a null argument is stored as is, and a repeated call replaces the
    // earlier manager.
    instance.sessionManager = sessionManager;
  }
}
