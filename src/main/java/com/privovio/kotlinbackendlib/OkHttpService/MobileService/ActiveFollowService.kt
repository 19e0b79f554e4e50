/*
 * Requests mobileService.activeFollow() with no input and decodes the reply as an
 * ActiveFollowResponse. The base start runs first. Then the response class and call go into the
 * inherited mClass and mCall, and the call is queued asynchronously with the inherited mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName
import kotlin.Unit

class ActiveFollowService :
    GetServiceBase<Unit, ActiveFollowService.ActiveFollowResponse>() {
    class ActiveFollowResponse : BaseResponse() {
        /**
         * Gson fills this from the JSON key "Message"; if the key is absent, the field keeps its
         * empty-string default.
         */
        @SerializedName("Message")
        var message: String = ""
    }

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        this.mClass = ActiveFollowResponse::class.java
        this.mCall = BackendService.mobileService.activeFollow()
        FirebasePerfOkHttpClient.enqueue(this.mCall, this.mCallback)
    }
}
