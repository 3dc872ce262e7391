/*
 * Fills a NotifySettingsFragment's injected fields from two providers held since construction. The
 * path matches the MoreActivity injector, except that the view-model factory goes through the base
 * fragment's injector instead of the base activity's. After that, the fragment's own
 * sessionManager field is set.
 */
package com.privevo.elica.ui.more;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.elica.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifySettingsFragment_MembersInjector implements MembersInjector<NotifySettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NotifySettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<NotifySettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new NotifySettingsFragment_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(NotifySettingsFragment instance) {
    // The fragment's base class receives its factory before the subclass field is assigned. Each
    // get() result comes straight from its provider at call time.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(NotifySettingsFragment instance,
      SessionManager sessionManager) {
    // This is a plain field write with no null check, so a null SessionManager from the provider
    // is stored as is.
    instance.sessionManager = sessionManager;
  }
}
