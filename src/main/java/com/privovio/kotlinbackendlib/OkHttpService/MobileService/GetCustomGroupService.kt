/*
 * Requests only the custom groups, with no input, and reads the reply as GetCustomGroupResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetCustomGroupResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetCustomGroupService : GetServiceBase<Unit, GetCustomGroupResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = GetCustomGroupResponse::class.java
        // Each start builds a new call from the mobile service and enqueues it, replacing whatever
        // mCall held before.
        mCall = BackendService.mobileService.getCustomGroup()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
