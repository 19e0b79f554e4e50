/*
 * Queues a retweet of one article, with its content text, on the mobile backend asynchronously.
 * The base start step runs first, then the response class and the call are set, and only then is
 * the call enqueued with the shared callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class RetweetArticleWithTagsService : GetServiceBase<RetweetArticleWithTagsService.RetweetArticleWithTagsParam, BaseResponse>() {
    data class RetweetArticleWithTagsParam(val articleId:Long, val content:String)

    override fun startGetServiceAsync(param: RetweetArticleWithTagsParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.retweetArticleWithTags(param)
        FirebasePerfOkHttpClient.enqueue(mCall,mCallback)
    }
}
