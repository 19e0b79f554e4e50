/*
 * Requests notifications from the night-market service for one commKey and reads the reply as a
 * GetNotificationsResponse, which is delivered through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NightMarketMonitorService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetNotificationsResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetNotificationsService: GetServiceBase<GetNotificationsService.Param, GetNotificationsResponse>() {
    override fun startGetServiceAsync(param: Param) {
        super.startGetServiceAsync(param)
        mClass = GetNotificationsResponse::class.java
        // The commKey is passed through as given, and Param carries nothing else.
        mCall = BackendService.nightMarketMonitorService.getNotifications(param.commKey)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class Param(val commKey: String){

    }
}
