/*
 * Renames a custom group on the mobile backend through an asynchronous call, with the group
 * identified by its number.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class UpdateCustomGroupNameService : GetServiceBase<UpdateCustomGroupNameService.UpdateCustomGroupNameParam, BaseResponse>() {
    /**
     * Both fields start at defaults, 0 and an empty string, so callers set them before starting
     * the service; the object is handed to the backend method as is.
     */
    class UpdateCustomGroupNameParam {
        var customGroupNo = 0
        var customGroupName = ""
    }

    override fun startGetServiceAsync(param: UpdateCustomGroupNameParam) {
        super.startGetServiceAsync(param)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.updateCustomGroupName(param)

        FirebasePerfOkHttpClient.enqueue(mCall,mCallback)

    }
}
