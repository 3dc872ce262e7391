/*
 * Supplies UserRepoImpl objects to Dagger from three stored providers: the network
 * ServiceProvider, the UserDao and a DataUpdatesLogbook. Each get() pulls one value from each
 * provider and hands them to newInstance in that fixed order. The static create() and
 * newInstance() let callers build the factory or the repository directly.
 */
package com.privevo.elica.repository;

import com.privevo.elica.db.dao.UserDao;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepoImpl_Factory implements Factory<UserRepoImpl> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public UserRepoImpl_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<UserDao> userDaoProvider, Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    this.serviceProvider = serviceProvider;
    this.userDaoProvider = userDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public UserRepoImpl get() {
    // Each call yields a new UserRepoImpl. Whether the DAO and logbook are shared across calls
    // depends on how their providers are scoped.
    return newInstance(serviceProvider.get(), userDaoProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static UserRepoImpl_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<UserDao> userDaoProvider, Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new UserRepoImpl_Factory(serviceProvider, userDaoProvider, dataUpdatesLogbookProvider);
  }

  public static UserRepoImpl newInstance(ServiceProvider serviceProvider, UserDao userDao,
      DataUpdatesLogbook dataUpdatesLogbook) {
    return new UserRepoImpl(serviceProvider, userDao, dataUpdatesLogbook);
  }
}
