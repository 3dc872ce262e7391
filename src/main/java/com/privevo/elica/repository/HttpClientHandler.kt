package com.privevo.elica.repository

import android.content.Context
import okhttp3.OkHttpClient

/**
 * The OkHttp clients for the appliance's own HTTP API, one for http and one for https, each built
 * on first use and then shared. resetHttpsClient drops the https one (its pooled connections
 * belong to the network it was used on), so the next call builds it anew.
 */
object HttpClientHandler {

    private var httpClient: OkHttpClient? = null
    private var httpsClient: OkHttpClient? = null

    @Synchronized
    fun getHttpClient(secure: Boolean, context: Context): OkHttpClient =
        if (secure) {
            httpsClient ?: OkHttpClient.Builder().build().also { httpsClient = it }
        } else {
            httpClient ?: OkHttpClient.Builder().build().also { httpClient = it }
        }

    @Synchronized
    fun resetHttpsClient() {
        httpsClient?.connectionPool?.evictAll()
        httpsClient = null
    }
}
