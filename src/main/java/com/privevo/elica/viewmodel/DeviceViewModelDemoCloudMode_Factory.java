/*
 * Builds DeviceViewModelDemoCloudMode objects on demand: get() takes a Context from the stored
 * provider and passes it to newInstance.
 */
package com.privevo.elica.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModelDemoCloudMode_Factory implements Factory<DeviceViewModelDemoCloudMode> {
  private final Provider<Context> contextProvider;

  public DeviceViewModelDemoCloudMode_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceViewModelDemoCloudMode get() {
    // Each call builds a new instance; which Context arrives depends on the provider.
    return newInstance(contextProvider.get());
  }

  public static DeviceViewModelDemoCloudMode_Factory create(Provider<Context> contextProvider) {
    return new DeviceViewModelDemoCloudMode_Factory(contextProvider);
  }

  public static DeviceViewModelDemoCloudMode newInstance(Context context) {
    return new DeviceViewModelDemoCloudMode(context);
  }
}
