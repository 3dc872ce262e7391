/*
 * Fills a HoodActivity's injected fields through Dagger's MembersInjector. The two stored
 * Providers are read on every injectMembers call. The view-model factory goes through the base
 * activity's injector, and the session manager is assigned directly.
 */
package com.privevo.elica.ui.pdp.hood;

import androidx.lifecycle.ViewModelProvider;

import com.privevo.elica.SessionManager;
import com.privevo.elica.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HoodActivity_MembersInjector implements MembersInjector<HoodActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public HoodActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<HoodActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HoodActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  // Each call asks both providers for a fresh value, so whether instances are shared depends on
  // how the providers are scoped. The base-class factory is set before the session manager.
  @Override
  public void injectMembers(HoodActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // Static, so the field can be set without an injector instance. The value is assigned exactly as
  // given, with no null check.
  public static void injectSessionManager(HoodActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
