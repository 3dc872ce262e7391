/*
 * Builds MoreViewModelImpl objects for a Dagger graph. It stores providers for a user repository,
 * a SettingsViewModelImpl and a SessionManager. Each get call draws one value from every provider
 * and passes them to newInstance, which runs the view model constructor.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.SessionManager;
import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModelImpl_Factory implements Factory<MoreViewModelImpl> {
  private final Provider<UserRepoInterface> userRepositoryProvider;

  /**
   * Yields the view model this one is built on; that view model's own dependencies are resolved by
   * whatever provider is passed in.
   */
  private final Provider<SettingsViewModelImpl> settingsViewModelProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public MoreViewModelImpl_Factory(Provider<UserRepoInterface> userRepositoryProvider,
      Provider<SettingsViewModelImpl> settingsViewModelProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsViewModelProvider = settingsViewModelProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public MoreViewModelImpl get() {
    // No context is needed here. Values are drawn in the order user repository, settings view
    // model, session manager, and each call yields a new view model.
    return newInstance(userRepositoryProvider.get(), settingsViewModelProvider.get(), sessionManagerProvider.get());
  }

  public static MoreViewModelImpl_Factory create(
      Provider<UserRepoInterface> userRepositoryProvider,
      Provider<SettingsViewModelImpl> settingsViewModelProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new MoreViewModelImpl_Factory(userRepositoryProvider, settingsViewModelProvider, sessionManagerProvider);
  }

  public static MoreViewModelImpl newInstance(UserRepoInterface userRepository,
      SettingsViewModelImpl settingsViewModel, SessionManager sessionManager) {
    return new MoreViewModelImpl(userRepository, settingsViewModel, sessionManager);
  }
}
