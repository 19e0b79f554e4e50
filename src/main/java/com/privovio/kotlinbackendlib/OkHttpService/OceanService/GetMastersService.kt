/*
 * Queries the ocean backend's getMasters endpoint with the given param; the base step runs, then
 * the response type and the call are set, and the call is enqueued.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMastersService : GetServiceBase<GetMastersParam, GetMastersResponse>() {
    override fun startGetServiceAsync(param: GetMastersParam) {
        super.startGetServiceAsync(param)
        mClass = GetMastersResponse::class.java
        mCall = BackendService.oceanService.getMasters(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
