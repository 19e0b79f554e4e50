/*
 * Sends the request that takes an entry off the black list asynchronously, storing
 * SpinOffBlackListResponse as the response class and the built call in base fields before queuing
 * it with mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class SpinOffBlackListService : GetServiceBase<SpinOffBlackListParam, SpinOffBlackListResponse>() {
    override fun startGetServiceAsync(param: SpinOffBlackListParam) {
        super.startGetServiceAsync(param)
        mClass = SpinOffBlackListResponse::class.java
        mCall = BackendService.getOceanService().spinOffBlackList(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
