/*
 * Requests the unread forum notification count for the given notification types. Unlike the
 * new-notification count service, it sends no lastSn cursor.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.Enum.NotificationType
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetForumUnreadCountService : GetServiceBase<GetForumUnreadCountService.GetForumUnreadCountParam, GetForumUnreadCountService.GetForumUnreadCountResponse>() {

    class GetForumUnreadCountParam(val notificationTypes: Array<NotificationType>)

    class GetForumUnreadCountResponse {
        /**
         * Gson fills this from the UnreadCount key; the initial 0 remains when the key is absent.
         */
        @SerializedName("UnreadCount")
        var unreadCount: Int = 0
    }

    override fun startGetServiceAsync(param: GetForumUnreadCountParam) {

        super.startGetServiceAsync(param)

        // Assigned before enqueueing, so the expected response class is already set when the
        // asynchronous reply arrives.
        mClass = GetForumUnreadCountResponse::class.java

        mCall = BackendService.getMobileService().getForumUnreadCount(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
