/*
 * Requests level data from the mobile backend. A parameter object made of fixed values goes to
 * getDtNOLevel, and the call is queued with Firebase Performance tracing. The result is typed as
 * GetDtNOLevelResponse.
 */
package com.example.kotlinbackendlib.OkHttpService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.example.kotlinbackendlib.Response.GetDtNOLevelResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetDtNOLevelService : GetServiceBase<GetDtNOLevelService.GetDtNOParam, GetDtNOLevelResponse>() {
    override fun startGetServiceAsync(param: GetDtNOParam) {
        super.startGetServiceAsync(param)
        mClass = GetDtNOLevelResponse::class.java
        mCall = BackendService.getMobileService().getDtNOLevel(param)
        // mCall must be assigned before this line because enqueue runs it asynchronously with
        // mCallback.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * FilterNo and MTPeriod stay 0 because only this class can set them. Every other field is a
     * constant.
     */
    class GetDtNOParam {
        var FilterNo = 0
            private set
        var MTPeriod = 0
            private set
        val action = "GetDtNoData"
        val DtNo = 4080567
        val AssignID = "TX"
        val DTMode = 3
        val DTRange = 20
        val DTOrder = 1
        val MajorTable = "M092"
    }
}
