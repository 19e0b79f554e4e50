/*
 * Sends a leave-club request asynchronously, recording LeaveClubResponse as the response class and
 * queuing the call from getOceanService with mCallback once the base start has run with the
 * parameter.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class LeaveClubService :GetServiceBase<LeaveClubParam,LeaveClubResponse>() {
    override fun startGetServiceAsync(param: LeaveClubParam) {
        super.startGetServiceAsync(param)
        mClass=LeaveClubResponse::class.java
        mCall = BackendService.getOceanService().leaveClub(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
