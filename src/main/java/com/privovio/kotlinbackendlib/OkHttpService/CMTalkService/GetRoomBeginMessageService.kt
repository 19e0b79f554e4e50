/*
 * Fetches the beginning messages of the chat room whose id is the Int parameter. The request is
 * asynchronous, and its result is delivered through the inherited callback as a
 * BeginningMessagesResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BeginningMessagesResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetRoomBeginMessageService : GetServiceBase<Int, BeginningMessagesResponse>() {

    override fun startGetServiceAsync(param: Int) {
        super.startGetServiceAsync(param)
        // Set before the enqueue below, so the type is already in place when a response can
        // arrive.
        mClass = BeginningMessagesResponse::class.java
        mCall = BackendService.CMTalkService.getRoomBeginningMessages(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
