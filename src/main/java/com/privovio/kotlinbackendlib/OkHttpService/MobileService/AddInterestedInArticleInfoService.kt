/*
 * Reports an article together with a points value to mobileService.addInterestedInArticleInfo and
 * decodes the reply as a BaseResponse. The call is queued only after mClass and mCall are set.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AddInterestedInArticleInfoService :
    GetServiceBase<AddInterestedInArticleInfoService.AddInterestedInArticleInfoServiceParam, BaseResponse>() {
    /**
     * Being a data class, equals, hashCode and toString come from articleId and points; the whole
     * object is passed to addInterestedInArticleInfo.
     */
    data class AddInterestedInArticleInfoServiceParam(
        val articleId: Long,
        val points: Int
    )

    override fun startGetServiceAsync(param: AddInterestedInArticleInfoServiceParam) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.addInterestedInArticleInfo(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
