/*
 * Builds LegalClausesViewModel objects for a Dagger graph. Its only dependency is a user
 * repository, drawn from the stored provider on each get call and handed to newInstance.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.repository.UserRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalClausesViewModel_Factory implements Factory<LegalClausesViewModel> {
  private final Provider<UserRepoInterface> userRepositoryProvider;

  public LegalClausesViewModel_Factory(Provider<UserRepoInterface> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LegalClausesViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static LegalClausesViewModel_Factory create(
      Provider<UserRepoInterface> userRepositoryProvider) {
    return new LegalClausesViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Builds the view model straight from a user repository the caller already holds.
   */
  public static LegalClausesViewModel newInstance(UserRepoInterface userRepository) {
    return new LegalClausesViewModel(userRepository);
  }
}
