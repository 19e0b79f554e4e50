/*
 * Fetches the newest articles across a list of channels, counting from baseArticleId, with limited
 * ask articles included only on request. LatestArticlesParam carries the filters, and the reply is
 * read as ArticleResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetChannelsLatestArticleService : GetServiceBase<GetChannelsLatestArticleService.LatestArticlesParam, ArticleResponse>() {

    class LatestArticlesParam {
        /**
         * Both lateinit fields must be set before getGetParam runs, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var channelList : List<Long>
        lateinit var filterType: ArticleResponse.ArticleType
        var baseArticleId: Long = 0
        var fetchCount: Int = 30
        var isIncludeLimitedAskArticle: Boolean = false

        /**
         * Joins the ids with commas, so [12, 34] becomes ChannelIdList=12,34 and an empty list
         * leaves nothing after the equals sign; the filter is sent by its value and the flag as
         * true or false.
         */
        fun getGetParam(): String {
            val channelId = channelList.joinToString (",")
            return "ChannelIdList=$channelId&" +
                "FilterType=${filterType.value}&" +
                "BaseArticleId=$baseArticleId&" +
                "FetchCount=$fetchCount&" +
                "IsIncludeLimitedAskArticle=$isIncludeLimitedAskArticle"
        }
    }

    override fun startGetServiceAsync(param: LatestArticlesParam) {
        super.startGetServiceAsync(param)
        mClass = ArticleResponse::class.java
        mCall = BackendService.mobileService.getChannelsLatestArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
