/*
 * Fetches popular articles across several channels, paged by skip and fetch counts, and reads the
 * reply as the same ArticleResponse that the latest-article request uses.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetChannelsPopularArticleService : GetServiceBase<GetChannelsPopularArticleService.PopularArticlesParam, ArticleResponse>() {

    class PopularArticlesParam {
        /**
         * Must be assigned before getGetParam, because reading an unset lateinit property throws
         * UninitializedPropertyAccessException.
         */
        lateinit var channelIdList: List<Long>
        var skipCount: Int = 0
        var fetchCount: Int = 30
        var isIncludeLimitedAskArticle: Boolean = false

        /**
         * With ids [3, 8] and the defaults this yields
         * ChannelIdList=3,8&SkipCount=0&FetchCount=30&IsIncludeLimitedAskArticle=false.
         */
        fun getGetParam(): String {
            val channelId = channelIdList.joinToString (",")
            return "ChannelIdList=$channelId&" +
                "SkipCount=$skipCount&" +
                "FetchCount=$fetchCount&" +
                "IsIncludeLimitedAskArticle=$isIncludeLimitedAskArticle"
        }
    }

    override fun startGetServiceAsync(param: PopularArticlesParam) {
        super.startGetServiceAsync(param)
        mClass = ArticleResponse::class.java
        mCall = BackendService.mobileService.getChannelsPopularArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
