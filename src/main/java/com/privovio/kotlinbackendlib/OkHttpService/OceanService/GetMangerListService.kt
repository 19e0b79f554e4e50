/*
 * Fetches a list from the ocean backend's getMangerList endpoint for the given param, queueing the
 * call so the reply arrives later through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMangerListService :
    GetServiceBase<GetMangerListParam, GetMangerListResponse>() {
    override fun startGetServiceAsync(param: GetMangerListParam) {
        super.startGetServiceAsync(param)
        mClass = GetMangerListResponse::class.java
        mCall = BackendService.oceanService.getMangerList(param)
        // Returns as soon as the call is queued.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
