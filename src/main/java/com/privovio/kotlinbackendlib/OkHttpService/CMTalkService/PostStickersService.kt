/*
 * Sends a sticker to a chat room by posting the sticker URL string together with the room id. The
 * request is asynchronous, and a BaseResponse is expected back through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class PostStickersService: GetServiceBase<PostStickersService.PostStickers, BaseResponse>(){

    override fun startGetServiceAsync(param: PostStickers) {
        super.startGetServiceAsync(param)
        mClass = BaseResponse::class.java
        mCall = BackendService.CMTalkService.postStickers(param.roomId, param.stickersUrl)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Mutable holder whose room id and URL are passed unchanged to postStickers.
     */
    class PostStickers{
        var roomId: Int = 0
        var stickersUrl : String = ""
    }
}
