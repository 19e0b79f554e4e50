/*
 * Fetches a page of channels tied to one channel through getFansChannel, with the same parameter
 * shape and ChannelsResponse reply as the attention-channel request.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ChannelsResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetFansChannelService: GetServiceBase<GetFansChannelService.GetFansChannelParam, ChannelsResponse>() {

    class GetFansChannelParam (val channelId: Long, val needInfo: Int, val skipCount: Int, val fetchCount: Int) {
        /**
         * Computed once when the param is built, so a change means a new param; channelId 9,
         * needInfo 1, skipCount 20 and fetchCount 20 give
         * channelId=9&needInfo=1&skipCount=20&fetchCount=20.
         */
        val getParam: String = "channelId=$channelId&needInfo=$needInfo&skipCount=$skipCount&fetchCount=$fetchCount"
    }

    override fun startGetServiceAsync(param: GetFansChannelParam) {
        super.startGetServiceAsync(param)
        mClass = ChannelsResponse::class.java
        mCall = BackendService.mobileService.getFansChannel(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
