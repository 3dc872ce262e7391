/*
 * Supplies PresetRepositoryImpl instances to Dagger from a ServiceProvider, a PresetDao and a
 * DataUpdatesLogbook. The three providers are held in final fields set by the constructor or
 * create(). get() resolves them in that order on each call, and newInstance hands them to the
 * PresetRepositoryImpl constructor.
 */
package com.privevo.elica.repository;

import com.privevo.elica.db.dao.PresetDao;
import com.privevo.network.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresetRepositoryImpl_Factory implements Factory<PresetRepositoryImpl> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PresetDao> presetDaoProvider;

  private final Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider;

  public PresetRepositoryImpl_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<PresetDao> presetDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    this.serviceProvider = serviceProvider;
    this.presetDaoProvider = presetDaoProvider;
    this.dataUpdatesLogbookProvider = dataUpdatesLogbookProvider;
  }

  @Override
  public PresetRepositoryImpl get() {
    // A provider that throws ends the call before later providers are queried, and no repository
    // is built.
    return newInstance(serviceProvider.get(), presetDaoProvider.get(), dataUpdatesLogbookProvider.get());
  }

  public static PresetRepositoryImpl_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<PresetDao> presetDaoProvider,
      Provider<DataUpdatesLogbook> dataUpdatesLogbookProvider) {
    return new PresetRepositoryImpl_Factory(serviceProvider, presetDaoProvider, dataUpdatesLogbookProvider);
  }

  /**
   * Callers holding the three dependencies can build the repository here without providers.
   */
  public static PresetRepositoryImpl newInstance(ServiceProvider serviceProvider,
      PresetDao presetDao, DataUpdatesLogbook dataUpdatesLogbook) {
    return new PresetRepositoryImpl(serviceProvider, presetDao, dataUpdatesLogbook);
  }
}
