/*
 * Asks the mobile backend to start counting a trial period, and takes no input, so the parameter
 * type is Unit. The reply is typed as TrailRemainingResponse rather than BaseResponse, and the
 * call is queued asynchronously.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.TrailRemainingResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class StartTrialTimingService : GetServiceBase<Unit, TrailRemainingResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        mClass = TrailRemainingResponse::class.java
        mCall = BackendService.mobileService.startTrialTimeCount()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
