/*
 * Builds the HTTP stack once per instance. An OkHttpClient carries the token, header and logging
 * interceptors and uses one timeout value. A Retrofit is then bound to the configured base URL,
 * the shared Jackson mapper and BaseCallAdapterFactory.
 */
package com.privevo.network

import com.privevo.network.interceptor.AccessTokenInterceptor
import com.privevo.network.interceptor.HeadersInterceptor
import com.privevo.network.model.AccessTokenBin
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

internal class RetrofitProvider(
    private val networkEnvironmentConfig: HeadersInterceptor.NetworkEnvironmentConfig,
    private val sessionTokenBin: AccessTokenBin
) {

    /**
     * Interceptors run in the order added: token, then headers, then logging, so the log shows the
     * final request line and response status.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AccessTokenInterceptor(sessionTokenBin))
        .addInterceptor(HeadersInterceptor(networkEnvironmentConfig, sessionTokenBin))
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .connectTimeout(networkEnvironmentConfig.connectionTimeout, TimeUnit.MILLISECONDS)
        .writeTimeout(networkEnvironmentConfig.connectionTimeout, TimeUnit.MILLISECONDS)
        .readTimeout(networkEnvironmentConfig.connectionTimeout, TimeUnit.MILLISECONDS).build()

    /**
     * Each call builds a new Retrofit over the same client. Retrofit rejects a base URL whose path
     * does not end in a slash. connectionTimeout is read as milliseconds for connect, write and
     * read alike.
     */
    fun build(): Retrofit = Retrofit.Builder()
        .baseUrl(networkEnvironmentConfig.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(JacksonConverterFactory.create(JsonHelper.objectMapper))
        .addCallAdapterFactory(BaseCallAdapterFactory()).build()

}
