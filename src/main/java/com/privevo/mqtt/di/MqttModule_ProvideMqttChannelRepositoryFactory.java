/*
 * Supplies an MqttChannelRepository for Dagger through MqttModule's provideMqttChannelRepository
 * method instead of the repository constructor. The factory stores the module together with
 * providers of a Context, an MqttEnvironmentConfiguration, an MqttClientBin, an MqttMessageParser
 * and an ApplianceLiveData. On each get it resolves the five providers, passes their values with
 * the module to the static helper, and the helper calls the module and checks the result for null.
 * The client and live data providers can themselves be backed by the other module factories here.
 */
package com.privevo.mqtt.di;

import android.content.Context;

import com.privevo.mqtt.ApplianceLiveData;
import com.privevo.mqtt.MqttChannelRepository;
import com.privevo.mqtt.MqttClientBin;
import com.privevo.mqtt.MqttEnvironmentConfiguration;
import com.privevo.mqtt.MqttMessageParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MqttModule_ProvideMqttChannelRepositoryFactory implements Factory<MqttChannelRepository> {
  /**
   * Module instance used on every call. Its provides method, not this class, determines what the
   * repository is built from.
   */
  private final MqttModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MqttEnvironmentConfiguration> environmentConfigurationProvider;

  private final Provider<MqttClientBin> mqttClientBinProvider;

  private final Provider<MqttMessageParser> mqttMessageParserProvider;

  /**
   * Provider for the live data handed to the repository. It can be backed by the module's own
   * ApplianceLiveData binding.
   */
  private final Provider<ApplianceLiveData> applianceStatusProvider;

  public MqttModule_ProvideMqttChannelRepositoryFactory(MqttModule module,
      Provider<Context> contextProvider,
      Provider<MqttEnvironmentConfiguration> environmentConfigurationProvider,
      Provider<MqttClientBin> mqttClientBinProvider,
      Provider<MqttMessageParser> mqttMessageParserProvider,
      Provider<ApplianceLiveData> applianceStatusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentConfigurationProvider = environmentConfigurationProvider;
    this.mqttClientBinProvider = mqttClientBinProvider;
    this.mqttMessageParserProvider = mqttMessageParserProvider;
    this.applianceStatusProvider = applianceStatusProvider;
  }

  @Override
  public MqttChannelRepository get() {
    // All five providers are resolved on each call, in the module method's parameter order, and
    // the module method runs again each time.
    return provideMqttChannelRepository(module, contextProvider.get(), environmentConfigurationProvider.get(), mqttClientBinProvider.get(), mqttMessageParserProvider.get(), applianceStatusProvider.get());
  }

  public static MqttModule_ProvideMqttChannelRepositoryFactory create(MqttModule module,
      Provider<Context> contextProvider,
      Provider<MqttEnvironmentConfiguration> environmentConfigurationProvider,
      Provider<MqttClientBin> mqttClientBinProvider,
      Provider<MqttMessageParser> mqttMessageParserProvider,
      Provider<ApplianceLiveData> applianceStatusProvider) {
    // Same as calling the constructor. The module is passed as the first argument, ahead of the
    // providers.
    return new MqttModule_ProvideMqttChannelRepositoryFactory(module, contextProvider, environmentConfigurationProvider, mqttClientBinProvider, mqttMessageParserProvider, applianceStatusProvider);
  }

  public static MqttChannelRepository provideMqttChannelRepository(MqttModule instance,
      Context context, MqttEnvironmentConfiguration environmentConfiguration,
      MqttClientBin mqttClientBin, MqttMessageParser mqttMessageParser,
      ApplianceLiveData applianceStatus) {
    // The module result goes through checkNotNullFromProvides, which throws a NullPointerException
    // rather than let a null repository enter the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideMqttChannelRepository(context, environmentConfiguration, mqttClientBin, mqttMessageParser, applianceStatus));
  }
}
