/*
 * Supplies FiltersRepo instances to Dagger from a ServiceProvider, a FilterDao and a
 * DataUpdatesLogbook. The three providers are stored once in final fields. get() resolves them on
 * every call and forwards them to newInstance, which invokes the FiltersRepo constructor in the
 * same argument order.
 */
package com.privevo.elica.repository;

import com.privevo.elica.db.dao.FilterDao;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FiltersRepo_Factory implements Factory<FiltersRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  /**
   * This repository takes a FilterDao, where the device repositories in this package use
   * DeviceDao.
   */
  private final Provider<FilterDao> filterDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public FiltersRepo_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<FilterDao> filterDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    this.serviceProvider = serviceProvider;
    this.filterDaoProvider = filterDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public FiltersRepo get() {
    return newInstance(serviceProvider.get(), filterDaoProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static FiltersRepo_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<FilterDao> filterDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new FiltersRepo_Factory(serviceProvider, filterDaoProvider, dataUpdatesLogbookProvider);
  }

  public static FiltersRepo newInstance(ServiceProvider serviceProvider, FilterDao filterDao,
      DataUpdatesLogbook dataUpdatesLogbook) {
    // Arguments are passed straight through with no checks or defaults.
    return new FiltersRepo(serviceProvider, filterDao, dataUpdatesLogbook);
  }
}
