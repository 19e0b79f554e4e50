/*
 * Requests the latest articles for a set of stocks. GetStockLatestArticlesParam collects stock
 * IDs, a filter type, a base article ID, a fetch count and a flag, and its param getter joins them
 * into a query string. The param object goes to getStockLatestArticles, and the reply is read as
 * ArticleResponse through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetStockLatestArticlesService : GetServiceBase<GetStockLatestArticlesService.GetStockLatestArticlesParam, ArticleResponse?>() {
    class GetStockLatestArticlesParam {
        /**
         * lateinit, like filterType: both must be set before param is read, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var stockList: List<String?>
        lateinit var filterType: ArticleResponse.ArticleType
        var baseArticleId: Long = 0
        var fetchCount = 30
        var isIncludeLimitedAskArticle = false
        val param: String
            get() {
                // A null entry joins as "null", and an empty list leaves StockIdList empty. With
                // stocks A and B and the other defaults, the result is
                // "StockIdList=A,B&FilterType=" plus filterType.value, then
                // "&BaseArticleId=0&FetchCount=30&isIncludeLimitedAskArticle=false".
                val stockIdList = stockList.joinToString(",")
                val builder = StringBuilder()
                    .append("StockIdList=").append(stockIdList).append("&")
                    .append("FilterType=").append(filterType.value).append("&")
                    .append("BaseArticleId=").append(baseArticleId).append("&")
                    .append("FetchCount=").append(fetchCount).append("&")
                    .append("isIncludeLimitedAskArticle=").append(isIncludeLimitedAskArticle)
                return builder.toString()
            }
    }

    override fun startGetServiceAsync(param: GetStockLatestArticlesParam) {
        super.startGetServiceAsync(param)
        mClass = ArticleResponse::class.java
        mCall = BackendService.mobileService.getStockLatestArticles(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
