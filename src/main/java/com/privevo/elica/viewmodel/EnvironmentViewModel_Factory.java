/*
 * Builds EnvironmentViewModel objects for a Dagger graph. The constructor, or create, stores a
 * context provider and a devices repository provider. Each get call draws one value from both and
 * passes them to newInstance, which runs the view model constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.DevicesRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentViewModel_Factory implements Factory<EnvironmentViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DevicesRepoInterface> devicesRepositoryProvider;

  public EnvironmentViewModel_Factory(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.devicesRepositoryProvider = devicesRepositoryProvider;
  }

  @Override
  public EnvironmentViewModel get() {
    // Each call builds a new view model. The context is fetched before the repository because Java
    // evaluates arguments left to right.
    return newInstance(contextProvider.get(), devicesRepositoryProvider.get());
  }

  public static EnvironmentViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DevicesRepoInterface> devicesRepositoryProvider) {
    return new EnvironmentViewModel_Factory(contextProvider, devicesRepositoryProvider);
  }

  public static EnvironmentViewModel newInstance(Context context,
      DevicesRepoInterface devicesRepository) {
    return new EnvironmentViewModel(context, devicesRepository);
  }
}
