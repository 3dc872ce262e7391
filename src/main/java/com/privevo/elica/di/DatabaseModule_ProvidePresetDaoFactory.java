/*
 * Supplies a PresetDao: get pulls the LocalDatabase from dbProvider and delegates to
 * DatabaseModule.providePresetDao. The create and static providePresetDao entry points share that
 * path and its non-null rule.
 */
package com.privevo.elica.di;

import com.privevo.elica.db.LocalDatabase;
import com.privevo.elica.db.dao.PresetDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePresetDaoFactory implements Factory<PresetDao> {
  private final DatabaseModule module;

  private final Provider<LocalDatabase> dbProvider;

  public DatabaseModule_ProvidePresetDaoFactory(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public PresetDao get() {
    // The database comes from the provider on every call, and nothing here stores it or the
    // returned DAO.
    return providePresetDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvidePresetDaoFactory create(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    return new DatabaseModule_ProvidePresetDaoFactory(module, dbProvider);
  }

  public static PresetDao providePresetDao(DatabaseModule instance, LocalDatabase db) {
    // A null PresetDao from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePresetDao(db));
  }
}
