/*
 * Fetches one article by ID: GetSingleArticlesParam holds a mutable articleId that defaults to 0,
 * the param goes to getSingleArticle, and the reply is typed as Article through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.Article
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetSingleArticleService : GetServiceBase<GetSingleArticleService.GetSingleArticlesParam, Article?>() {
    class GetSingleArticlesParam {
        var articleId: Long = 0
        /**
         * Renders a query fragment: articleId 123 gives "ArticleId=123", and an unset ID gives
         * "ArticleId=0".
         */
        override fun toString(): String {
            return "ArticleId=$articleId"
        }
    }

    override fun startGetServiceAsync(param: GetSingleArticlesParam) {
        super.startGetServiceAsync(param)
        mClass = Article::class.java
        mCall = BackendService.mobileService.getSingleArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
