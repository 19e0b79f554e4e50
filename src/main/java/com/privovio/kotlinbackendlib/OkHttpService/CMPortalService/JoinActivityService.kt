/*
 * Sends the joinActivity request with the given param. The base callback parses
 * JoinActivityResponse on success, or parses the error body into ErrorResponse on failure.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class JoinActivityService : GetServiceBase<JoinActivityParam, JoinActivityResponse>() {
    override fun startGetServiceAsync(param: JoinActivityParam){
        super.startGetServiceAsync(param)
        // Must be assigned before enqueue.
        this.mClass = JoinActivityResponse::class.java
        mCall = BackendService.CMPortalService.joinActivity(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
