/*
 * Logs in with a social access token: FbLoginParam carries the token, a push token and a push flag
 * to the mobile service, and the resulting call is queued asynchronously so the inherited callback
 * receives an FbLoginResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.FbLoginResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class FbLoginService : GetServiceBase<FbLoginService.FbLoginParam, FbLoginResponse>() {
    override fun startGetServiceAsync(param: FbLoginParam) {
        super.startGetServiceAsync(param)

        mClass = FbLoginResponse::class.java
        mCall = BackendService.mobileService.fbLogin(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * All three fields have defaults, so a caller that sets only accessToken still sends an empty
     * pushToken with isNeedPush true.
     */
    class FbLoginParam {
        var accessToken: String = ""
        var pushToken: String = ""
        var isNeedPush: Boolean = true
    }
}
