/*
 * Creates NavigationViewModelImpl objects for a Dagger graph. It stores four providers, for a
 * context, a session manager, a shared preferences repository and a user repository. Each get call
 * draws one value from every provider and passes them to newInstance, which runs the view model
 * constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.SharedPreferencesRepoInterface;
import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationViewModelImpl_Factory implements Factory<NavigationViewModelImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider;

  private final Provider<UserRepoInterface> userRepositoryProvider;

  public NavigationViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<UserRepoInterface> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public NavigationViewModelImpl get() {
    // Values are drawn in constructor order, context first and user repository last, and a new
    // view model is returned on every call.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), sharedPreferencesProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Gives the same result as the public constructor, with the providers in the same order.
   */
  public static NavigationViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<SharedPreferencesRepoInterface> sharedPreferencesProvider,
      Provider<UserRepoInterface> userRepositoryProvider) {
    return new NavigationViewModelImpl_Factory(contextProvider, sessionManagerProvider, sharedPreferencesProvider, userRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the view model without providers.
   */
  public static NavigationViewModelImpl newInstance(Context context, SessionManager sessionManager,
      SharedPreferencesRepoInterface sharedPreferences, UserRepoInterface userRepository) {
    return new NavigationViewModelImpl(context, sessionManager, sharedPreferences, userRepository);
  }
}
