/*
 * Requests the creation of a club on the ocean backend asynchronously; the base start step, the
 * response type, building the call and the enqueue happen in that order, and mCallback receives
 * the outcome.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class CreateClubService : GetServiceBase<CreateClubParam, CreateClubResponse>() {
    override fun startGetServiceAsync(param: CreateClubParam) {
        super.startGetServiceAsync(param)
        mClass = CreateClubResponse::class.java
        mCall = BackendService.oceanService.createClub(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
