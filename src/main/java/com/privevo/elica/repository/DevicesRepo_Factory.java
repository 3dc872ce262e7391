package com.privevo.elica.repository;

import com.privevo.elica.db.dao.DeviceDao;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DevicesRepo from the service provider, device DAO and data-update logbook.
 */
public final class DevicesRepo_Factory implements Factory<DevicesRepo> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public DevicesRepo_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    this.serviceProvider = serviceProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public DevicesRepo get() {
    // Queries all three providers on each call and returns a new repo.
    return newInstance(serviceProvider.get(), deviceDaoProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static DevicesRepo_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<DeviceDao> deviceDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new DevicesRepo_Factory(serviceProvider, deviceDaoProvider, dataUpdatesLogbookProvider);
  }

  /**
   * Skips the providers. The arguments map one-to-one onto the constructor, in the same order.
   */
  public static DevicesRepo newInstance(ServiceProvider serviceProvider, DeviceDao deviceDao,
      DataUpdatesLogbook dataUpdatesLogbook) {
    return new DevicesRepo(serviceProvider, deviceDao, dataUpdatesLogbook);
  }
}
