/*
 * Requests display info field data for an Int param and parses the reply into ColumnRowResponse
 * through the base class callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetDisplayInfoFieldService : GetServiceBase<Int, ColumnRowResponse>() {
    override fun startGetServiceAsync(param: Int){
        super.startGetServiceAsync(param)
        this.mClass = ColumnRowResponse::class.java
        // The Int goes straight to getDisplayInfoFieldData with no range check here.
        mCall = BackendService.CMPortalService.getDisplayInfoFieldData(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
