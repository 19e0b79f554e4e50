/*
 * Follows a channel: the caller fills FollowChannelParam with a channel id, the mobile service
 * builds the call from it, and the call is queued with the inherited callback, expecting a
 * BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class FollowChannelService : GetServiceBase<FollowChannelService.FollowChannelParam, BaseResponse>() {
    override fun startGetServiceAsync(param: FollowChannelParam) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.followChannel(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class FollowChannelParam {
        /**
         * Stays 0 unless the caller sets it before starting the service.
         */
        var channelId: Long = 0

        /**
         * Gives the text form of the param, for example "channelid=42" when channelId is 42.
         */
        override fun toString(): String {
            return "channelid=$channelId"
        }
    }
}
