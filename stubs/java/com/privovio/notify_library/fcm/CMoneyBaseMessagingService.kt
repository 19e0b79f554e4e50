/* Stand-in written for this project: the push service base. It reads a message's title and body
 * (notification part, else data keys "title"/"message") and its data keys into a CommonNotification
 * for the program's service. */
package com.privovio.notify_library.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privovio.notify_library.variable.CommonNotification

abstract class CMoneyBaseMessagingService : FirebaseMessagingService() {

    abstract fun dealWithCommonNotification(commonNotification: CommonNotification, remoteMessage: RemoteMessage)

    /** Nothing else needs the token in this build; the program's service stores it. */
    open fun dealNewToken(newToken: String) {}

    override fun onNewToken(token: String) = dealNewToken(token)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        dealWithCommonNotification(
            CommonNotification(
                title = remoteMessage.notification?.title ?: data["title"].orEmpty(),
                message = remoteMessage.notification?.body ?: data["message"].orEmpty(),
                commonParameter = data["commonParameter"],
                commonTargetType = data["commonTargetType"],
                targetType = data["targetType"],
                parameter = data["parameter"],
                sn = data["sn"]?.toIntOrNull() ?: 0,
                analyticsId = data["analyticsId"]?.toIntOrNull() ?: 0
            ),
            remoteMessage
        )
    }
}
