/*
 * Supplies an MqttClientBin for Dagger by calling MqttModule's no-argument provideMqttClientBin.
 * Each get delegates to the module and rejects a null result.
 */
package com.privevo.mqtt.di;

import com.privevo.mqtt.MqttClientBin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MqttModule_ProvideMqttClientBinFactory implements Factory<MqttClientBin> {
  private final MqttModule module;

  public MqttModule_ProvideMqttClientBinFactory(MqttModule module) {
    this.module = module;
  }

  @Override
  public MqttClientBin get() {
    // The module method takes no dependencies, so this factory needs only the stored module
    // instance.
    return provideMqttClientBin(module);
  }

  public static MqttModule_ProvideMqttClientBinFactory create(MqttModule module) {
    return new MqttModule_ProvideMqttClientBinFactory(module);
  }

  public static MqttClientBin provideMqttClientBin(MqttModule instance) {
    // A null return from the module ends in a NullPointerException here instead of reaching the
    // channel repository.
    return Preconditions.checkNotNullFromProvides(instance.provideMqttClientBin());
  }
}
