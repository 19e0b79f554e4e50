/*
 * Asks the backend which of the given article IDs have replies: the ID list goes straight to
 * getRepliedArticleIds, and the reply, a BaseResponse subclass, carries the matching IDs under
 * "RepliedArticle".
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

/**
 * 取得已回覆的文章 ID
 */
class GetRepliedAdviceService : GetServiceBase<ArrayList<Long>, GetRepliedAdviceService.RepliedAdviceResponse>(){
    class RepliedAdviceResponse : BaseResponse(){
        @SerializedName("RepliedArticle")
        var repliedArticle : ArrayList<Long>? = null
    }

    override fun startGetServiceAsync(param: ArrayList<Long>) {
        super.startGetServiceAsync(param)
        mClass = RepliedAdviceResponse::class.java
        mCall = BackendService.mobileService.getRepliedArticleIds(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
