/*
 * Sends a guid and auth token to mobileService.checkAuth and decodes the reply as a
 * CheckAuthResponse, in the shared order of base start, mClass and mCall assignment, then enqueue.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.CheckAuthResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class CheckAuthService :
    GetServiceBase<CheckAuthService.CheckAuthParam, CheckAuthResponse>() {
    /**
     * Both fields default to empty strings and are sent as they stand if never set; the object is
     * passed whole to checkAuth.
     */
    class CheckAuthParam {
        var guid = ""
        var authToken = ""
    }

    override fun startGetServiceAsync(param: CheckAuthParam) {
        super.startGetServiceAsync(param)
        mClass = CheckAuthResponse::class.java
        mCall = BackendService.mobileService.checkAuth(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
