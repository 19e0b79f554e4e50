/*
 * Requests recommended clubs from the ocean backend through getRecommendClubs, enqueueing the call
 * so the caller is not blocked and mCallback handles the reply.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetRecommnandClubsService : GetServiceBase<GetRecommendClubsParam, GetRecommendClubsResponse>() {
    override fun startGetServiceAsync(param: GetRecommendClubsParam) {
        super.startGetServiceAsync(param)
        // Set before enqueueing, so it is in place when mCallback runs.
        mClass = GetRecommendClubsResponse::class.java
        mCall = BackendService.oceanService.getRecommendClubs(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
