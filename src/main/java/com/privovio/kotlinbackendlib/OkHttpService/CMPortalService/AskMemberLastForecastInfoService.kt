/*
 * Sends the askMemberLastForecastInfo request with the given param. The inherited mCallback turns
 * the reply into AskMemberLastForecastInfoResponse and posts it to the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AskMemberLastForecastInfoService : GetServiceBase<AskMemberLastForecastInfoParam, AskMemberLastForecastInfoResponse>() {
    override fun startGetServiceAsync(param: AskMemberLastForecastInfoParam){
        super.startGetServiceAsync(param)
        this.mClass = AskMemberLastForecastInfoResponse::class.java
        mCall = BackendService.CMPortalService.askMemberLastForecastInfo(param)
        // Firebase Performance's OkHttp wrapper enqueues the call, so it runs asynchronously and
        // its network metrics are recorded.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
