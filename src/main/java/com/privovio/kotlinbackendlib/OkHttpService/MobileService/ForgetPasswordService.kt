/*
 * Starts a forgotten-password request for the given String and queues it asynchronously, with
 * BaseResponse as the expected reply type.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class ForgetPasswordService: GetServiceBase<String, BaseResponse>() {
    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.forgetPassword(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
