/*
 * Logs a string through mobileService.addAskStockTendnecyLog and decodes the reply as a
 * BaseResponse, using the same start, assign, enqueue order as the other services.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AddAskStockTrendService :
    GetServiceBase<String, BaseResponse>() {
    /**
     * The String parameter is forwarded unchanged; an empty string is passed on as it is.
     */
    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.addAskStockTendnecyLog(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
