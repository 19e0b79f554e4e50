/*
 * Sends the stock master evaluation request asynchronously; mClass and mCall are set after the
 * base start, so any values that start gives these fields are replaced before the call is queued
 * with mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetStockMasterEvaluationService : GetServiceBase<GetStockMasterEvaluationParam, GetStockMasterEvaluationResponse>(){
    override fun startGetServiceAsync(param: GetStockMasterEvaluationParam) {
        super.startGetServiceAsync(param)
        mClass=GetStockMasterEvaluationResponse::class.java
        mCall = BackendService.getOceanService().getStockMasterEvaluation(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
