/*
 * Submits a member status change to the ocean backend; startGetServiceAsync returns at once, and
 * the reply is delivered later through mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class ChangeMemberStatusService : GetServiceBase<ChangeMemberStatusParam, ChangeMemberStatusResponse>() {
    override fun startGetServiceAsync(param: ChangeMemberStatusParam) {
        super.startGetServiceAsync(param)
        mClass = ChangeMemberStatusResponse::class.java
        mCall = BackendService.oceanService.changeMemberStatus(param)
        // Firebase Performance's wrapper enqueues the OkHttp call and records its network timing.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
