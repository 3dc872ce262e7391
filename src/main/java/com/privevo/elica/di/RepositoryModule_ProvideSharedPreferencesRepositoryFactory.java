/*
 * Supplies a SharedPreferencesRepoInterface that the module builds from an Android Context. The
 * context provider is stored at construction and resolved on every get(). Its value goes to the
 * static provideSharedPreferencesRepository and from there to the module. No instance is kept
 * here, so each get() asks the module again.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.repository.SharedPreferencesRepoInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSharedPreferencesRepositoryFactory implements Factory<SharedPreferencesRepoInterface> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideSharedPreferencesRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesRepoInterface get() {
    return provideSharedPreferencesRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideSharedPreferencesRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideSharedPreferencesRepositoryFactory(module, contextProvider);
  }

  /**
   * Provides an instance of the SharedPreferencesRepoInterface.
   *
   * @param context The Android context.
   * @return An instance of the SharedPreferencesRepoInterface.
   */
  public static SharedPreferencesRepoInterface provideSharedPreferencesRepository(
      RepositoryModule module, Context context) {
    // A null from the module is turned into a NullPointerException instead of being returned to
    // the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferencesRepository(context));
  }
}
