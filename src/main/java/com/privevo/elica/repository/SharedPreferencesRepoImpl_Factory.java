/*
 * Supplies SharedPreferencesRepoImpl instances to Dagger from a single Android Context. get()
 * resolves the context provider each time, and newInstance passes the result to the constructor.
 */
package com.privevo.elica.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesRepoImpl_Factory implements Factory<SharedPreferencesRepoImpl> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesRepoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesRepoImpl get() {
    // Each call builds a new repository holding whatever Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static SharedPreferencesRepoImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesRepoImpl_Factory(contextProvider);
  }

  public static SharedPreferencesRepoImpl newInstance(Context context) {
    return new SharedPreferencesRepoImpl(context);
  }
}
