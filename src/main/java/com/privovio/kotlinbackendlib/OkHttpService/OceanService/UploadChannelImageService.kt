/*
 * Sends a channel image upload request asynchronously: after the base start runs,
 * UploadChannelImageResponse becomes the response class, and the call built from the parameter is
 * stored and queued with the base callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class UploadChannelImageService :
    GetServiceBase<UploadChannelImageParam, UploadChannelImageResponse>() {
    override fun startGetServiceAsync(param: UploadChannelImageParam) {
        super.startGetServiceAsync(param)
        mClass = UploadChannelImageResponse::class.java
        mCall = BackendService.getOceanService().uploadChannelImage(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
