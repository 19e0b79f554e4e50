/*
 * Sends a delete request for the article whose Long id is given, by building the call from the
 * mobile service and queueing it asynchronously with the base class's callback, expecting a
 * BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class DeleteArticleService: GetServiceBase<Long, BaseResponse>() {
    override fun startGetServiceAsync(param: Long) {
        super.startGetServiceAsync(param)

        // The result class and the call are set before enqueue because the queued call can finish
        // on another thread at any point after it is queued.
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.deleteArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
