/*
 * Fetches popular articles for a set of stocks. startGetServiceAsync sets ArticleResponse as the
 * expected type, builds the call from mobileService with the parameter object, and queues it on
 * mCallback. GetStockPopularArticlesParam carries the stock list, filter and paging values, and
 * can render them as one query string.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetStockPopularArticlesService : GetServiceBase<GetStockPopularArticlesService.GetStockPopularArticlesParam, ArticleResponse>() {

    override fun startGetServiceAsync(param: GetStockPopularArticlesParam) {
        super.startGetServiceAsync(param)
        mClass = ArticleResponse::class.java
        mCall = BackendService.mobileService.getStockPopularArticles(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class GetStockPopularArticlesParam {
        var stockList: MutableList<String> = mutableListOf()
        var filterType: ArticleResponse.ArticleType = ArticleResponse.ArticleType.Article
        var skipCount: Int = 0
        var fetchCount: Int = 30
        var isIncludeLimitedAskArticle: Boolean = false


        /**
         * Example: stockList ["2330","2317"] with the other defaults yields
         * StockIdList=2330,2317&FilterType=…&SkipCount=0&FetchCount=30&isIncludeLimitedAskArticle=false,
         * and an empty list leaves StockIdList= with no value.
         */
        fun getParam(): String = "StockIdList=${stockList.joinToString(",")}&FilterType=${filterType.value}&SkipCount=$skipCount&FetchCount=$fetchCount&isIncludeLimitedAskArticle=$isIncludeLimitedAskArticle"
    }

}
