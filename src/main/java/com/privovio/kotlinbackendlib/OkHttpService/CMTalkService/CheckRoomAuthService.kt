/*
 * Sends an asynchronous room authorization check for the room id given as the Int parameter. The
 * result arrives later through the inherited callback as a CheckRoomAuthResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.CheckRoomAuthResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class CheckRoomAuthService : GetServiceBase<Int, CheckRoomAuthResponse>() {

    override fun startGetServiceAsync(param: Int) {
        super.startGetServiceAsync(param)

        mClass = CheckRoomAuthResponse::class.java
        mCall = BackendService.CMTalkService.checkRoomAuth(param)
        // Firebase Performance wraps the OkHttp enqueue to record network metrics. The method
        // returns at once, and the result comes in later on mCallback.
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
