/*
 * Asks the server how many new forum notifications exist after lastSn for the given notification
 * types, and reads the answer into the nested response class. The call is enqueued only after
 * mClass and mCall are set, so both are in place before any callback can run.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.Enum.NotificationType
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetForumNewNotificationCountService : GetServiceBase<GetForumNewNotificationCountService.GetForumNewNotificationParam, GetForumNewNotificationCountService.GetForumNewNotificationCountResponse>() {
    class GetForumNewNotificationCountResponse {
        /**
         * Gson binds the JSON key UnreadCount here; if the key is missing, the count stays 0.
         */
        @SerializedName("UnreadCount")
        var unreadCount: Int = 0
    }

    class GetForumNewNotificationParam(val lastSn: Long, val notificationTypes: Array<NotificationType>)

    override fun startGetServiceAsync(param: GetForumNewNotificationParam) {

        super.startGetServiceAsync(param)

        mClass = GetForumNewNotificationCountResponse::class.java

        mCall = BackendService.getMobileService().getForumNewNotificationCount(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
