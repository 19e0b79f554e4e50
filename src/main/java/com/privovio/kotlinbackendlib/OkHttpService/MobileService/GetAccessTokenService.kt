/*
 * Requests an access token with no input and queues the call asynchronously, so the inherited
 * callback receives a GetAccessTokenResponse holding the token.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetAccessTokenService :
    GetServiceBase<Unit, GetAccessTokenService.GetAccessTokenResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        mClass = GetAccessTokenResponse::class.java
        mCall = BackendService.mobileService.getAccessToken()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Gson maps the JSON key "AccessToken" onto accessToken, and the field stays null when the
     * reply lacks that key.
     */
    class GetAccessTokenResponse {
        @SerializedName("AccessToken")
        var accessToken: String? = null
    }

}
