/*
 * Sends a delete request for the custom group with the given Int number and queues it
 * asynchronously, with the response typed as BaseResponse and handled by the inherited mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class DeleteCustomGroupService: GetServiceBase<Int, BaseResponse>() {
    override fun startGetServiceAsync(param: Int) {
        super.startGetServiceAsync(param)

        // Set before enqueue so the callback, which may run as soon as the call is queued, already
        // sees the expected response class.
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.deleteCustomGroup(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
