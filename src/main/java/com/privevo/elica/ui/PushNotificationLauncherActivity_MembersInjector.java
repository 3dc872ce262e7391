/*
 * Fills the injected fields of a PushNotificationLauncherActivity from two stored providers.
 * injectMembers sets the inherited viewModelFactory through BaseActivity_MembersInjector's static
 * helper, then sets sessionManager through this class's own static setter. create() builds the
 * injector from the two providers.
 */
package com.privevo.elica.ui;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationLauncherActivity_MembersInjector implements MembersInjector<PushNotificationLauncherActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public PushNotificationLauncherActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PushNotificationLauncherActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new PushNotificationLauncherActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(PushNotificationLauncherActivity instance) {
    // Reuses the BaseActivity helper so this subclass gets the same viewModelFactory assignment as
    // a plain BaseActivity, before its own field is set.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Writes the field directly, so it stays null until injectMembers has run.
   */
  public static void injectSessionManager(PushNotificationLauncherActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
