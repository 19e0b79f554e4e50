/*
 * Requests custom groups together with their lists in one call that takes no input, and reads the
 * reply as GetCustomGroupAndListResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetCustomGroupAndListResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetCustomGroupAndListService : GetServiceBase<Unit, GetCustomGroupAndListResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = GetCustomGroupAndListResponse::class.java
        mCall = BackendService.mobileService.getCustomGroupAndList()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
