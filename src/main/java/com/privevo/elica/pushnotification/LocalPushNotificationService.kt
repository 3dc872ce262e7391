/*
 * Posts and cancels local notifications through the system NotificationManager, which is fetched
 * once at construction. Sending builds the Notification with ElicaNotificationBuilder, registers a
 * default-importance channel under the given channel id, then posts the notification under
 * notificationId. The companion's fixed notification ids let a later post with the same id replace
 * the earlier one, and let cancelNotification remove it.
 */
package com.privevo.elica.pushnotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.privevo.elica.network.model.Action
import com.privevo.elica.network.model.Params
import com.privevo.elica.network.model.PushId

class LocalPushNotificationService(context:Context) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun sendNotification(context:Context,channelId:String,pushId: PushId? = null,title:String?, contentText: String?, bigContentText: String? = null,actions:ArrayList<Action>? = null,params:Params? = null,notificationId:Int){
        val notification: Notification = ElicaNotificationBuilder.buildNotification(context, channelId,pushId,title, contentText, bigContentText,actions,params)
        // The channel is created on every send and before notify, so the notification's channel is
        // always registered by the time it is posted.
        val channel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(notificationId, notification)
    }

    fun cancelNotification(notificationId: Int){
        notificationManager.cancel(notificationId)
    }

    companion object{
        const val AIR_QUALITY_LOCAL_CHANNEL_ID:String = "air_quality_local_notification_channel"
        const val FILTER_LOCAL_CHANNEL_ID:String = "FILTER_LOCAL_CHANNEL_ID"
        const val AIR_QUALITY_NOTIFICATION_ID:Int = 1
        const val GREASE_FILTER_NOTIFICATION_ID:Int = 2
        const val CHARCOAL_FILTER_NOTIFICATION_ID:Int = 3
    }
}
