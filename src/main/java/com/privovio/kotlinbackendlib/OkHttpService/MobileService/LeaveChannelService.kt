/*
 * Leaves a channel. startGetServiceAsync passes LeaveChannelParam to mobileService.leaveChannel,
 * expects a BaseResponse, and queues the call asynchronously on mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class LeaveChannelService : GetServiceBase<LeaveChannelService.LeaveChannelParam, BaseResponse>() {
    override fun startGetServiceAsync(param: LeaveChannelParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.leaveChannel(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class LeaveChannelParam {
        var channelId: Long = 0L
        /**
         * For example, channelId 15 gives channelid=15; the key here is lowercase.
         */
        override fun toString(): String = "channelid=$channelId"
    }
}
