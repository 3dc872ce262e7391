/*
 * Production REST settings: the LocalHosts REST override with a trailing slash appended, else the
 * fixed production URL, plus the same timeout as development.
 */
package com.privevo.elica.network

import com.privevo.network.interceptor.HeadersInterceptor

class ProdConfiguration : HeadersInterceptor.NetworkEnvironmentConfig {
    override val baseUrl: String
        get() = LocalHosts.url("http", LocalHosts.REST)?.plus("/") ?: "https://prod.hoodcloud.example/"
    override val connectionTimeout: Long
        get() = 60L * 1000L
}
