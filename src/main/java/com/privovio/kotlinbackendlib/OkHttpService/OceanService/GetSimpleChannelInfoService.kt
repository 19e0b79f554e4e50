/*
 * Fetches the simple form of channel information from the ocean backend for the given param, as an
 * asynchronous call whose outcome goes to mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetSimpleChannelInfoService : GetServiceBase<GetSimpleChannelInfoParam, GetSimpleChannelInfoResponse>() {
    override fun startGetServiceAsync(param: GetSimpleChannelInfoParam) {
        super.startGetServiceAsync(param)
        mClass = GetSimpleChannelInfoResponse::class.java
        mCall = BackendService.oceanService.getSimpleChannelInfo(param)
        // Returns right after queueing, and no result comes back from this method.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
