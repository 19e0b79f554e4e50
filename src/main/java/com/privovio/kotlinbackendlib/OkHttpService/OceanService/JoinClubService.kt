/*
 * Sends a join-club request asynchronously: the base start runs first, then JoinClubResponse is
 * recorded as the response class, the call is built from the parameter, and the call is queued
 * with the base callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class JoinClubService : GetServiceBase<JoinClubParam,JoinClubResponse>() {
    override fun startGetServiceAsync(param: JoinClubParam) {
        super.startGetServiceAsync(param)
        mClass=JoinClubResponse::class.java
        mCall = BackendService.getOceanService().joinClub(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
