/*
 * Sends a dislike for one article: the caller wraps the article id in DislikeArticleServiceParam,
 * and the whole object goes to the mobile service, whose call is queued with the inherited
 * callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class DislikeArticleService :
    GetServiceBase<DislikeArticleService.DislikeArticleServiceParam, BaseResponse>() {
    override fun startGetServiceAsync(param: DislikeArticleServiceParam) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.dislikeArticle(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Only the articleId is carried; being a data class, two params with the same id are equal.
     */
    data class DislikeArticleServiceParam(val articleId: Long)
}
