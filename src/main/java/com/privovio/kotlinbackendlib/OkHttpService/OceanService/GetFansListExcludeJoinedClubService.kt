/*
 * Requests a fans list through getFansListExcludeJoinedClub on the ocean backend, queued
 * asynchronously so that mCallback receives the reply.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetFansListExcludeJoinedClubService : GetServiceBase<GetFansListExcludeJoinedClubParam, GetFansListExcludeJoinedClubResponse>() {
    override fun startGetServiceAsync(param: GetFansListExcludeJoinedClubParam) {
        super.startGetServiceAsync(param)
        // Set before the enqueue below, so it is in place when mCallback runs.
        mClass = GetFansListExcludeJoinedClubResponse::class.java
        mCall = BackendService.oceanService.getFansListExcludeJoinedClub(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
