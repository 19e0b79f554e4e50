/*
 * Requests the latest question articles for a list of stocks, paging by fetchCount and skipCount,
 * and parses the reply as an ArticleResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetLastestQuestionArticlesService: GetServiceBase<GetLastestQuestionArticlesService.GetQuestionArticlesParam, ArticleResponse>() {
    /**
     * @param fetchCount The fetch count of Articles.
     * @param skipCount The skip count of Articles.
     * @param stockList The stockList of Articles.
     */
    class GetQuestionArticlesParam(val fetchCount: Int,
                                   val skipCount: Int,
                                   val stockList: List<String>)

    override fun startGetServiceAsync(param: GetQuestionArticlesParam) {

        super.startGetServiceAsync(param)

        mClass = ArticleResponse::class.java

        mCall = BackendService.getMobileService().getLatestQuestionArticles(param)

        /**
         * Enqueueing comes last because OkHttp may call mCallback on another thread at any point
         * afterwards, so mClass and mCall must already be set.
         */
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
