/*
 * Requests the master ranking, which needs no input, so the parameter is Unit; the reply is typed
 * as RankInfo via mClass and handled by the shared mCallback from GetServiceBase.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.RankInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetMemberMasterRankingService : GetServiceBase<Unit, RankInfo>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = RankInfo::class.java
        // The call is stored in mCall first because the enqueue below takes it from that field.
        mCall = BackendService.mobileService.getMemberMasterRanking()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
