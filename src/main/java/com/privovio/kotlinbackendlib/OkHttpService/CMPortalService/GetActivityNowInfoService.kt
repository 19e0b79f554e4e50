/*
 * Sends the getActivityNowInfo request for the given param. The base class parses the reply into
 * GetActivityNowInfoResponse and delivers it on the main thread.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetActivityNowInfoService : GetServiceBase<GetActivityNowInfoParam, GetActivityNowInfoResponse>() {
    override fun startGetServiceAsync(param: GetActivityNowInfoParam){
        super.startGetServiceAsync(param)
        // Must come before enqueue, since the reply may be parsed as soon as it arrives.
        this.mClass = GetActivityNowInfoResponse::class.java
        mCall = BackendService.CMPortalService.getActivityNowInfo(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
