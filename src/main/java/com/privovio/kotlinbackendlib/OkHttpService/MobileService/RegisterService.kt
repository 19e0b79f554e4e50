/*
 * Registers an account. startGetServiceAsync hands RegisterParam to mobileService.register,
 * expects a BaseResponse, and queues the call asynchronously on mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class RegisterService : GetServiceBase<RegisterService.RegisterParam, BaseResponse>() {
    override fun startGetServiceAsync(param: RegisterParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.register(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
    /**
     * account and password both default to empty strings and are passed exactly as set.
     */
    class RegisterParam {
        var account: String = ""
        var password: String = ""
    }
}
