/*
 * Supplies the development base URL and a fixed connection timeout of 60 000 to the headers
 * interceptor configuration.
 */
package com.privevo.elica.network

import com.privevo.network.interceptor.HeadersInterceptor

class DevConfiguration : HeadersInterceptor.NetworkEnvironmentConfig {
    override val baseUrl: String
        get() = "https://dev.hoodcloud.example/"
    override val connectionTimeout: Long
        get() = 60L * 1000L
}
