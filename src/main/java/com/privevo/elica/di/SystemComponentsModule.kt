/*
 * Dagger module that turns Android system services into injectable bindings and builds the Wi-Fi
 * live data on them. The WifiManager and WifiNetworksLiveData bindings are singletons, so the scan
 * list reuses the one WifiManager, while each injection gets a new
 * CurrentlyConnectedWifiSsidLiveData.
 */
package com.privevo.elica.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.privevo.elica.CurrentlyConnectedWifiSsidLiveData
import com.privevo.elica.SessionManager
import com.privevo.elica.WifiNetworksLiveData
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Android's system services and the live data built on them.
 */
@Module
class SystemComponentsModule {

    /**
     * A missing Wi-Fi service fails at this cast instead of yielding null later.
     */
    @Provides
    @Singleton
    fun provideWifiManager(@ApplicationContext context: Context): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Provides
    @Singleton
    fun provideWiFiNetworksLiveData(
        @ApplicationContext context: Context,
        wifiManager: WifiManager
    ): WifiNetworksLiveData = WifiNetworksLiveData(context, wifiManager)

    /**
     * Not scoped, so each injection point gets its own observer of the connected SSID.
     */
    @Provides
    fun provideCurrentlyConnectedWifiSsidLiveData(
        wifiManager: WifiManager,
        connectivityManager: ConnectivityManager,
        sessionManager: SessionManager
    ): CurrentlyConnectedWifiSsidLiveData =
        CurrentlyConnectedWifiSsidLiveData(wifiManager, connectivityManager, sessionManager)
}
