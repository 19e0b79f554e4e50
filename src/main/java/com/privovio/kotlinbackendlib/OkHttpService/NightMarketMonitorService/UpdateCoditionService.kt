/*
 * Sends the notification on/off flag through putCodition and reads the reply as a
 * GetConditionResponse, the same type GetConditionService uses for the condition.
 */
package com.privovio.kotlinbackendlib.OkHttpService.NightMarketMonitorService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetConditionResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class UpdateCoditionService: GetServiceBase<UpdateCoditionService.Param, GetConditionResponse>() {

    override fun startGetServiceAsync(param: Param) {
        super.startGetServiceAsync(param)
        mClass = GetConditionResponse::class.java
        // Both true and false go to the same call, and the flag is the request's only input.
        mCall = BackendService.nightMarketMonitorService.putCodition(param.isNotifyOn)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class Param(val isNotifyOn: Boolean){}
}
