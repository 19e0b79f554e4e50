/*
 * Submits a login. startGetServiceAsync passes LoginParam to mobileService.login, names
 * LoginResponse as the expected type, and queues the call asynchronously with mCallback through
 * FirebasePerfOkHttpClient.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.LoginResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class LoginService : GetServiceBase<LoginService.LoginParam, LoginResponse>() {
    override fun startGetServiceAsync(param: LoginParam) {
        super.startGetServiceAsync(param)
        mClass = LoginResponse::class.java
        mCall = BackendService.mobileService.login(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Every field defaults to an empty string except isNeedPush, which defaults to true.
     */
    class LoginParam {
        var account: String = ""
        var password: String = ""
        var pushToken: String = ""
        var isNeedPush: Boolean = true
    }
}
