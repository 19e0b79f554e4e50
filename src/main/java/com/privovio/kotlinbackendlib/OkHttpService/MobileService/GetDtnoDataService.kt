/*
 * Requests data for a DtnoParam by passing its five fields as separate arguments to getDtno, and
 * reads the reply as DtnoResponse; both types come from this package without an import.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetDtnoDataService : GetServiceBase<DtnoParam, DtnoResponse> () {
    override fun startGetServiceAsync(param: DtnoParam) {
        super.startGetServiceAsync(param)
        mClass = DtnoResponse::class.java
        mCall = BackendService.mobileService.getDtno(param.filterNo, param.dtNo, param.keyMap, param.assignSPID, param.paramStr)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
