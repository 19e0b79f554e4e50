/*
 * Calls mobileService.addLoginReward(), which takes no input, and decodes the reply as a
 * BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlin.Unit

class AddLoginRewardService : GetServiceBase<Unit, BaseResponse>() {
    /**
     * Callers pass Unit; the value is only forwarded to the base start and is not used to build
     * the call.
     */
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        this.mClass = BaseResponse::class.java
        this.mCall = BackendService.mobileService.addLoginReward()
        FirebasePerfOkHttpClient.enqueue(this.mCall, this.mCallback)
    }
}
