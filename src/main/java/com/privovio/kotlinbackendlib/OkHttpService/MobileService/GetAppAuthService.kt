/*
 * Requests the member authorisation for one app: the caller wraps an AppId in GetAppAuthParam, the
 * mobile service builds the call from it, and the inherited callback receives a
 * MemberAuthResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.MemberAuthResponse
import com.privovio.kotlinbackendlib.Variable.AppId
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetAppAuthService: GetServiceBase<GetAppAuthService.GetAppAuthParam, MemberAuthResponse>() {
    override fun startGetServiceAsync(param: GetAppAuthParam) {
        super.startGetServiceAsync(param)

        mClass = MemberAuthResponse::class.java
        mCall = BackendService.mobileService.getAppAuth(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Holds only the app to query; its property keeps the capitalised name QueryAppId.
     */
    data class GetAppAuthParam(val QueryAppId: AppId)
}
