/*
 * Retrieves member status entries from the ocean backend; the request is enqueued only after the
 * base start step runs and the response type is set.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMemberStatusListService : GetServiceBase<GetMemberStatusListParam, GetMemberStatusListResponse>() {
    override fun startGetServiceAsync(param: GetMemberStatusListParam) {
        super.startGetServiceAsync(param)
        mClass = GetMemberStatusListResponse::class.java
        mCall = BackendService.oceanService.getMemberStatusList(param)
        // Hands the call to OkHttp's queue through Firebase Performance, and mCallback receives
        // the outcome.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
