/*
 * Supplies a WorkManager from ServiceModule.provideWifiDirectWorkManager, passing it a Context
 * fetched from the context provider at each get(); this class keeps no WorkManager of its own.
 */
package com.privevo.elica.di;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideWifiDirectWorkManagerFactory implements Factory<WorkManager> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideWifiDirectWorkManagerFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideWifiDirectWorkManager(module, contextProvider.get());
  }

  /**
   * Does the same as the constructor; the context provider is not called yet.
   */
  public static ServiceModule_ProvideWifiDirectWorkManagerFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideWifiDirectWorkManagerFactory(module, contextProvider);
  }

  public static WorkManager provideWifiDirectWorkManager(ServiceModule instance, Context context) {
    // A null from the module becomes a NullPointerException here, so the returned WorkManager is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiDirectWorkManager(context));
  }
}
