/*
 * Sends the getMemberPerformance request with the given param. The inherited callback parses
 * GetMemberPerformanceResponse or an ErrorResponse and posts it on the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMemberPerformanceService : GetServiceBase<GetMemberPerformanceParam, GetMemberPerformanceResponse>() {
    override fun startGetServiceAsync(param: GetMemberPerformanceParam){
        super.startGetServiceAsync(param)
        this.mClass = GetMemberPerformanceResponse::class.java
        mCall = BackendService.CMPortalService.getMemberPerformance(param)
        // setResultEvent must have been called first, because the callback posts to mOnResult.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
