/*
 * Likes one article. The Long parameter goes unchanged to mobileService.likeArticle, the call is
 * queued through the Firebase Performance OkHttp wrapper with mCallback, and a BaseResponse is the
 * expected reply.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class LikeArticleService : GetServiceBase<Long, BaseResponse>() {
    override fun startGetServiceAsync(param: Long) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.likeArticle(param)

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
