/*
 * Supplies a FilterDao by asking dbProvider for the LocalDatabase on every get and passing it to
 * DatabaseModule.provideFilterDao. The static provideFilterDao takes the database directly and
 * applies the same null check.
 */
package com.privevo.elica.di;

import com.privevo.elica.db.LocalDatabase;
import com.privevo.elica.db.dao.FilterDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFilterDaoFactory implements Factory<FilterDao> {
  private final DatabaseModule module;

  private final Provider<LocalDatabase> dbProvider;

  public DatabaseModule_ProvideFilterDaoFactory(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public FilterDao get() {
    // No result is kept, so each call requests the database again and makes a new call into the
    // module.
    return provideFilterDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideFilterDaoFactory create(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    return new DatabaseModule_ProvideFilterDaoFactory(module, dbProvider);
  }

  public static FilterDao provideFilterDao(DatabaseModule instance, LocalDatabase db) {
    // The module must not return null; Dagger's Preconditions throws a NullPointerException if it
    // does.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterDao(db));
  }
}
