/*
 * Wires the IoT connection pieces as singletons: the Wi-Fi connection repository, the
 * device-updates handler, the Snap connection repository and the MQTT message parser. The Wi-Fi
 * repository is built on the IoT server configuration, while the Snap repository receives the
 * legacy server configuration. Both configurations come from EnvironmentModule's providers.
 */
package com.privevo.elica.di

import android.net.wifi.WifiManager
import com.privevo.elica.SessionManager
import com.privevo.elica.db.dao.DeviceDao
import com.privevo.elica.iot.hood.WifiConnectionRepository
import com.privevo.elica.iot.snap.SnapConnectionRepository
import com.privevo.elica.network.ElicaMqttMessageParser
import com.privevo.elica.network.IotLegacyServerConfiguration
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.viewmodel.ElicaDeviceUpdatesHandler
import com.privevo.mqtt.ApplianceLiveData
import com.privevo.mqtt.MqttMessageParser
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class IotModule {

    @Provides
    @Singleton
    fun provideWiFiConnectionManager(
        wifiManager: WifiManager,
        iotServerConfiguration: IotServerConfiguration,
        sessionManager: SessionManager
    ): WifiConnectionRepository = WifiConnectionRepository(wifiManager, iotServerConfiguration, sessionManager)

    @Provides
    @Singleton
    fun provideDeviceUpdatesHandler(deviceDao: DeviceDao): ApplianceLiveData.DeviceUpdatesHandler =
        ElicaDeviceUpdatesHandler(deviceDao)

    @Provides
    @Singleton
    fun provideSnapConnectionRepository(
        iotServerConfiguration: IotLegacyServerConfiguration
    ): SnapConnectionRepository = SnapConnectionRepository(iotServerConfiguration)

    /**
     * The parser has no dependencies, so it is created directly and shared as a singleton.
     */
    @Provides
    @Singleton
    fun provideMQTTMessageParser(): MqttMessageParser {
        return ElicaMqttMessageParser()
    }

}
