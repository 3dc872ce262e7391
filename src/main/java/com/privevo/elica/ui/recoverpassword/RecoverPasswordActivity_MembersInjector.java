/*
 * Fills the viewModelFactory field of an existing RecoverPasswordActivity. The provider is kept
 * from construction; each injectMembers call fetches one factory from it and hands it to the
 * static setter, which writes the field directly.
 */
package com.privevo.elica.ui.recoverpassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoverPasswordActivity_MembersInjector implements MembersInjector<RecoverPasswordActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RecoverPasswordActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RecoverPasswordActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RecoverPasswordActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RecoverPasswordActivity instance) {
    // get() runs on every injection, so whether activities share one factory depends on the
    // provider's scope, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RecoverPasswordActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write from another class, so the field must be visible within this package; a
    // second call overwrites the first value.
    instance.viewModelFactory = viewModelFactory;
  }
}
