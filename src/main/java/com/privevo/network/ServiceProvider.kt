/*
 * Creates one Retrofit at construction and hands out implementations of API interfaces from it.
 */
package com.privevo.network

import com.privevo.network.interceptor.HeadersInterceptor
import com.privevo.network.model.AccessTokenBin
import javax.inject.Inject

class ServiceProvider @Inject constructor(
    networkEnvironmentConfig: HeadersInterceptor.NetworkEnvironmentConfig,
    sessionTokenBin: AccessTokenBin
) {

    private val retrofit = RetrofitProvider(
        networkEnvironmentConfig,
        sessionTokenBin
    ).build()

    /**
     * Retrofit.create requires an interface type and throws IllegalArgumentException otherwise.
     */
    fun <T> build(serviceType: Class<T>): T = retrofit.create(serviceType)

}
