/*
 * Posts a text message to a chat room asynchronously. The caller sets the room id and message text
 * in a PostMessageParam, and the reply is read as a BaseResponse through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class PostMessageService: GetServiceBase<PostMessageService.PostMessageParam, BaseResponse>(){

    override fun startGetServiceAsync(param: PostMessageParam) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.CMTalkService.postMessage(param.roomId, param.message)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Mutable holder; both values are passed unchanged to postMessage.
     */
    class PostMessageParam{
        var roomId: Int = 0
        var message : String = ""
    }

}
