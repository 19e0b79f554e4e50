/*
 * Fetches the list of collected articles from the ocean backend without blocking the caller.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetCollectArticleListService: GetServiceBase<GetCollectArticleListParam, GetCollectArticleListResponse>() {
    override fun startGetServiceAsync(param: GetCollectArticleListParam) {
        super.startGetServiceAsync(param)
        mClass = GetCollectArticleListResponse::class.java
        mCall = BackendService.oceanService.getCollectArticleList(param)
        // The Firebase Performance wrapper enqueues the OkHttp call and records timing for it;
        // mCallback gets the response or the failure.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
