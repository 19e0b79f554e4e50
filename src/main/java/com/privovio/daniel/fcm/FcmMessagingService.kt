/*
 * Posts a tapped-to-open notification for each common push message and records non-blank refreshed
 * device tokens. For a message, the payload goes into a WelcomeActivity intent, which is wrapped
 * in a task-stack PendingIntent. The notification is then built in NotificationHelper's style and
 * posted.
 */
package com.privovio.daniel.fcm

import android.app.PendingIntent

import androidx.core.app.TaskStackBuilder

import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.utils.NotificationHelper
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification
import com.google.firebase.messaging.RemoteMessage

class FcmMessagingService : CMoneyBaseMessagingService() {

    override fun dealWithCommonNotification(
        commonNotification: CommonNotification,
        remoteMessage: RemoteMessage
    ) {
        val payload = NotificationHelper.getPayloadFromForeground(commonNotification)
        val intent = WelcomeActivity.createIntent(this, payload)

        // Hash of the current millisecond time, used both as the PendingIntent request code and as
        // the notification id, so messages arriving at different milliseconds neither replace each
        // other's notification nor share one PendingIntent.
        val requestCode = System.currentTimeMillis().toString().hashCode()
        val pendingIntent = TaskStackBuilder.create(this).addNextIntent(intent)
            .getPendingIntent(requestCode, PendingIntent.FLAG_IMMUTABLE)

        // Channels are set up before the notification is built and posted.
        NotificationHelper.initChannels(this)
        val notification = NotificationHelper.getStyle0(
            this,
            commonNotification.title,
            commonNotification.message
        ).setContentIntent(pendingIntent)
            .build()
        NotificationHelper.getNotificationManager(this).notify(requestCode, notification)
    }

    override fun dealNewToken(newToken: String) {
        // The base class receives every token, blank ones included; only the application-wide copy
        // below is guarded.
        super.dealNewToken(newToken)
        if (newToken.isNotBlank()) {
            AppTemplateApplication.deviceToken = newToken
        }
    }
}
