/*
 * Fetches condition data through getMonitorAllCondition and has the base callback parse it into
 * the shared ColumnRowResponse type.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetAllConditionService : GetServiceBase<Unit, ColumnRowResponse>() {
    override fun startGetServiceAsync(param: Unit){
        super.startGetServiceAsync(param)
        // ColumnRowResponse is also the target in GetDisplayInfoFieldService; only the endpoint
        // differs.
        this.mClass = ColumnRowResponse::class.java
        mCall = BackendService.CMPortalService.getMonitorAllCondition()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
