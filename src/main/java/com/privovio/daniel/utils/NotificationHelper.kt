/*
 * Sets up the default notification channel, opens the system notification settings screens, and
 * turns push data into a Payload and then into a TargetType that says where a tap leads. A
 * foreground CommonNotification is copied into a Payload, and its numeric targetType picks the
 * destination; WebView and Browser targets are parsed from the JSON parameter through Gson.
 * getStyle0 builds a notification on the default channel but does not post it, so on API 26 and up
 * initChannels should run first.
 */
package com.privovio.daniel.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.privovio.daniel.R
import com.privovio.daniel.model.TargetType
import com.privovio.daniel.model.fcm.Payload
import com.privovio.notify_library.variable.CommonNotification
import com.google.gson.Gson
import com.google.gson.JsonParseException

class NotificationHelper {
    companion object {

        /**
         * Both constants are string resource IDs, not the strings themselves; getString turns them
         * into the channel ID and the user-visible channel name.
         */
        const val DEFAULT_CHANNEL_ID = R.string.default_notification_channel_id
        const val DEFAULT_CHANNEL_ID_MESSAGE = R.string.default_notification_channel_message

        /**
         * Held at companion level and mutable, so one payload is kept for the whole process;
         * nothing in this class reads or writes it.
         */
        var cacheBackgroundPayload: Payload? = null

        /**
         * Does nothing below API 26, where channels do not exist; from API 26 on it creates the
         * channel at default importance if the ID is unknown, and otherwise sets the name on the
         * fetched channel object.
         */
        fun initChannels(context: Context) {
            val channelId = context.getString(DEFAULT_CHANNEL_ID)
            val channelIdMessage = context.getString(DEFAULT_CHANNEL_ID_MESSAGE)
            val notificationManager = getNotificationManager(context)

            if (SDK_INT >= Build.VERSION_CODES.O) {
                var mChannel = notificationManager.getNotificationChannel(channelId)
                if (mChannel == null) {
                    mChannel = NotificationChannel(
                        channelId,
                        channelIdMessage,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                    notificationManager.createNotificationChannel(mChannel)
                } else {
                    mChannel.name = channelIdMessage
                }
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
        }

        fun getNotificationManager(context: Context): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        fun areNotificationsEnabled(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        /**
         * 前往系統設定的推播設定介面
         * @throws UnsupportedOperationException 系統版本低於 Lollipop 時
         * */
        fun goToNotificationSettings(activity: Activity) {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS

            // API 26 and up use the documented package extra, API 21 to 25 use the app_package and
            // app_uid extras, and anything older throws before startActivity runs.
            when {
                SDK_INT >= Build.VERSION_CODES.O -> {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                }
                SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    intent.putExtra("app_package", activity.packageName)
                    intent.putExtra("app_uid", activity.applicationInfo.uid)
                }
                else -> {
                    throw UnsupportedOperationException()
                }
            }
            activity.startActivity(intent)
        }

        /**
         * 前往子項目的推播設定
         * */
        fun goToNotificationSettings(activity: Activity, channel: String) {
            // This action and EXTRA_CHANNEL_ID exist only from API 26, and this overload does no
            // version check, so callers pass a channel ID only on that level or higher.
            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
            activity.startActivity(intent)
        }

        /**
         * Null parameters become empty strings and null target types become 0, which
         * convertPayloadToTargetType maps to null; title, message, sn and analyticsId are copied
         * as given.
         */
        fun getPayloadFromForeground(commonNotification: CommonNotification): Payload {
            val commonParameter = commonNotification.commonParameter
            val commonTargetType = commonNotification.commonTargetType
            val targetType = commonNotification.targetType
            val parameter = commonNotification.parameter

            val title = commonNotification.title
            val body = commonNotification.message
            val sn = commonNotification.sn
            val id = commonNotification.analyticsId

            return Payload(
                analyticsId = id,
                message = body,
                commonParameter = commonParameter ?: "",
                commonTargetType = commonTargetType?.toInt() ?: 0,
                parameter = parameter ?: "",
                sn = sn,
                targetType = targetType?.toInt() ?: 0,
                title = title
            )
        }
        /**
         * Codes 1 and 4 map to fixed pages, while 2 and 3 parse payload.parameter as JSON into a
         * WebView or Browser target; any other code, including the 0 used for a missing type,
         * returns null.
         */
        fun convertPayloadToTargetType(
            gson: Gson,
            payload: Payload
        ): TargetType? {
            val targetType = payload.targetType
            return when (targetType) {
                1 -> {
                    TargetType.TargetPage
                }

                2 -> {
                    getParameter<TargetType.WebView>(gson, payload.parameter)
                }

                3 -> {
                    getParameter<TargetType.Browser>(gson, payload.parameter)
                }

                4 -> {
                    TargetType.MainPage
                }

                else -> {
                    null
                }
            }
        }

        /**
         * Reified so T::class.java can be passed to Gson; malformed JSON, reported as
         * JsonParseException or a subclass, gives null, and Gson also returns null for an empty
         * string such as the default parameter.
         */
        private inline fun <reified T> getParameter(
            gson: Gson,
            originalMessage: String
        ): T? {
            return try {
                gson.fromJson(originalMessage, T::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }

        /**
         * 產生通知訊息
         * @param context context
         * @param title title
         * @param body 內文
         * */
        fun getStyle0(context: Context, title: String, body: String): NotificationCompat.Builder {
            // The channel ID is read from the resource on each call; setPriority and setSound only
            // take effect below API 26, where channel settings do not apply, and auto-cancel
            // removes the notification once it is tapped.
            val mBuilder =
                NotificationCompat.Builder(context, context.getString(DEFAULT_CHANNEL_ID))
                    .setSmallIcon(R.mipmap.ic_launcher_daniel)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true)
            if (title.isNotEmpty()) {
                mBuilder.setContentTitle(title)
            }
            if (body.isNotEmpty()) {
                mBuilder.setContentText(body)
            }
            return mBuilder
        }
    }
}
