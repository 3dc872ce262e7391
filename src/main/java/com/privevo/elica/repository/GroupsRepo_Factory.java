/*
 * Supplies GroupsRepo instances to Dagger from a ServiceProvider and a DataUpdatesLogbook; unlike
 * the other logbook-based repositories here, it takes no DAO. get() resolves both providers on
 * each call and passes them to newInstance, which calls the GroupsRepo constructor.
 */
package com.privevo.elica.repository;

import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupsRepo_Factory implements Factory<GroupsRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public GroupsRepo_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    this.serviceProvider = serviceProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public GroupsRepo get() {
    // The service provider is resolved before the logbook, and each call builds a new repository.
    return newInstance(serviceProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static GroupsRepo_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new GroupsRepo_Factory(serviceProvider, dataUpdatesLogbookProvider);
  }

  public static GroupsRepo newInstance(ServiceProvider serviceProvider,
      DataUpdatesLogbook dataUpdatesLogbook) {
    return new GroupsRepo(serviceProvider, dataUpdatesLogbook);
  }
}
