/*
 * Sends a change to an article's collect state to the ocean backend as an asynchronous OkHttp call
 * whose outcome reaches mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class ChangeCollectArticleStateService: GetServiceBase<ChangeCollectArticleStateParam, ChangeCollectArticleStateResponse>() {
    override fun startGetServiceAsync(param: ChangeCollectArticleStateParam) {
        super.startGetServiceAsync(param)
        // Set before enqueueing, so it is already in place whenever mCallback runs.
        mClass = ChangeCollectArticleStateResponse::class.java
        mCall = BackendService.oceanService.changeCollectArticleState(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
