/*
 * Chooses between development and production variants of four environment settings: network
 * headers, MQTT, the IoT server and the legacy IoT server. Every provider runs its own
 * case-insensitive literal comparison and is scoped as a singleton, so each choice is made once
 * per component and then shared by all injection points.
 */
package com.privevo.elica.di

import com.privevo.elica.SessionManager
import com.privevo.elica.network.DevConfiguration
import com.privevo.elica.network.IotDevServerConfiguration
import com.privevo.elica.network.IotLegacyDevServerConfiguration
import com.privevo.elica.network.IotLegacyProdServerConfiguration
import com.privevo.elica.network.IotLegacyServerConfiguration
import com.privevo.elica.network.IotProdServerConfiguration
import com.privevo.elica.network.IotServerConfiguration
import com.privevo.elica.network.MqttDevConfiguration
import com.privevo.elica.network.MqttProdConfiguration
import com.privevo.elica.network.ProdConfiguration
import com.privevo.mqtt.MqttEnvironmentConfiguration
import com.privevo.network.interceptor.HeadersInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

// The environment mode is fixed to "prod" in this build.
@Module
class EnvironmentModule {

    @Provides
    @Singleton
    fun provideNetworkEnvironmentConfiguration(): HeadersInterceptor.NetworkEnvironmentConfig {
        // The literal "prod" never equals "dev" ignoring case, so this returns ProdConfiguration.
        // The same test is repeated separately in the three providers below, so editing one
        // comparison does not switch the others.
        return if ("prod".equals("dev", ignoreCase = true))
            DevConfiguration()
        else
            ProdConfiguration()
    }

    @Provides
    @Singleton
    fun provideMQTTEnvironmentConfiguration(): MqttEnvironmentConfiguration {
        return if ("prod".equals("dev", ignoreCase = true))
            MqttDevConfiguration()
        else
            MqttProdConfiguration()
    }

    @Provides
    @Singleton
    fun provideIotServerConfiguration(
        sessionManager: SessionManager
    ): IotServerConfiguration {
        // Both IoT server variants take the SessionManager. This is the only environment provider
        // here that needs an injected dependency.
        return if ("prod".equals("dev", ignoreCase = true))
            IotDevServerConfiguration(sessionManager)
        else
            IotProdServerConfiguration(sessionManager)
    }


    @Provides
    @Singleton
    fun provideIotLegacyServerConfiguration(): IotLegacyServerConfiguration {
        return if ("prod".equals("dev", ignoreCase = true))
            IotLegacyDevServerConfiguration()
        else
            IotLegacyProdServerConfiguration()
    }
}
