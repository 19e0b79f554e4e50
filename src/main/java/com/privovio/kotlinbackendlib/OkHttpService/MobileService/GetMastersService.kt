/*
 * Requests up to fetchCount masters and parses them as a GetMastersResponse, with the same
 * setup-then-enqueue order as the other services.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetMastersResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMastersService : GetServiceBase<GetMastersService.GetMastersParams, GetMastersResponse>() {
    override fun startGetServiceAsync(param: GetMastersParams) {
        super.startGetServiceAsync(param)
        mClass = GetMastersResponse::class.java
        mCall = BackendService.getMobileService().getMasters(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
    /**
     * Because this is a data class, two parameter objects with the same fetchCount compare equal
     * and share a hash code.
     */
    data class GetMastersParams(
        val fetchCount: Int
    )
}
