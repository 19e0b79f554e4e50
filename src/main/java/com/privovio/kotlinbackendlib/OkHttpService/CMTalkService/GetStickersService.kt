/*
 * Loads the full sticker list asynchronously. It needs no input, so the parameter type is Unit and
 * callers pass Unit.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.StickersResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetStickersService : GetServiceBase<Unit, StickersResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = StickersResponse::class.java
        // The backend call takes no arguments; the Unit parameter goes only to the base call.
        mCall = BackendService.CMTalkService.getAllStickers()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
