/*
 * Dagger module for the push notification services and the WorkManager. No binding here is scoped,
 * so each injection calls its method again.
 */
package com.privevo.elica.di

import android.content.Context
import androidx.work.WorkManager
import com.privevo.elica.pushnotification.ElicaFirebaseMessagingService
import com.privevo.elica.pushnotification.LocalPushNotificationService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * The push notification services and the WorkManager that runs the Wi-Fi direct worker.
 */
@Module
class ServiceModule {

    @Provides
    fun provideElicaFirebaseMessagingService(): ElicaFirebaseMessagingService =
        ElicaFirebaseMessagingService()

    @Provides
    fun provideLocalPushNotificationService(@ApplicationContext context: Context): LocalPushNotificationService =
        LocalPushNotificationService(context)

    /**
     * WorkManager.getInstance returns one process-wide instance, so every call to this unscoped
     * binding still shares it.
     */
    @Provides
    fun provideWifiDirectWorkManager(@ApplicationContext context: Context): WorkManager =
        WorkManager.getInstance(context)
}
