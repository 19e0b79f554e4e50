/*
 * Asks the mobile service for one count tied to the String it is given. The string is passed
 * unchanged to getAskStockTendnecyAmount, and the reply is read as StockTrendAmountResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetAskStockTrendAmountService : GetServiceBase<String, GetAskStockTrendAmountService.StockTrendAmountResponse>() {

    class StockTrendAmountResponse {
        /**
         * Gson fills this from the JSON key Amount, and a missing key leaves the default of 0.
         */
        @SerializedName("Amount")
        var amount: Int = 0
    }

    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)
        mClass = StockTrendAmountResponse::class.java
        mCall = BackendService.mobileService.getAskStockTendnecyAmount(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
