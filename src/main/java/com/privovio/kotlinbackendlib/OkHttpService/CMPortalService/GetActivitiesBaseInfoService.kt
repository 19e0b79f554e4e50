/*
 * Sends the parameterless getActivitiesBaseInfo request and lets the base callback parse a
 * GetActivitiesBaseInfoResponse or report an ErrorResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetActivitiesBaseInfoService : GetServiceBase<Unit, GetActivitiesBaseInfoResponse>() {
    /**
     * The Unit param carries nothing; the super call only keeps the shared start pattern.
     */
    override fun startGetServiceAsync(param: Unit){
        super.startGetServiceAsync(param)
        this.mClass = GetActivitiesBaseInfoResponse::class.java
        mCall = BackendService.CMPortalService.getActivitiesBaseInfo()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
