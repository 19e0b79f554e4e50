/*
 * Submits advice text with the OS version, app version and device name to the mobile backend
 * through an asynchronous call. The four values are unpacked from the parameter and passed as
 * separate arguments, unlike the services that pass the whole object.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class SubmitAdviceService : GetServiceBase<SubmitAdviceService.SubmitAdviceParam, SubmitAdviceService.SubmitAdviceResponse>() {
    class SubmitAdviceParam(val content:String, val osVersion:String,val appVersion:String,val deviceName:String)

    /**
     * Extends BaseResponse with the id returned under the JSON key NewArticleId; Gson fills
     * articleId from that key, and it stays 0 when the key is absent.
     */
    class SubmitAdviceResponse: BaseResponse()
    {
        @SerializedName("NewArticleId")
        var articleId:Long = 0
    }

    override fun startGetServiceAsync(param: SubmitAdviceParam) {
        super.startGetServiceAsync(param)

        mClass = SubmitAdviceResponse::class.java
        mCall = BackendService.mobileService.createArticleToOcean(param.content,param.osVersion,param.appVersion,param.deviceName)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
