/*
 * Fetches popular question articles for a list of stocks; the param with fetch count, skip count
 * and stock IDs is passed whole to getPopularQuestionArticle, and the result is read as
 * ArticleResponse through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetPopularQuestionArticleService : GetServiceBase<GetPopularQuestionArticleService.GetPopularQuestionArticleParam, ArticleResponse?>() {
    /**
     * The constructor takes fetchCount before skipCount, the reverse of GetPaidMediaListParam, so
     * positional calls must follow this order.
     */
    class GetPopularQuestionArticleParam(val fetchCount: Int, val skipCount: Int, val stockList: List<String>)

    override fun startGetServiceAsync(param: GetPopularQuestionArticleParam) {
        super.startGetServiceAsync(param)
        mClass = ArticleResponse::class.java
        mCall = BackendService.mobileService.getPopularQuestionArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
