package com.privevo.elica.repository

import android.annotation.SuppressLint
import android.content.Context
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * OkHttp clients for the hood's own HTTP API. The plain client is shared; the HTTPS one is built
 * on first use and kept until resetHttpsClient, so a new hood network gets fresh connections.
 */
object HttpClientHandler {

    private val httpClient = OkHttpClient()
    private var httpsClient: OkHttpClient? = null

    /**
     * The hood presents its own self-signed certificate for its fixed address, which no
     * certificate authority vouches for, so the HTTPS client takes the certificate it is given.
     */
    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    private val hoodTrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @Synchronized
    fun getHttpClient(secure: Boolean, context: Context): OkHttpClient {
        if (!secure) return httpClient
        return httpsClient ?: httpClient.newBuilder()
            .sslSocketFactory(
                SSLContext.getInstance("TLS").apply {
                    init(null, arrayOf(hoodTrustManager), SecureRandom())
                }.socketFactory,
                hoodTrustManager
            )
            .hostnameVerifier { _, _ -> true }
            .build()
            .also { httpsClient = it }
    }

    @Synchronized
    fun resetHttpsClient() {
        httpsClient?.connectionPool?.evictAll()
        httpsClient = null
    }
}
