/*
 * Sends a tip for an article. startGetServiceAsync passes GiveArticleTipParam unchanged to
 * mobileService.giveArticleTip, expects a plain BaseResponse, and queues the call on mCallback
 * through the Firebase Performance OkHttp wrapper.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GiveArticleTipService : GetServiceBase<GiveArticleTipService.GiveArticleTipParam, BaseResponse>() {
    override fun startGetServiceAsync(param: GiveArticleTipParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.giveArticleTip(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Both fields default to 0, and neither is checked before the call is built.
     */
    class GiveArticleTipParam {
        var articleId: Long = 0L
        var tip: Int = 0
    }
}
