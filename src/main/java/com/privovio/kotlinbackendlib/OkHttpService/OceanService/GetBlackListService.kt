/*
 * Loads the black list from the ocean backend; it takes no input, so param is Unit and
 * getBlackList is called with no arguments before the call is enqueued.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetBlackListService : GetServiceBase<Unit, GetBlackListResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = GetBlackListResponse::class.java
        mCall = BackendService.oceanService.getBlackList()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
