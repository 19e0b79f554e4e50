/*
 * Loads clubs through the ocean backend's getMyClubs endpoint as a queued call; the response class
 * is fixed before enqueueing, and mCallback gets the reply.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMyClubsService : GetServiceBase<GetMyClubsParam, GetMyClubsResponse>() {
    override fun startGetServiceAsync(param: GetMyClubsParam) {
        super.startGetServiceAsync(param)
        mClass = GetMyClubsResponse::class.java
        mCall = BackendService.oceanService.getMyClubs(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
