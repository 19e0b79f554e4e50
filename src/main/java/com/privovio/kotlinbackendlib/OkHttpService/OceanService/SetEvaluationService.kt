/*
 * Sends an evaluation-setting request asynchronously: the base start receives the parameter, then
 * SetEvaluationResponse and the built call are stored in base fields, and the call is queued with
 * the base callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class SetEvaluationService : GetServiceBase<SetEvaluationParam, SetEvaluationResponse>() {
    override fun startGetServiceAsync(param: SetEvaluationParam) {
        super.startGetServiceAsync(param)
        mClass = SetEvaluationResponse::class.java
        mCall = BackendService.getOceanService().setEvaluation(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
