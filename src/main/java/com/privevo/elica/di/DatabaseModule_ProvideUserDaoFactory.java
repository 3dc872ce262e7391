/*
 * Supplies a UserDao by resolving the LocalDatabase through dbProvider at each get and passing it
 * to DatabaseModule.provideUserDao. Callers that already hold a database can use the static
 * provideUserDao, which applies the same null check.
 */
package com.privevo.elica.di;

import com.privevo.elica.db.LocalDatabase;
import com.privevo.elica.db.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<LocalDatabase> dbProvider;

  public DatabaseModule_ProvideUserDaoFactory(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    // The provider is queried first, then the module, and neither result is cached.
    return provideUserDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(DatabaseModule module,
      Provider<LocalDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(module, dbProvider);
  }

  public static UserDao provideUserDao(DatabaseModule instance, LocalDatabase db) {
    // Throws a NullPointerException if the module's provideUserDao returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDao(db));
  }
}
