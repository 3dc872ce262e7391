/*
 * Builds an MqttChannelRepository for Dagger by calling its constructor with five values: a
 * Context, an MqttEnvironmentConfiguration, an MqttClientBin, an MqttMessageParser and an
 * ApplianceLiveData. The factory keeps only providers, and each get resolves all five and passes
 * them on through newInstance. The repository therefore receives the same ApplianceLiveData type
 * that the other factories here build, wired through the provider graph.
 */
package com.privevo.mqtt;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MqttChannelRepository_Factory implements Factory<MqttChannelRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<MqttEnvironmentConfiguration> environmentConfigurationProvider;

  private final Provider<MqttClientBin> mqttClientBinProvider;

  private final Provider<MqttMessageParser> mqttMessageParserProvider;

  private final Provider<ApplianceLiveData> applianceStatusLiveDataProvider;

  public MqttChannelRepository_Factory(Provider<Context> contextProvider,
      Provider<MqttEnvironmentConfiguration> environmentConfigurationProvider,
      Provider<MqttClientBin> mqttClientBinProvider,
      Provider<MqttMessageParser> mqttMessageParserProvider,
      Provider<ApplianceLiveData> applianceStatusLiveDataProvider) {
    this.contextProvider = contextProvider;
    this.environmentConfigurationProvider = environmentConfigurationProvider;
    this.mqttClientBinProvider = mqttClientBinProvider;
    this.mqttMessageParserProvider = mqttMessageParserProvider;
    this.applianceStatusLiveDataProvider = applianceStatusLiveDataProvider;
  }

  @Override
  public MqttChannelRepository get() {
    // Resolves the providers in constructor order on every call and returns a new repository each
    // time. A provider that builds its value lazily is first triggered here, not when the factory
    // is created.
    return newInstance(contextProvider.get(), environmentConfigurationProvider.get(), mqttClientBinProvider.get(), mqttMessageParserProvider.get(), applianceStatusLiveDataProvider.get());
  }

  /**
   * Equivalent to the constructor. It exists so the whole graph can be built through one static
   * call per binding.
   */
  public static MqttChannelRepository_Factory create(Provider<Context> contextProvider,
      Provider<MqttEnvironmentConfiguration> environmentConfigurationProvider,
      Provider<MqttClientBin> mqttClientBinProvider,
      Provider<MqttMessageParser> mqttMessageParserProvider,
      Provider<ApplianceLiveData> applianceStatusLiveDataProvider) {
    return new MqttChannelRepository_Factory(contextProvider, environmentConfigurationProvider, mqttClientBinProvider, mqttMessageParserProvider, applianceStatusLiveDataProvider);
  }

  /**
   * Passes the five values by position to the repository constructor with no checks. Keep this
   * order in line with get and with the constructor signature.
   */
  public static MqttChannelRepository newInstance(Context context,
      MqttEnvironmentConfiguration environmentConfiguration, MqttClientBin mqttClientBin,
      MqttMessageParser mqttMessageParser, ApplianceLiveData applianceStatusLiveData) {
    return new MqttChannelRepository(context, environmentConfiguration, mqttClientBin, mqttMessageParser, applianceStatusLiveData);
  }
}
