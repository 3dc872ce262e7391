/*
 * Fills a HoodProductSettingActivity's injected fields through Dagger's MembersInjector. Two
 * Providers are stored at construction and read on each injectMembers call. The view-model factory
 * is set through the base activity's injector, then the session manager is written into the
 * activity's own field.
 */
package com.privevo.elica.ui.productsetting.hood;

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
public final class HoodProductSettingActivity_MembersInjector implements MembersInjector<HoodProductSettingActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public HoodProductSettingActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<HoodProductSettingActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HoodProductSettingActivity_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  // Both providers are asked for a value on every call, so whether the same instance is reused
  // depends on how they are scoped. The inherited factory is set first, then the session manager.
  @Override
  public void injectMembers(HoodProductSettingActivity instance) {
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // Static, so the field can be set without creating an injector. The value is assigned exactly as
  // passed, with no null check.
  public static void injectSessionManager(HoodProductSettingActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
