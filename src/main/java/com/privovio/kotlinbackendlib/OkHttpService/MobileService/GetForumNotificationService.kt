/*
 * Fetches up to fetchCount forum notifications after lastSn, filtered to the given notification
 * types, and reads them into the nested response. The setup order matches the sibling services:
 * base call, response class, call creation, then Firebase-monitored enqueue.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.Enum.NotificationType
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.ForumNotification
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetForumNotificationService : GetServiceBase<GetForumNotificationService.GetForumNotificationParam, GetForumNotificationService.GetForumNotificationResponse>() {

    class GetForumNotificationResponse {
        /**
         * Nullable: it stays null when the JSON has no Notifications key, so readers must check it
         * before iterating.
         */
        @SerializedName("Notifications")
        var notifications: ArrayList<ForumNotification>? = null
    }

    class GetForumNotificationParam(val lastSn: Long, val fetchCount: Int, val filterNotification: Array<NotificationType>)

    override fun startGetServiceAsync(param: GetForumNotificationParam) {

        super.startGetServiceAsync(param)

        mClass = GetForumNotificationResponse::class.java

        mCall = BackendService.getMobileService().getForumNotification(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
