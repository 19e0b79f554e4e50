/*
 * Retrieves an evaluation list from the ocean backend as a queued request; the method returns
 * before any data arrives, and mCallback handles it.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetEvaluationListService : GetServiceBase<GetEvaluationListParam, GetEvaluationListResponse>() {
    override fun startGetServiceAsync(param: GetEvaluationListParam) {
        // Runs the base start step ahead of the subclass assignments.
        super.startGetServiceAsync(param)
        mClass = GetEvaluationListResponse::class.java
        mCall = BackendService.oceanService.getEvaluationList(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
