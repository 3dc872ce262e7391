/*
 * Builds AddFilterViewModel objects on demand: get() pulls a FiltersRepoInterface from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.privevo.elica.viewmodel;

import com.privevo.elica.repository.FiltersRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFilterViewModel_Factory implements Factory<AddFilterViewModel> {
  private final Provider<FiltersRepoInterface> filtersRepositoryProvider;

  public AddFilterViewModel_Factory(Provider<FiltersRepoInterface> filtersRepositoryProvider) {
    this.filtersRepositoryProvider = filtersRepositoryProvider;
  }

  @Override
  public AddFilterViewModel get() {
    // Each call builds a fresh view model; only the repository may be shared, depending on its
    // provider.
    return newInstance(filtersRepositoryProvider.get());
  }

  public static AddFilterViewModel_Factory create(
      Provider<FiltersRepoInterface> filtersRepositoryProvider) {
    return new AddFilterViewModel_Factory(filtersRepositoryProvider);
  }

  public static AddFilterViewModel newInstance(FiltersRepoInterface filtersRepository) {
    return new AddFilterViewModel(filtersRepository);
  }
}
