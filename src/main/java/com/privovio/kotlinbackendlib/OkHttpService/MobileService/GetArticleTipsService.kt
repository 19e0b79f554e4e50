/*
 * Requests a page of tips for one article. The article id, skip count and fetch count travel
 * together in GetArticleTipsParam, the whole object goes to getArticleTips, and the reply is read
 * as GetArticleTipsResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.Tip
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetArticleTipsService : GetServiceBase<GetArticleTipsService.GetArticleTipsParam, GetArticleTipsService.GetArticleTipsResponse>() {

    class GetArticleTipsParam {
        var articleId: Long = 0
        var skipCount: Int = 0
        var fetchCount: Int = 0
    }

    class GetArticleTipsResponse {
        /**
         * Gson maps the JSON key Tips onto this list, and it stays null when the reply has no such
         * key.
         */
        @SerializedName("Tips")
        var tips: ArrayList<Tip>? = null
    }

    override fun startGetServiceAsync(param: GetArticleTipsParam) {
        super.startGetServiceAsync(param)
        mClass = GetArticleTipsResponse::class.java
        mCall = BackendService.mobileService.getArticleTips(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
