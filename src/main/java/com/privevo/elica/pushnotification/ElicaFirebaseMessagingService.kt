package com.privevo.elica.pushnotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privevo.elica.network.model.PushNotificationPayload
import com.privevo.network.JacksonJsonConverter

import timber.log.Timber

class ElicaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: " + remoteMessage.data)
        }

        // A non-empty "payload" entry takes priority. The notification block is used when
        // that entry is missing or empty, or the message has no data at all.
        if (!remoteMessage.data["payload"].isNullOrEmpty()) {
            handleNow(remoteMessage.data["payload"])
        } else {
            // Fall back to the notification part of the message
            remoteMessage.notification?.let {
                Timber.d("Message Notification Body: ${it.body}")
                val notificationPayload = PushNotificationPayload(
                    title = remoteMessage.notification?.title,
                    shortDescription = remoteMessage.notification?.body
                )
                sendNotification(notificationPayload)
            }
        }

    }

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
    }

    private fun handleNow(payload: String?) {
        Timber.d("payload: $payload")
        payload?.let {
            val json = JacksonJsonConverter()
            val model = json.fromJson(it, PushNotificationPayload::class.java)

            sendNotification(model)
        }


    }

    private fun sendNotification(notificationPayload: PushNotificationPayload) {
        val channelId = DEFAULT_CHANNEL_ID

        val notification: Notification = ElicaNotificationBuilder.buildNotification(
            this,
            channelId,
            notificationPayload.pushId,
            notificationPayload.title,
            notificationPayload.shortDescription,
            notificationPayload.fullDescritpion,
            notificationPayload.actions,
            notificationPayload.params
        )

        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists does not reset the settings the user has
            // changed, so repeating this for every message does not undo them.
            notificationManager.createNotificationChannel(channel)
        }

        // With the fixed id 0, each new push replaces the one already shown, so only the latest
        // message stays in the tray.
        val notificationId = 0 // If set to a Unique ID, it will generate a notification every time.
        notificationManager.notify(notificationId, notification)
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "elica_push_notification_default_channel_id"
    }

}
