/*
 * Builds and enqueues the askMemberForecastStatus call. The base class callback parses the reply
 * and delivers it on the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AskMemberForecastStatusService : GetServiceBase<AskMemberForecastStatusParam, AskMemberForecastStatusResponse>() {
    override fun startGetServiceAsync(param: AskMemberForecastStatusParam){
        super.startGetServiceAsync(param)
        // Set before enqueueing, because the base callback's parseToResult reads mClass as soon as
        // the reply arrives.
        this.mClass = AskMemberForecastStatusResponse::class.java
        mCall = BackendService.CMPortalService.askMemberForecastStatus(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
