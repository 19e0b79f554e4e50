/*
 * Retrieves a club's member list from the ocean backend; after the base start step, the response
 * type and the call are set and the call is queued for mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetClubMemberListService : GetServiceBase<GetClubMemberListParam, GetClubMemberListResponse>() {
    override fun startGetServiceAsync(param: GetClubMemberListParam) {
        super.startGetServiceAsync(param)
        mClass = GetClubMemberListResponse::class.java
        mCall = BackendService.oceanService.getClubMemberList(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
