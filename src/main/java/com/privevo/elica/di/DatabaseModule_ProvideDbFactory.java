/*
 * Supplies the LocalDatabase for injection by passing a Context, taken from contextProvider on
 * every get call, to DatabaseModule.provideDb. The static create builds the factory, and the
 * static provideDb lets a caller skip the provider. Both paths end in the same non-null check.
 */
package com.privevo.elica.di;

import android.content.Context;

import com.privevo.elica.db.LocalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDbFactory implements Factory<LocalDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideDbFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDatabase get() {
    // Nothing here caches the result, so every call reaches the module's provideDb again with a
    // freshly requested Context.
    return provideDb(module, contextProvider.get());
  }

  public static DatabaseModule_ProvideDbFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDbFactory(module, contextProvider);
  }

  public static LocalDatabase provideDb(DatabaseModule instance, Context context) {
    // If the module returns null, Dagger's Preconditions throws a NullPointerException instead of
    // handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDb(context));
  }
}
