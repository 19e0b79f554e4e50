/*
 * Fetches a page of channels for one channel through getAttentionChannel, with the query text
 * built from the constructor values and the reply read as the shared ChannelsResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ChannelsResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetAttentionChannelService : GetServiceBase<GetAttentionChannelService.GetAttentionChannelParam, ChannelsResponse>() {

    class GetAttentionChannelParam (val channelId: Long, val needInfo: Int, val skipCount: Int, val fetchCount: Int) {
        /**
         * Built once at construction from read-only properties, so it always matches them;
         * channelId 5, needInfo 3, skipCount 0 and fetchCount 20 give
         * channelId=5&needInfo=3&skipCount=0&fetchCount=20.
         */
        val getParam: String = "channelId=$channelId&needInfo=$needInfo&skipCount=$skipCount&fetchCount=$fetchCount"
    }

    override fun startGetServiceAsync(param: GetAttentionChannelParam) {
        super.startGetServiceAsync(param)
        mClass = ChannelsResponse::class.java
        mCall = BackendService.mobileService.getAttentionChannel(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
