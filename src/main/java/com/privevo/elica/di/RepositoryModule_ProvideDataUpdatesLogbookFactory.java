/*
 * Supplies the DataUpdatesLogbook by calling RepositoryModule.provideDataUpdatesLogbook, which
 * takes no arguments. get and the static method follow the same path and end in the same null
 * check.
 */
package com.privevo.elica.di;

import com.privevo.elica.repository.DataUpdatesLogbook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideDataUpdatesLogbookFactory implements Factory<DataUpdatesLogbook> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideDataUpdatesLogbookFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DataUpdatesLogbook get() {
    // Each call reaches the module again, because no logbook is cached here.
    return provideDataUpdatesLogbook(module);
  }

  public static RepositoryModule_ProvideDataUpdatesLogbookFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideDataUpdatesLogbookFactory(module);
  }

  public static DataUpdatesLogbook provideDataUpdatesLogbook(RepositoryModule instance) {
    // A null logbook from the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDataUpdatesLogbook());
  }
}
