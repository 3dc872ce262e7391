/*
 * OkHttp interceptor that copies each outgoing request and adds an Authorization header carrying
 * the token currently held in the shared AccessTokenBin. NetworkEnvironmentConfig supplies the
 * environment's base URL and connection timeout.
 */
package com.privevo.network.interceptor

import com.privevo.network.model.AccessTokenBin
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

class HeadersInterceptor @Inject constructor(
    private val env: NetworkEnvironmentConfig,
    private val tokenBin: AccessTokenBin
) : Interceptor {

    interface NetworkEnvironmentConfig {
        val baseUrl: String
        val connectionTimeout: Long
    }

    /**
     * A null token still adds the header, with an empty value.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder()
            .addHeader(AUTHORIZATION, tokenBin.token ?: "")
            .build())

    companion object {
        const val ENV_SPECIFIC_HEADER = "ENV_SPECIFIC_HEADER"
        const val AUTHORIZATION = "Authorization"
        const val CONTENT_TYPE = "Content-Type"
    }
}
