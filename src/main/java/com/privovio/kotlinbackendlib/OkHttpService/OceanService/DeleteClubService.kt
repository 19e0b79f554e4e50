/*
 * Asks the ocean backend to delete a club through a queued OkHttp call; the method returns
 * immediately, and mCallback later receives either the response or the failure.
 */
package com.privovio.kotlinbackendlib.OkHttpService.OceanService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class DeleteClubService : GetServiceBase<DeleteClubParam, DeleteClubResponse>() {
    override fun startGetServiceAsync(param: DeleteClubParam) {
        super.startGetServiceAsync(param)
        mClass = DeleteClubResponse::class.java
        mCall = BackendService.oceanService.deleteClub(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
