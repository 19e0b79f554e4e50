/*
 * Asks the backend for an intraday flag and takes no input. The call comes from
 * mobileService.getisintraday and is queued asynchronously through FirebasePerfOkHttpClient with
 * mCallback, with GetisintradayResponse named as the expected type.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetisintradayService : GetServiceBase<Unit, GetisintradayService.GetisintradayResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = GetisintradayResponse::class.java
        mCall = BackendService.mobileService.getisintraday()

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class GetisintradayResponse {
        /**
         * Bound to the JSON key IsIntraday through Gson's annotation, and false until a value is
         * set.
         */
        @SerializedName("IsIntraday")
        var isIntraday: Boolean = false
    }
}
