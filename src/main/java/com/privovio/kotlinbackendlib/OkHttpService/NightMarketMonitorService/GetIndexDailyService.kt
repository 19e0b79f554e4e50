/*
 * Requests the daily index data from the night-market service with no parameters and reads the
 * reply as a GetIndexDailyResponse through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NightMarketMonitorService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetIndexDailyResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetIndexDailyService : GetServiceBase<Unit, GetIndexDailyResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        // Both fields are assigned after the super call, so anything the base sets there is
        // overwritten here.
        mClass = GetIndexDailyResponse::class.java
        mCall = BackendService.nightMarketMonitorService.indexDaily
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
