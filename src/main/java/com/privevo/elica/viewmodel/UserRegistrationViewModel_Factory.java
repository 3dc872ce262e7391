/*
 * Builds a UserRegistrationViewModel for Dagger from providers of a Context, the SessionManager
 * and a UserRegistrationRepoInterface. The factory only stores these providers. Each get resolves
 * all three and forwards them to newInstance, which builds a new view model from them.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.UserRegistrationRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRegistrationViewModel_Factory implements Factory<UserRegistrationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserRegistrationRepoInterface> userRegistrationRepoProvider;

  public UserRegistrationViewModel_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRegistrationRepoInterface> userRegistrationRepoProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRegistrationRepoProvider = userRegistrationRepoProvider;
  }

  @Override
  public UserRegistrationViewModel get() {
    // Each call resolves the three providers afresh and creates a separate view model. Whether the
    // session manager and repository instances are shared across calls depends on the scoping of
    // the supplied providers.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), userRegistrationRepoProvider.get());
  }

  public static UserRegistrationViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<UserRegistrationRepoInterface> userRegistrationRepoProvider) {
    return new UserRegistrationViewModel_Factory(contextProvider, sessionManagerProvider, userRegistrationRepoProvider);
  }

  /**
   * Builds the view model directly from ready dependencies. It applies no null checks, so whatever
   * the providers return is passed straight to the constructor.
   */
  public static UserRegistrationViewModel newInstance(Context context,
      SessionManager sessionManager, UserRegistrationRepoInterface userRegistrationRepo) {
    return new UserRegistrationViewModel(context, sessionManager, userRegistrationRepo);
  }
}
