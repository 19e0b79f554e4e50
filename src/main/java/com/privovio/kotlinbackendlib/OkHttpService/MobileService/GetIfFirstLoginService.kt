/*
 * Calls the mobile service's getIfFirstLogin endpoint, which takes no arguments, and parses the
 * reply as GetIfFirstLoginResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetIfFirstLoginResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetIfFirstLoginService: GetServiceBase<Unit, GetIfFirstLoginResponse>() {
    /**
     * Unit is the parameter type because the request carries no data; the value is only forwarded
     * to the base setup.
     */
    override fun startGetServiceAsync(param: Unit) {

        super.startGetServiceAsync(param)

        mClass = GetIfFirstLoginResponse::class.java

        mCall = BackendService.getMobileService().getIfFirstLogin()

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
