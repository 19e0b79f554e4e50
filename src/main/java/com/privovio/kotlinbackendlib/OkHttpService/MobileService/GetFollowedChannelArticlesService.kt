/*
 * Starts an asynchronous request for articles from followed channels of one ChannelCategory,
 * paging from baseArticleId by fetchCount and optionally including limited ask articles. The base
 * setup runs first, then the ArticleResponse type and the mobile service call are set. Only then
 * is the call enqueued through the Firebase Performance OkHttp wrapper.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ArticleResponse
import com.privovio.kotlinbackendlib.Variable.ChannelCategory
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetFollowedChannelArticlesService: GetServiceBase<GetFollowedChannelArticlesService.GetFollowedChannelArticlesParam, ArticleResponse>() {
    class GetFollowedChannelArticlesParam(val channelCategory: ChannelCategory,
                                          val baseArticleId: Long,
                                          val fetchCount: Int,
                                          val isIncludeLimitedAskArticle: Boolean)

    override fun startGetServiceAsync(param: GetFollowedChannelArticlesParam) {

        super.startGetServiceAsync(param)

        mClass = ArticleResponse::class.java

        mCall = BackendService.getMobileService().getFollowedChannelArticles(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
