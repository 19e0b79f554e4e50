/*
 * Sends a club manager's article deletion to the ocean backend as a queued call whose reply goes
 * to mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class ClubManagerDeleteArticleService : GetServiceBase<ClubManagerDeleteArticleParam, ClubManagerDeleteArticleResponse>() {
    override fun startGetServiceAsync(param: ClubManagerDeleteArticleParam) {
        super.startGetServiceAsync(param)
        mClass = ClubManagerDeleteArticleResponse::class.java
        mCall = BackendService.oceanService.clubManagerDeleteArticle(param)
        // Returns right after enqueueing, and this method gives back no result.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
