/*
 * Requests the national product list from the night-market service with no parameters and reads
 * the reply as a GetNationalProductListResponse through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NightMarketMonitorService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetNationalProductListResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetNationalProductListService: GetServiceBase<Unit, GetNationalProductListResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = GetNationalProductListResponse::class.java
        // An OkHttp Call can be enqueued only once, so starting again relies on this property
        // yielding a fresh Call.
        mCall = BackendService.nightMarketMonitorService.nationalProductList
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
