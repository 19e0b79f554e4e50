/*
 * Issues the night-market condition request, which takes no parameters, and reads the reply as a
 * GetConditionResponse through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NightMarketMonitorService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetConditionResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetConditionService : GetServiceBase<Unit, GetConditionResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        // Set before enqueueing, so the field already holds the response type whenever the
        // callback fires.
        mClass = GetConditionResponse::class.java
        mCall = BackendService.nightMarketMonitorService.condition
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
