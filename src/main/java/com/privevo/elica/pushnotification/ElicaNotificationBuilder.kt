/*
 * Builds Android notifications for filter and air-quality pushes, and later maps the extras of a
 * tapped notification to the screen it should open. buildNotification first creates a base
 * builder. It then passes that builder to one of two helpers, chosen by PushId, which set the tap
 * intent and add action buttons. Those intents carry a Bundle with the push, device and filter
 * ids, and each button's intent also gets its ActionType. Some filter buttons broadcast to
 * LocalPushNotificationReceiver, while the others and every tap open
 * PushNotificationLauncherActivity. getActionDestinationIntent reads the same extras keys to
 * decide whether HoodActivity should follow.
 */
package com.privevo.elica.pushnotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.Objects

import androidx.core.app.NotificationCompat

import com.privevo.elica.R
import com.privevo.elica.network.model.Action
import com.privevo.elica.network.model.ActionType
import com.privevo.elica.network.model.Params
import com.privevo.elica.network.model.PushId
import com.privevo.elica.ui.PushNotificationLauncherActivity
import com.privevo.elica.ui.pdp.hood.HoodActivity

object ElicaNotificationBuilder {

    /**
     * Extras keys written into the bundles built here and read back by getActionDestinationIntent.
     * Both action helpers store FROM_PUSH as true.
     */
    const val FROM_PUSH = "com.privevo.elica.pushnotification.from_push"
    const val PUSH_ID = "com.privevo.elica.pushnotification.push_id"
    const val DEVICE_ID = "com.privevo.elica.pushnotification.device_id"
    const val FILTER_ID = "com.privevo.elica.pushnotification.filter_id"
    /**
     * Set only on button intents, never on the tap intent, so its absence tells a plain tap apart
     * from a button press.
     */
    const val ACTION_TYPE = "com.privevo.elica.pushnotification.action_type"

    /**
     * A null pushId (the default), or any PushId other than the three filter ids and AIR_QUALITY,
     * reaches the else branch. That notification has title, text and optional big text, but no
     * content intent and no buttons.
     */
    fun buildNotification(
        context: Context,
        channelId: String,
        pushId: PushId? = null,
        title: String?,
        contentText: String?,
        bigContentText: String? = null,
        actions: ArrayList<Action>? = null,
        params: Params? = null
    ): Notification {
        var notificationBuilder: NotificationCompat.Builder
        notificationBuilder = setupBaseNotification(context, channelId, title, contentText, bigContentText)

        when (pushId) {
            PushId.CLEAN_CHARCOAL_FILTER,
            PushId.REPLACE_CHARCOAL_FILTER,
            PushId.CLEAN_GREASE_FILTER -> {
                notificationBuilder = addActionsForFilterNotification(
                    context,
                    pushId,
                    notificationBuilder,
                    actions,
                    params
                )
            }

            PushId.AIR_QUALITY -> {
                notificationBuilder = addActionsForAirQualityNotification(
                    context,
                    pushId,
                    notificationBuilder,
                    actions,
                    params
                )
            }

            else -> {}
        }


        // build() runs after a helper has added its content intent and actions, so all of them end
        // up in the returned Notification.
        return notificationBuilder.build()

    }

    /**
     * setAutoCancel(true) removes the notification once its content intent fires. The small icon
     * is always the app logo.
     */
    private fun setupBaseNotification(
        context: Context,
        channelId: String,
        title: String?,
        contentText: String?,
        bigContentText: String? = null
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(contentText)
            .setAutoCancel(true)

        // A null or empty bigContentText keeps the default style, so "" shows only the one-line
        // contentText. Any other value adds an expanded view that repeats the title above the long
        // text.
        if (!bigContentText.isNullOrEmpty()) {
            builder.setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(bigContentText)
            )
        }
        return builder
    }

    /**
     * Gives a filter notification a tap intent to PushNotificationLauncherActivity and one button
     * for each recognised Action. All of them share the same id extras and differ by request code
     * and ACTION_TYPE.
     */
    private fun addActionsForFilterNotification(
        context: Context,
        pushId: PushId?,
        notificationBuilder: NotificationCompat.Builder,
        actions: ArrayList<Action>? = null,
        params: Params?
    ): NotificationCompat.Builder {
        //BUNDLE È LO STSSO PER OGNI INTENT. PerChè portare informazioni del device e del filtro
        val bundle = Bundle().apply {
            putBoolean(FROM_PUSH, true)
            putSerializable(PUSH_ID, pushId)
            // A missing deviceId or filterId leaves its key out of the bundle instead of storing
            // null, and the same nulls go into the request-code hash.
            params?.deviceId?.let { putString(DEVICE_ID, it) }
            params?.filterId?.let { putString(FILTER_ID, it) }
        }

        val pushClickIntent = Intent(
            context,
            PushNotificationLauncherActivity::class.java
        ).apply {
            putExtras(bundle)
            // With FLAG_ACTIVITY_CLEAR_TOP, if PushNotificationLauncherActivity already sits in
            // the task, the activities above it are cleared instead of a new copy being stacked on
            // top.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Each request code joins the push, device and filter ids, so each notification keeps its
        // own PendingIntents and extras. FLAG_UPDATE_CURRENT replaces the extras of a matching
        // PendingIntent already issued. 1000 keeps the tap apart from the buttons' ActionType ordinals.
        fun requestCode(code: Int) = Objects.hash(code, pushId?.name, params?.deviceId, params?.filterId)
        // The bundle has no ACTION_TYPE yet when it is copied here. A plain tap is therefore
        // resolved by getActionDestinationIntent through PUSH_ID alone.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
            context, requestCode(1000), pushClickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        )

        if(actions != null) {
            for (action in actions) {
                // The shared bundle is overwritten with each action's type before it is copied
                // into that action's intent. Because putExtras copies the entries as they are at
                // that moment, each button keeps its own type. A null type throws a
                // NullPointerException here through !!.
                bundle.putSerializable(ACTION_TYPE, action.type!!)
                // Types outside the six branches below add no button. For example, an
                // AUTO_FAN_AIR_QUALITY action sent with a filter push is skipped.
                when (action.type) {
                    ActionType.TO_BE_CLEAN -> {
                        // TO_BE_CLEAN, TO_BE_REPLACE and TO_BE_RESET are sent as broadcasts to
                        // LocalPushNotificationReceiver, with the type's value as the intent
                        // action, so the receiver can tell them apart.
                        val cleanIntent = Intent(context, LocalPushNotificationReceiver::class.java)
                        cleanIntent.action = action.type?.value ?: ActionType.TO_BE_CLEAN.value
                        cleanIntent.putExtras(bundle)
                        val cleanPendingIntent = PendingIntent.getBroadcast(
                            context,
                            requestCode(ActionType.TO_BE_CLEAN.ordinal),
                            cleanIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.logo,
                            action.label,
                            cleanPendingIntent
                        )
                    }

                    ActionType.TO_BE_REPLACE -> {
                        val replaceIntent =
                            Intent(context, LocalPushNotificationReceiver::class.java)
                        replaceIntent.action = action.type?.value ?: ActionType.TO_BE_REPLACE.value
                        replaceIntent.putExtras(bundle)
                        val replacePendingIntent = PendingIntent.getBroadcast(
                            context,
                            requestCode(ActionType.TO_BE_REPLACE.ordinal),
                            replaceIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.logo,
                            action.label,
                            replacePendingIntent
                        )
                    }

                    ActionType.TO_BE_RESET -> {
                        val resetIntent = Intent(context, LocalPushNotificationReceiver::class.java)
                        resetIntent.action = action.type?.value ?: ActionType.TO_BE_RESET.value
                        resetIntent.putExtras(bundle)
                        val resetPendingIntent = PendingIntent.getBroadcast(
                            context,
                            requestCode(ActionType.TO_BE_RESET.ordinal),
                            resetIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.logo,
                            action.label,
                            resetPendingIntent
                        )
                    }

                    // HOW_TO_CLEAN, POSTPONE and BUY_A_FILTER open
                    // PushNotificationLauncherActivity instead. Their icons and labels are fixed
                    // here, and action.label is ignored. The resulting ACTION_TYPE makes
                    // getActionDestinationIntent pick HoodActivity.
                    ActionType.HOW_TO_CLEAN -> {
                        val cleningIntent =
                            Intent(context, PushNotificationLauncherActivity::class.java)
                        cleningIntent.putExtras(bundle)
                        cleningIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        val cleningPendingIntent = PendingIntent.getActivity(
                            context,
                            requestCode(ActionType.HOW_TO_CLEAN.ordinal),
                            cleningIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.ic_clean,
                            context.getString(R.string.how_clean),
                            cleningPendingIntent
                        )
                    }

                    ActionType.POSTPONE -> {
                        val cleningIntent =
                            Intent(context, PushNotificationLauncherActivity::class.java)
                        cleningIntent.putExtras(bundle)
                        cleningIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        val cleningPendingIntent = PendingIntent.getActivity(
                            context,
                            requestCode(ActionType.POSTPONE.ordinal),
                            cleningIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.ic_timer,
                            "Postponi",
                            cleningPendingIntent
                        )
                    }

                    ActionType.BUY_A_FILTER -> {
                        val buyIntent =
                            Intent(context, PushNotificationLauncherActivity::class.java)
                        buyIntent.putExtras(bundle)
                        buyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        val buyPendingIntent = PendingIntent.getActivity(
                            context,
                            requestCode(ActionType.BUY_A_FILTER.ordinal),
                            buyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.ic_buy,
                            context.getString(R.string.buy_filter),
                            buyPendingIntent
                        )
                    }

                    else -> {}
                }
            }
        }

        return notificationBuilder
    }

    /**
     * Follows the same steps as the filter helper, but AIR_QUALITY has only the tap intent and two
     * broadcast buttons.
     */
    private fun addActionsForAirQualityNotification(
        context: Context,
        pushId: PushId?,
        notificationBuilder: NotificationCompat.Builder,
        actions: ArrayList<Action>? = null,
        params: Params?
    ): NotificationCompat.Builder {
        //BUNDLE È LO STSSO PER OGNI INTENT. PerChè portare informazioni del device e del filtro
        val bundle = Bundle().apply {
            putBoolean(FROM_PUSH, true)
            putSerializable(PUSH_ID, pushId)
            params?.deviceId?.let { putString(DEVICE_ID, it) }
            params?.filterId?.let { putString(FILTER_ID, it) }
        }

        val pushClickIntent = Intent(
            context,
            PushNotificationLauncherActivity::class.java
        ).apply {
            putExtras(bundle)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // A request code apart from the filter tap keeps this PendingIntent from replacing its extras.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context, 1001, pushClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        if(actions != null) {
            for (action in actions) {
                // As in the filter helper, each intent copies the bundle with the current type,
                // and a null type throws.
                bundle.putSerializable(ACTION_TYPE, action.type!!)
                when (action.type) {
                    ActionType.AUTO_FAN_AIR_QUALITY -> {
                        val autoAirQualityIntent = Intent(context, LocalPushNotificationReceiver::class.java)
                        autoAirQualityIntent.action = action.type?.value ?: ActionType.AUTO_FAN_AIR_QUALITY.value
                        autoAirQualityIntent.putExtras(bundle)
                        // Unlike the filter buttons, the request code here is the bare ordinal and
                        // is not hashed with the push, device and filter ids.
                        val autoAirQualityPendingIntent = PendingIntent.getBroadcast(
                            context,
                            ActionType.AUTO_FAN_AIR_QUALITY.ordinal,
                            autoAirQualityIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.logo,
                            action.label,
                            autoAirQualityPendingIntent
                        )
                    }

                    ActionType.FAN_LVL_AIR_QUALITY -> {
                        val fanLvlIntent = Intent(context, LocalPushNotificationReceiver::class.java)
                        fanLvlIntent.action = action.type?.value ?: ActionType.FAN_LVL_AIR_QUALITY.value
                        fanLvlIntent.putExtras(bundle)
                        val fanLvlAirQualityPendingIntent = PendingIntent.getBroadcast(
                            context,
                            ActionType.FAN_LVL_AIR_QUALITY.ordinal,
                            fanLvlIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        notificationBuilder.addAction(
                            R.drawable.logo,
                            action.label,
                            fanLvlAirQualityPendingIntent
                        )
                    }
                    else -> {}
                }
            }
        }

        return notificationBuilder
    }

    /**
     * Returns a HoodActivity intent for a tap that should end on the hood screen, or null when the
     * caller should open no further screen. The check uses the ACTION_TYPE first and falls back to
     * the PUSH_ID.
     */
    fun getActionDestinationIntent(context: Context, bundle: Bundle?) : Intent? {
        var intent: Intent? = null

        if (bundle!= null) {
            // The as? cast gives null when the key is missing or holds another type, for example
            // on a plain tap with no button type.
            val actionType: ActionType? = bundle[ACTION_TYPE] as? ActionType
            if(actionType == ActionType.POSTPONE ||
                actionType == ActionType.HOW_TO_CLEAN ||
                actionType == ActionType.BUY_A_FILTER ||
                actionType == ActionType.GO_TO_FILTER) {
                intent = Intent(context, HoodActivity::class.java)
            }

            // This fallback catches plain taps on filter notifications. For example, a
            // CLEAN_GREASE_FILTER tap without ACTION_TYPE still yields HoodActivity, while a
            // TO_BE_RESET button on the same push also lands here and matches through its PUSH_ID.
            if(intent == null) {
                val pushId: PushId? = bundle[PUSH_ID] as? PushId
                if (pushId == PushId.CLEAN_GREASE_FILTER ||
                    pushId == PushId.CLEAN_CHARCOAL_FILTER ||
                    pushId == PushId.REPLACE_CHARCOAL_FILTER) {
                    intent = Intent(context, HoodActivity::class.java)
                }
            }
            // Copies every extra, including FROM_PUSH and the device and filter ids, so
            // HoodActivity gets the same data the notification carried.
            intent?.putExtras(bundle)
        }
        // The result is null for a null bundle or when neither check matches. For example, an
        // AIR_QUALITY tap has no listed ACTION_TYPE and a non-filter PUSH_ID, so it returns null.
        return  intent
    }
}
