/*
 * Fetches the reply list for one article ID. The parameter is typed loosely as Any?, so callers
 * may pass any Number; it is narrowed to Long and sent to getReplyArticleList, and the reply is
 * read as ForumArticleResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetReplyArticleListService : GetServiceBase<Any?, Any?>() {
    override fun startGetServiceAsync(param: Any?) {
        // An Int 42 becomes 42L and reaches the Long overload; null or a non-Number throws here.
        startGetServiceAsync((param as Number).toLong())
    }

    fun startGetServiceAsync(param: Long) {
        super.startGetServiceAsync(param)
        mClass = ForumArticleResponse::class.java
        mCall = BackendService.mobileService.getReplyArticleList(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
