/*
 * Creates FilterViewModelImpl objects for a Dagger graph from a stored context provider and
 * filters repository provider. Each get call draws one value from both and hands them to
 * newInstance, which runs the view model constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.FiltersRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterViewModelImpl_Factory implements Factory<FilterViewModelImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FiltersRepoInterface> filtersRepositoryProvider;

  public FilterViewModelImpl_Factory(Provider<Context> contextProvider,
      Provider<FiltersRepoInterface> filtersRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
  }

  @Override
  public FilterViewModelImpl get() {
    // The context is drawn first, then the repository, and every call yields a new view model.
    return newInstance(contextProvider.get(), filtersRepositoryProvider.get());
  }

  public static FilterViewModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<FiltersRepoInterface> filtersRepositoryProvider) {
    return new FilterViewModelImpl_Factory(contextProvider, filtersRepositoryProvider);
  }

  public static FilterViewModelImpl newInstance(Context context,
      FiltersRepoInterface filtersRepository) {
    return new FilterViewModelImpl(context, filtersRepository);
  }
}
