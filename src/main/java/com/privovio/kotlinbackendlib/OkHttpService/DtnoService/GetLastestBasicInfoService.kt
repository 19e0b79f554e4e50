/*
 * Requests the latest basic info for a list of commkeys from the Dtno backend. Nothing is cached,
 * so every start sends a request through the base class's mCallback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.DtnoService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.GetLastestBasicInfoResponse

class GetLastestBasicInfoService : GetServiceBase<GetLastestBasicInfoService.Param, GetLastestBasicInfoResponse>() {
    class Param(val commKeys: List<String>) {
        /**
         * For example, ["A","B"] gives "A,B".
         */
        val commkeysStr: String get() = commKeys.joinToString(",")
    }

    override fun startGetServiceAsync(param: Param) {
        super.startGetServiceAsync(param)
        mClass = GetLastestBasicInfoResponse::class.java

        mCall = BackendService.getDtnoService().getLastestBasicInfo(param)
        // There is no cache check, unlike the other services.
        mCall.enqueue(mCallback)
    }
}
