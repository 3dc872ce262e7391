/*
 * Fills a HoodGeneralFragment's injected fields through Dagger's MembersInjector. Each
 * injectMembers call takes one value from each stored Provider. The view-model factory is passed
 * to the base fragment's injector, and the session manager is written straight into the fragment's
 * field.
 */
package com.privevo.elica.ui.pdp.hood.general;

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
public final class HoodGeneralFragment_MembersInjector implements MembersInjector<HoodGeneralFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public HoodGeneralFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<HoodGeneralFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HoodGeneralFragment_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  // Calls get() on both providers on every call, so the provider's scoping decides whether
  // instances are reused. The inherited factory field is set first.
  @Override
  public void injectMembers(HoodGeneralFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // Static, so callers can assign the session manager without building an injector. The value is
  // stored unchanged, and null is not rejected.
  public static void injectSessionManager(HoodGeneralFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
