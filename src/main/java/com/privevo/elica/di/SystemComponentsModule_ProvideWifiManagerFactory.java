/*
 * Dagger factory for the WifiManager binding. get() reads a Context from its provider and passes
 * it with the module to the static provideWifiManager. It keeps no instance, so each get() calls
 * the module again.
 */
package com.privevo.elica.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemComponentsModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final SystemComponentsModule module;

  private final Provider<Context> contextProvider;

  public SystemComponentsModule_ProvideWifiManagerFactory(SystemComponentsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiManager get() {
    // The Context is fetched on each call, not held from construction.
    return provideWifiManager(module, contextProvider.get());
  }

  public static SystemComponentsModule_ProvideWifiManagerFactory create(SystemComponentsModule module,
      Provider<Context> contextProvider) {
    return new SystemComponentsModule_ProvideWifiManagerFactory(module, contextProvider);
  }

  public static WifiManager provideWifiManager(SystemComponentsModule instance, Context context) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiManager(context));
  }
}
