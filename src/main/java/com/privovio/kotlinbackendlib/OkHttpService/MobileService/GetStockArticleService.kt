/*
 * Fetches forum articles for a stock: the caller fills the mutable GetStockArticleParam, it is
 * passed whole to getStockArticle, and the reply is read as ForumArticleResponse via mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetStockArticleService : GetServiceBase<GetStockArticleService.GetStockArticleParam,ForumArticleResponse?>() {
    /**
     * Every field has a default (empty stockId, articleId 0, fetchSize 0, flag false), so an
     * untouched param carries these values into the call.
     */
    class GetStockArticleParam {
        var stockId: String = ""
        var articleId: Long = 0
        var fetchSize = 0
        var isIncludeLimitedAskArticle = false
    }

    override fun startGetServiceAsync(param: GetStockArticleParam) {
        super.startGetServiceAsync(param)
        mClass = ForumArticleResponse::class.java
        mCall = BackendService.mobileService.getStockArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
