/*
 * Requests a logout with no input. It builds the call with mobileService.logout, queues it
 * asynchronously with mCallback, and expects only a BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class LogoutService : GetServiceBase<Unit, BaseResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.logout()

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }


}
