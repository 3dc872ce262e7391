/*
 * Fills a ProductDetailsFragment's injected fields through Dagger's MembersInjector. The injector
 * keeps two Providers, and injectMembers takes one value from each. The view-model factory is
 * handed to the base fragment's injector, and the session manager is set directly on the fragment.
 */
package com.privevo.elica.ui.productsetting.core;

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
public final class ProductDetailsFragment_MembersInjector implements MembersInjector<ProductDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ProductDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ProductDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ProductDetailsFragment_MembersInjector(viewModelFactoryProvider, sessionManagerProvider);
  }

  // Every call invokes get() on both providers again, so reuse of instances depends on provider
  // scoping. The base-class factory is assigned before the session manager.
  @Override
  public void injectMembers(ProductDetailsFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // Static, so the session manager can be assigned without an injector instance. The given value
  // is stored unchanged, and null is not checked.
  public static void injectSessionManager(ProductDetailsFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
