/*
 * Requests popular stocks: GetPopularStockParam holds the fetch count, a NeedMoreInfo value and a
 * prebuilt query string, the backend receives the param, and the reply is typed as
 * GetPopularStocksResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetPopularStocksResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetPopularStocksService :
    GetServiceBase<GetPopularStocksService.GetPopularStockParam, GetPopularStocksResponse>() {
    data class GetPopularStockParam(val fetchCount: Int, val needMoreInfo: Int){
        /**
         * Built once at construction; as a body property it is left out of the data class's
         * equals, hashCode, copy and toString. Example: fetchCount 10 and needMoreInfo 1 give
         * "FetchCount=10&NeedMoreInfo=1".
         */
        val getParam : String = "FetchCount=$fetchCount&NeedMoreInfo=$needMoreInfo"
    }

    override fun startGetServiceAsync(param: GetPopularStockParam) {
        super.startGetServiceAsync(param)
        mClass = GetPopularStocksResponse::class.java
        mCall = BackendService.mobileService.getPopularStocks(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
