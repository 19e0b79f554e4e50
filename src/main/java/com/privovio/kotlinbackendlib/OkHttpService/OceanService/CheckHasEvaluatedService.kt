/*
 * Asks the ocean backend whether an evaluation already exists for the given parameters, as a
 * non-blocking call answered through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class CheckHasEvaluatedService : GetServiceBase<CheckHasEvaluatedParam, CheckHasEvaluatedResponse>() {
    override fun startGetServiceAsync(param: CheckHasEvaluatedParam) {
        // The base start step runs before this subclass assigns mClass and mCall.
        super.startGetServiceAsync(param)
        mClass = CheckHasEvaluatedResponse::class.java
        mCall = BackendService.oceanService.checkHasEvaluated(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
