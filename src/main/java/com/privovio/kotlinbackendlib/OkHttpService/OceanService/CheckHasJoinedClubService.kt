/*
 * Checks with the ocean backend whether a club has been joined, queueing the request and leaving
 * the answer to mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class CheckHasJoinedClubService : GetServiceBase<CheckHasJoinedClubParam, CheckHasJoinedClubResponse>() {
    override fun startGetServiceAsync(param: CheckHasJoinedClubParam) {
        super.startGetServiceAsync(param)
        mClass = CheckHasJoinedClubResponse::class.java
        // The enqueue below sends the call built here from the current param.
        mCall = BackendService.oceanService.checkHasJoinedClub(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
