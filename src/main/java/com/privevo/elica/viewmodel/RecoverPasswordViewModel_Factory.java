/*
 * Supplies RecoverPasswordViewModel objects to the Dagger graph from three providers: a Context, a
 * SessionManager and a password-recovery repository. Each get resolves them in that order and
 * newInstance passes them to the constructor, giving a new view model per call.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.RecoverPasswordRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecoverPasswordViewModel_Factory implements Factory<RecoverPasswordViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RecoverPasswordRepoInterface> recoverPasswordRepoProvider;

  public RecoverPasswordViewModel_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RecoverPasswordRepoInterface> recoverPasswordRepoProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.recoverPasswordRepoProvider = recoverPasswordRepoProvider;
  }

  @Override
  public RecoverPasswordViewModel get() {
    // Each call fetches fresh values from the providers. This factory stores no view model or
    // dependency between calls.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), recoverPasswordRepoProvider.get());
  }

  public static RecoverPasswordViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RecoverPasswordRepoInterface> recoverPasswordRepoProvider) {
    return new RecoverPasswordViewModel_Factory(contextProvider, sessionManagerProvider, recoverPasswordRepoProvider);
  }

  /**
   * Direct construction for callers that already hold the three dependencies. The order context,
   * sessionManager, rpri matches what get passes.
   */
  public static RecoverPasswordViewModel newInstance(Context context,
      SessionManager sessionManager, RecoverPasswordRepoInterface rpri) {
    return new RecoverPasswordViewModel(context, sessionManager, rpri);
  }
}
