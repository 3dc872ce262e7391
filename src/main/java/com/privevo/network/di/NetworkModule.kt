/*
 * Dagger bindings that give ServiceProvider the environment config and the token holder, both
 * scoped as singletons within their component.
 */
package com.privevo.network.di

import com.privevo.network.ServiceProvider
import com.privevo.network.interceptor.HeadersInterceptor
import com.privevo.network.model.AccessTokenBin
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NetworkModule {
    @Provides
    @Singleton
    fun provideServiceProvider(
        networkEnvironmentConfig: HeadersInterceptor.NetworkEnvironmentConfig,
        sessionTokenBin: AccessTokenBin): ServiceProvider = ServiceProvider(networkEnvironmentConfig, sessionTokenBin)

    /**
     * One scoped instance means every consumer in the component reads and writes the same stored
     * token.
     */
    @Provides
    @Singleton
    fun provideAccessTokenBin(): AccessTokenBin = AccessTokenBin()
}
