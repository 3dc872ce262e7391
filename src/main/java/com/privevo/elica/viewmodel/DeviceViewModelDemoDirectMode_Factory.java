/*
 * Builds DeviceViewModelDemoDirectMode objects on demand: get() takes a Context from the stored
 * provider and passes it to newInstance.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModelDemoDirectMode_Factory implements Factory<DeviceViewModelDemoDirectMode> {
  private final Provider<Context> contextProvider;

  public DeviceViewModelDemoDirectMode_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceViewModelDemoDirectMode get() {
    // Each call builds a new instance; which Context arrives depends on the provider.
    return newInstance(contextProvider.get());
  }

  public static DeviceViewModelDemoDirectMode_Factory create(Provider<Context> contextProvider) {
    return new DeviceViewModelDemoDirectMode_Factory(contextProvider);
  }

  public static DeviceViewModelDemoDirectMode newInstance(Context context) {
    return new DeviceViewModelDemoDirectMode(context);
  }
}
