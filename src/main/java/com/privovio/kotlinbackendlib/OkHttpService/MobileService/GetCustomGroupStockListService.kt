/*
 * Requests the stock list of one custom group, identified by the Int param. The value is passed
 * unchanged to getCustomGroupStockList, and the reply is read as GetCustomGroupStockListResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetCustomGroupStockListResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetCustomGroupStockListService : GetServiceBase<Int, GetCustomGroupStockListResponse>() {
    override fun startGetServiceAsync(param: Int) {
        super.startGetServiceAsync(param)
        mClass = GetCustomGroupStockListResponse::class.java
        mCall = BackendService.mobileService.getCustomGroupStockList(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
