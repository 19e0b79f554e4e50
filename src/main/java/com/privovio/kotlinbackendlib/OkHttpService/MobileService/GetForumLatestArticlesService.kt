/*
 * Requests the latest forum articles and parses the reply as a ForumArticleResponse, in the same
 * order as its siblings: base setup, response type, call creation, then monitored enqueue.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetForumLatestArticlesService : GetServiceBase<GetForumLatestArticlesService.LatestArticleparam, ForumArticleResponse>() {
    /**
     * Mutable holder whose fields start at 0, 0 and false; those defaults go into the request
     * unless the caller assigns the fields before starting.
     */
    class LatestArticleparam {
        var baseArticleId: Long = 0
        var fetchSize: Int = 0
        var isIncludeLimitedAskArticle: Boolean = false
    }

    override fun startGetServiceAsync(param: LatestArticleparam) {

        super.startGetServiceAsync(param)

        mClass = ForumArticleResponse::class.java

        mCall = BackendService.getMobileService().getForumLatestArticles(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
