/*
 * Sends a club description update asynchronously: the base start runs with the parameter, then
 * UpdateClubDescriptionResponse is recorded as the response class, and the call built from the
 * parameter is queued with mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class UpdateClubDescriptionService :
    GetServiceBase<UpdateClubDescriptionParam, UpdateClubDescriptionResponse>() {
    override fun startGetServiceAsync(param: UpdateClubDescriptionParam) {
        super.startGetServiceAsync(param)
        mClass = UpdateClubDescriptionResponse::class.java
        mCall = BackendService.getOceanService().updateClubDescription(param)
        //開始Http呼叫
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
