/*
 * Receives push messages through the base messaging service and turns common notifications into
 * system notifications that open the welcome screen with a target-type intent. Each one gets a
 * one-shot PendingIntent keyed by its sn, a notification built by getNotificationBuilder, and a
 * high-importance channel on Android O and later, and is posted under the same sn. The base
 * service gets user identity through getUserData. New non-blank tokens are stored in
 * SharedPreferenceManager after the base class has handled them.
 */
package com.privovio.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.privovio.apptemplate.WelcomeActivity
import com.privovio.daniel.R
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.fcm.CommonTargetTypeEnum
import com.privovio.model.fcm.NotificationInfo
import com.privovio.model.variable.AppSetting
import com.privovio.module.SharedPreferenceManager
import com.privovio.notify_library.callback.IGetUserData
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.util.NotificationClickCountUtil
import com.privovio.notify_library.variable.CommonNotification
import com.privovio.utils.LogEventController
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject

/**
 * FCM Messaging Service
 *
 */
class FcmMessagingService : CMoneyBaseMessagingService() {
    companion object {
        private const val TAG = "FcmMessagingService"
    }

    /**
     * A single instance whose getGuid and getAuthToken read the login preferences on each call, so
     * they reflect the current login rather than a snapshot.
     */
    private val iGetUserData = object : IGetUserData {
        override fun getGuid(): String {
            return LoginLibrarySharedPreferenceManager.getInstance(applicationContext).memberGuid
        }

        override fun getAuthToken(): String {
            return LoginLibrarySharedPreferenceManager.getInstance(applicationContext).authToken
        }

        override fun getAppId(): Int = AppSetting.APP_ID.value

        override fun getServerUrl(): String {
            return "https://www.notify-server.example/"
        }
    }

    override fun dealWithCommonNotification(notification: CommonNotification, message: RemoteMessage) {
        val intent =
            WelcomeActivity.getCommonTargetTypeIntent(
                applicationContext,
                NotificationInfo(CommonTargetTypeEnum.convertFromInt(notification.commonTargetType), notification.commonParameter)
            )
                .apply {
                    // CLEAR_TOP brings back an existing instance of the target activity and clears
                    // the activities above it; the sn extra is added together with the app id.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    NotificationClickCountUtil.addSnExtraValue(this, notification, AppSetting.APP_ID.value)
                }
        // Using sn as the request code keeps the PendingIntents of different notifications
        // distinct, and FLAG_ONE_SHOT lets each one be sent only once.
        val pendingIntent = PendingIntent.getActivity(applicationContext, notification.sn, intent, PendingIntent.FLAG_ONE_SHOT)

        val notificationBuild = getNotificationBuilder(notification, pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Creating a channel whose id already exists does not change its importance, so repeating
        // this for each message only refreshes its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(getString(R.string.fcm_channel_id), "通知",
                NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(channel)
        }

        // Because sn is also the notification id, a later message with the same sn replaces this
        // notification instead of adding another.
        notificationManager?.notify(notification.sn, notificationBuild.build())
    }

    private fun getNotificationBuilder(notification: CommonNotification, pendingIntent: PendingIntent): NotificationCompat.Builder {
        // The launcher icon is decoded and scaled to the platform's large-icon dimensions without
        // filtering.
        val largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        val largeIconWidth = resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()
        val largeIconHeight = resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
        val resizedImage = Bitmap.createScaledBitmap(largeIcon, largeIconWidth, largeIconHeight, false)

        // On devices before O the sound and vibrate defaults set here apply directly, while on O
        // and later the channel governs them.
        return NotificationCompat.Builder(this, getString(R.string.fcm_channel_id))
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(resizedImage)
            .setContentTitle(notification.title)
            .setContentText(notification.message)
            .setAutoCancel(true)
            .setChannelId(getString(R.string.fcm_channel_id))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.message))
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setContentIntent(pendingIntent)
    }

    override fun getUserData(): IGetUserData {
        LogEventController.logEvent(TAG, "getUserData")
        return iGetUserData
    }

    override fun dealNewToken(newToken: String) {
        LogEventController.logEvent(TAG, "dealNewToken")
        super.dealNewToken(newToken)
        // The base class receives every token, blank ones included, but only non-blank tokens are
        // stored locally.
        if(newToken.isBlank()) return
        //  store the refreshed token locally
        inject<SharedPreferenceManager>().value.setNotificationToken(newToken)
    }
}
