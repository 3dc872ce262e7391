/*
 * Builds GroupsViewModel objects for a Dagger graph. It keeps three providers, for a context, a
 * groups repository and a devices repository. Each get call draws one value from every provider
 * and passes them to newInstance, which runs the view model constructor.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import com.privevo.elica.repository.DevicesRepoInterface;
import com.privevo.elica.repository.GroupsRepoInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupsViewModel_Factory implements Factory<GroupsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<GroupsRepoInterface> groupRepositoryProvider;

  private final Provider<DevicesRepoInterface> devicesRepositoryProvider;

  public GroupsViewModel_Factory(Provider<Context> contextProvider,
      Provider<GroupsRepoInterface> groupRepositoryProvider,
      Provider<DevicesRepoInterface> devicesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.devicesRepositoryProvider = devicesRepositoryProvider;
  }

  @Override
  public GroupsViewModel get() {
    // Providers are drawn in constructor order (context, groups repository, devices repository),
    // and every call yields a new view model.
    return newInstance(contextProvider.get(), groupRepositoryProvider.get(), devicesRepositoryProvider.get());
  }

  public static GroupsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GroupsRepoInterface> groupRepositoryProvider,
      Provider<DevicesRepoInterface> devicesRepositoryProvider) {
    return new GroupsViewModel_Factory(contextProvider, groupRepositoryProvider, devicesRepositoryProvider);
  }

  /**
   * Argument order matches the GroupsViewModel constructor, so a caller that already holds the
   * three dependencies can build one without providers.
   */
  public static GroupsViewModel newInstance(Context context, GroupsRepoInterface groupRepository,
      DevicesRepoInterface devicesRepository) {
    return new GroupsViewModel(context, groupRepository, devicesRepository);
  }
}
