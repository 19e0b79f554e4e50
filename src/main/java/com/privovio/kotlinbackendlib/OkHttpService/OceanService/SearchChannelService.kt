/*
 * Queues a channel search built from SearchChannelParam after the base start runs, recording
 * SearchChannelResponse as the response class.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class SearchChannelService : GetServiceBase<SearchChannelParam, SearchChannelResponse>() {
    override fun startGetServiceAsync(param: SearchChannelParam) {
        super.startGetServiceAsync(param)
        mClass = SearchChannelResponse::class.java
        mCall = BackendService.getOceanService().searchChannel(param)
        // mCall must be assigned before this line because it is the call that gets queued.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
