/*
 * Sends the request that puts an entry on the black list: after the base start runs,
 * PutOnBlackListResponse is recorded as the response class and the built call is queued
 * asynchronously with mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class PutOnBlackListService :GetServiceBase<PutOnBlackListParam, PutOnBlackListResponse>(){
    override fun startGetServiceAsync(param: PutOnBlackListParam) {
        super.startGetServiceAsync(param)
        mClass=PutOnBlackListResponse::class.java
        mCall = BackendService.getOceanService().putOnBlackList(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
