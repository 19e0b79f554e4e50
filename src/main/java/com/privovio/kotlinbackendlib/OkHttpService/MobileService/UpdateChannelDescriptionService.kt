/*
 * Updates the channel description on the mobile backend with an asynchronous call that carries a
 * mutable parameter object.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class UpdateChannelDescriptionService : GetServiceBase<UpdateChannelDescriptionService.UpdateDescriptionParam, BaseResponse>() {
    class UpdateDescriptionParam {
        var description = ""
        /**
         * Renders the parameter as a key=value pair, so a description of "hello" gives
         * "description=hello"; the value is inserted without any encoding.
         */
        override fun toString(): String {
            return "description=$description"
        }
    }

    override fun startGetServiceAsync(param: UpdateDescriptionParam) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.updateChannelDescription(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
