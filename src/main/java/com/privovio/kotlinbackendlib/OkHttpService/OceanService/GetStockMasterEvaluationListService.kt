/*
 * Sends the stock master evaluation list request asynchronously: the base start runs with the
 * parameter, then the response class and the OkHttp call are stored in base fields and the call is
 * queued.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetStockMasterEvaluationListService :
    GetServiceBase<GetStockMasterEvaluationListParam, GetStockMasterEvaluationListResponse>() {
    override fun startGetServiceAsync(param: GetStockMasterEvaluationListParam) {
        super.startGetServiceAsync(param)
        mClass = GetStockMasterEvaluationListResponse::class.java
        mCall = BackendService.getOceanService().getStockMasterEvaluationList(param)

        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

}
