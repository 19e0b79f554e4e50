/*
 * Requests one page of popular forum articles, described by fetchSize and skipCount, and parses
 * the reply as a ForumArticleResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ForumArticleResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetForumPopularArticleService : GetServiceBase<GetForumPopularArticleService.PopularArticleParam, ForumArticleResponse>() {

    /**
     * Both fields default to 0, so an untouched parameter object sends fetchSize 0 and skipCount
     * 0.
     */
    class PopularArticleParam {
        var fetchSize: Int = 0
        var skipCount: Int = 0
    }


    override fun startGetServiceAsync(param: PopularArticleParam) {

        super.startGetServiceAsync(param)

        mClass = ForumArticleResponse::class.java

        mCall = BackendService.getMobileService().getForumPopularArticles(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
