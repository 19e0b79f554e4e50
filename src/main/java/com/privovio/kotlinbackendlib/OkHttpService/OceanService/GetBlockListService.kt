/*
 * Loads the block list from the ocean backend with a Unit param, since getBlockList takes no
 * arguments; the call is enqueued and answered through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetBlockListService : GetServiceBase<Unit, GetBlockListResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = GetBlockListResponse::class.java
        mCall = BackendService.oceanService.getBlockList()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
