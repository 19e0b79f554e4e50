/*
 * Requests older messages of a chat room asynchronously. The caller fills a GetOldMessageParam,
 * and its room id and message id are passed to the backend getOldMessage call, which is enqueued
 * with the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.OldMessageResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetOldMessageService : GetServiceBase<GetOldMessageService.GetOldMessageParam, OldMessageResponse>() {

    override fun startGetServiceAsync(param: GetOldMessageParam) {
        super.startGetServiceAsync(param)
        mClass = OldMessageResponse::class.java
        mCall = BackendService.CMTalkService.getOldMessage(param.roomId, param.firstMessageId)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Both fields default to zero, so a field the caller never sets is sent as 0.
     */
    class GetOldMessageParam{
        var roomId:Int = 0
        var firstMessageId:Long = 0
    }
}
