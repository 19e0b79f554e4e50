/*
 * Loads the configuration for a given version string and reads it as ConfigResponse; it also
 * records which app is asking.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ConfigResponse
import com.privovio.kotlinbackendlib.Variable.AppId
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetConfigService : GetServiceBase<GetConfigService.GetConfigParam, ConfigResponse>() {

    class GetConfigParam(val version: String, val appId: AppId)

    override fun startGetServiceAsync(param: GetConfigParam) {
        super.startGetServiceAsync(param)
        mClass = ConfigResponse::class.java
        /**
         * Stored on the shared BackendService setting before the request is built, so the app id
         * stays set after this call and is seen by anything that reads that setting.
         */
        BackendService.instance.setting.appId = param.appId
        mCall = BackendService.mobileService.getConfig(param.version)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
