/*
 * Sends a device identifier to mobileService.addDeviceIdentification and decodes the reply as a
 * plain BaseResponse. It follows the shared pattern: base start, then mClass and mCall, then queue
 * the call.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AddAAIDService :
    GetServiceBase<AddAAIDService.GetAaidParam, BaseResponse>() {
    /**
     * Carries the single aaid string; the whole wrapper object, not just the string, is handed to
     * addDeviceIdentification.
     */
    class GetAaidParam(val aaid: String)

    override fun startGetServiceAsync(param: GetAaidParam) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.addDeviceIdentification(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
