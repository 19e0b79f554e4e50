/*
 * Queues the club invitation request built from InvitationParam, after the base start and after
 * storing the response class and call in base fields.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class InvitationClubService : GetServiceBase<InvitationParam, InvitationResponse>() {
    override fun startGetServiceAsync(param: InvitationParam) {
        super.startGetServiceAsync(param)
        mClass = InvitationResponse::class.java
        mCall = BackendService.getOceanService().invitation(param)
        // The Firebase Performance enqueue wraps OkHttp's asynchronous enqueue, so the request is
        // timed and mCallback gets the outcome.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
