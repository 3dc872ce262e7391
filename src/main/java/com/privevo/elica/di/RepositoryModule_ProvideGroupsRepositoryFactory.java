/*
 * Supplies a GroupsRepoInterface from the module, using only the service provider and the
 * data-updates logbook. On every call, get() resolves both providers, service provider first, and
 * passes them to RepositoryModule.provideGroupsRepository. The static method of the same name does
 * the same with values that are already resolved.
 */
package com.privevo.elica.di;

import com.privevo.elica.repository.DataUpdatesLogbook;
import com.privevo.elica.repository.GroupsRepoInterface;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGroupsRepositoryFactory implements Factory<GroupsRepoInterface> {
  private final RepositoryModule module;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public RepositoryModule_ProvideGroupsRepositoryFactory(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    // Nothing is resolved at construction; both providers stay unused until get() is called.
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public GroupsRepoInterface get() {
    return provideGroupsRepository(module, serviceProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static RepositoryModule_ProvideGroupsRepositoryFactory create(RepositoryModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new RepositoryModule_ProvideGroupsRepositoryFactory(module, serviceProvider, dataUpdatesLogbookProvider);
  }

  public static GroupsRepoInterface provideGroupsRepository(RepositoryModule module,
      ServiceProvider serviceProvider, DataUpdatesLogbook dataUpdatesLogbook) {
    // A null return from the module becomes a NullPointerException here, so callers of get()
    // receive either a repository or an exception.
    return Preconditions.checkNotNullFromProvides(module.provideGroupsRepository(serviceProvider, dataUpdatesLogbook));
  }
}
