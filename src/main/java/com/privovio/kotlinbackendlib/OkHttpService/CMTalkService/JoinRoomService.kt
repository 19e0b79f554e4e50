/*
 * Asks the backend to join the chat room whose id is the Int parameter and expects only a
 * BaseResponse back through the inherited callback. The request is enqueued, and the method
 * returns without waiting.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class JoinRoomService: GetServiceBase<Int, BaseResponse>(){

    override fun startGetServiceAsync(param: Int) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.CMTalkService.joinChatRoom(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
