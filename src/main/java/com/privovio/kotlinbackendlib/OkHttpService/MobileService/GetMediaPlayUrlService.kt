/*
 * Requests a playback URL for one media item and parses the reply as a GetMediaPlayUrlResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetMediaPlayUrlResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMediaPlayUrlService: GetServiceBase<GetMediaPlayUrlService.GetMediaPlayUrlParam, GetMediaPlayUrlResponse>() {
    /**
     * mediaId is not kept as a property; only the formatted pair remains, so mediaId 42 gives
     * getParam "mediaId=42".
     */
    class GetMediaPlayUrlParam(mediaId: Int) {
        val getParam = "mediaId=$mediaId"
    }

    override fun startGetServiceAsync(param: GetMediaPlayUrlParam) {
        super.startGetServiceAsync(param)
        mClass = GetMediaPlayUrlResponse::class.java
        mCall = BackendService.getMobileService().getMediaPlayUrl(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
