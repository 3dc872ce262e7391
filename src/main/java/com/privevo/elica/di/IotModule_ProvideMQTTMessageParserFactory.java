/*
 * Supplies the MqttMessageParser by calling IotModule.provideMQTTMessageParser, which needs no
 * dependencies, and checks that the module returned a parser.
 */
package com.privevo.elica.di;

import com.privevo.mqtt.MqttMessageParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IotModule_ProvideMQTTMessageParserFactory implements Factory<MqttMessageParser> {
  private final IotModule module;

  public IotModule_ProvideMQTTMessageParserFactory(IotModule module) {
    this.module = module;
  }

  @Override
  public MqttMessageParser get() {
    // Delegates to the module on every call, and no parser is kept here.
    return provideMQTTMessageParser(module);
  }

  public static IotModule_ProvideMQTTMessageParserFactory create(IotModule module) {
    return new IotModule_ProvideMQTTMessageParserFactory(module);
  }

  public static MqttMessageParser provideMQTTMessageParser(IotModule instance) {
    // A null parser makes this throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMQTTMessageParser());
  }
}
