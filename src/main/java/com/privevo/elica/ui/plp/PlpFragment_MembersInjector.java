/*
 * Fills a PlpFragment's injected fields through Dagger's MembersInjector. The two Providers are
 * held for the injector's lifetime. On injectMembers, the view-model factory goes through the base
 * fragment's injector, then the session manager is assigned on the fragment itself.
 */
package com.privevo.elica.ui.plp;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.elica.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlpFragment_MembersInjector implements MembersInjector<PlpFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public PlpFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PlpFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new PlpFragment_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  // Both providers are queried anew on each call, so instance sharing follows their scoping. The
  // inherited factory field is written before the session manager.
  @Override
  public void injectMembers(PlpFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // Static, so the field can be set with no injector instance. The argument is assigned as is,
  // without a null check.
  public static void injectSessionManager(PlpFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
