/*
 * Creates a custom group via mobileService.addCustomGroup from a single string and decodes the
 * reply directly as a CustomGroup.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.CustomGroup
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AddCustomGroupService :
    GetServiceBase<String, CustomGroup>() {
    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)

        // The reply is decoded straight into CustomGroup, matching the second type argument of
        // GetServiceBase, rather than into a BaseResponse subtype.
        mClass = CustomGroup::class.java
        mCall = BackendService.mobileService.addCustomGroup(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
