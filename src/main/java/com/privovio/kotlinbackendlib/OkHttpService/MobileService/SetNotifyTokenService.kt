/*
 * Registers a notification token with the mobile backend through an asynchronous call, with the
 * token wrapped in a data class. The base start step runs first, then the response class and the
 * call are set before enqueuing.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class SetNotifyTokenService : GetServiceBase<SetNotifyTokenService.SetNotifyTokenParam, BaseResponse>() {
    data class SetNotifyTokenParam( val token:String)

    override fun startGetServiceAsync(param: SetNotifyTokenParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.setNotifyToken(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)

    }
}
