/*
 * Loads the clubs linked to a member from the ocean backend as a non-blocking call whose result
 * reaches mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMemberClubsService : GetServiceBase<GetMemberClubsParam, GetMemberClubsResponse>() {
    override fun startGetServiceAsync(param: GetMemberClubsParam) {
        super.startGetServiceAsync(param)
        mClass = GetMemberClubsResponse::class.java
        // Built fresh from this param on each start.
        mCall = BackendService.oceanService.getMemberClubs(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
