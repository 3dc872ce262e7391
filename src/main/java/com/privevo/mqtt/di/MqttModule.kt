/*
 * Supplies MQTT objects to the Dagger graph. The client bin and the appliance live data are
 * singletons, so every repository built here shares one client and one status stream.
 * MqttChannelRepository has no scope, so each injection site gets a newly constructed one.
 */
package com.privevo.mqtt.di

import android.content.Context
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.mqtt.MqttChannelRepository
import com.privevo.mqtt.MqttClientBin
import com.privevo.mqtt.MqttEnvironmentConfiguration
import com.privevo.mqtt.MqttMessageParser
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@dagger.Module
class MqttModule {
    @Provides
    @Singleton
    fun provideMqttClientBin() = MqttClientBin()

    /**
     * Because of the singleton scope, the handler passed on the first request is the only one ever
     * wired into this live data.
     */
    @Provides
    @Singleton
    fun provideApplianceStatusLiveData(deviceUpdatesHandler: ApplianceLiveData.DeviceUpdatesHandler) =
        ApplianceLiveData(deviceUpdatesHandler)

    @Provides
    fun provideMqttChannelRepository(
        @ApplicationContext context: Context,
        environmentConfiguration: MqttEnvironmentConfiguration,
        mqttClientBin: MqttClientBin,
        mqttMessageParser: MqttMessageParser,
        applianceStatus: ApplianceLiveData
    ): MqttChannelRepository =
        MqttChannelRepository(context, environmentConfiguration, mqttClientBin, mqttMessageParser, applianceStatus)
}
