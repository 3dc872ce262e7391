/*
 * Creates ModeSelectViewModel objects for a Dagger graph. It stores providers for a context, a
 * session manager and a shared preferences repository. Each get call draws one value from each, in
 * that order, and passes them to newInstance, which runs the view model constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModeSelectViewModel_Factory implements Factory<ModeSelectViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  public ModeSelectViewModel_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ModeSelectViewModel get() {
    // Every call returns a new view model, even when the providers hand back shared instances.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), sharedPreferencesProvider.get());
  }

  public static ModeSelectViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider) {
    return new ModeSelectViewModel_Factory(contextProvider, sessionManagerProvider, sharedPreferencesProvider);
  }

  /**
   * Builds the view model from dependencies already in hand, in the same order as the providers.
   */
  public static ModeSelectViewModel newInstance(Context context, SessionManager sessionManager,
      SharedPreferencesRepoInterface sharedPreferences) {
    return new ModeSelectViewModel(context, sessionManager, sharedPreferences);
  }
}
