/*
 * Requests voice data asynchronously: the base start runs with the parameter, then
 * GetVoiceResponse and the built call are stored in base fields and the call is queued.
 */
package com.privovio.kotlinbackendlib.OkHttpService.VoiceService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetVoiceResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetVoiceService : GetServiceBase<GetVoiceService.GetVoiceParam, GetVoiceResponse>() {

    override fun startGetServiceAsync(param: GetVoiceParam) {
        super.startGetServiceAsync(param)
        mClass = GetVoiceResponse::class.java
        mCall = BackendService.getVoiceService().getVoice(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class GetVoiceParam {
        /**
         * Text is a read-only property fixed to a constant literal, so every GetVoiceParam carries
         * the same text.
         */
        val Text: String = "買就對拉"
    }
}
