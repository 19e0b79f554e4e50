/*
 * Requests the member auth status and reads the reply as MemberAuthResponse; the call takes no
 * input, so the Unit param only fills GetServiceBase's type slot.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.MemberAuthResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetAuthService : GetServiceBase<Unit, MemberAuthResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = MemberAuthResponse::class.java
        mCall = BackendService.mobileService.getMemberAuthStatus()
        // FirebasePerfOkHttpClient.enqueue sends the call asynchronously through OkHttp, records
        // it for Firebase Performance and passes the outcome to mCallback.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
