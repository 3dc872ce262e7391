/*
 * Supplies the MqttEnvironmentConfiguration by delegating to
 * EnvironmentModule.provideMQTTEnvironmentConfiguration, which takes no dependencies. get and the
 * static method share one path that ends in a non-null check.
 */
package com.privevo.elica.di;

import com.privevo.mqtt.MqttEnvironmentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_ProvideMQTTEnvironmentConfigurationFactory implements Factory<MqttEnvironmentConfiguration> {
  private final EnvironmentModule module;

  public EnvironmentModule_ProvideMQTTEnvironmentConfigurationFactory(EnvironmentModule module) {
    this.module = module;
  }

  @Override
  public MqttEnvironmentConfiguration get() {
    // Each call goes to the module again, and this factory keeps no copy of the result.
    return provideMQTTEnvironmentConfiguration(module);
  }

  public static EnvironmentModule_ProvideMQTTEnvironmentConfigurationFactory create(
      EnvironmentModule module) {
    return new EnvironmentModule_ProvideMQTTEnvironmentConfigurationFactory(module);
  }

  public static MqttEnvironmentConfiguration provideMQTTEnvironmentConfiguration(
      EnvironmentModule instance) {
    // If the module yields null, Dagger's Preconditions throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMQTTEnvironmentConfiguration());
  }
}
