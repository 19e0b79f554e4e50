/*
 * Takes a stock identifier string and hands it straight to mobileService.isAskStockTendnecy. The
 * resulting call is queued asynchronously with mCallback, and IsAskStockTrendResponse is recorded
 * as the expected reply type.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

/**
 * 會員是否有問過這支股票的趨勢
 */
class IsAskStockTrendService: GetServiceBase<String, IsAskStockTrendService.IsAskStockTrendResponse>(){
    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)
        mClass = IsAskStockTrendResponse::class.java
        mCall = BackendService.mobileService.isAskStockTendnecy(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class IsAskStockTrendResponse {
        /**
         * Bound to the JSON key IsAsked, and false until a value is set.
         */
        @SerializedName("IsAsked")
        var isAsked: Boolean = false
    }
}
