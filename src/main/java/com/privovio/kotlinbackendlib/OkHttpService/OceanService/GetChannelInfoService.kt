/*
 * Fetches channel information from the ocean backend for the given param as an asynchronous call
 * delivered to mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetChannelInfoService : GetServiceBase<GetChannelInfoParam, GetChannelInfoResponse>() {
    override fun startGetServiceAsync(param: GetChannelInfoParam) {
        super.startGetServiceAsync(param)
        // Recorded before enqueueing, so it is set by the time mCallback runs.
        mClass = GetChannelInfoResponse::class.java
        mCall = BackendService.oceanService.getChannelInfo(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
