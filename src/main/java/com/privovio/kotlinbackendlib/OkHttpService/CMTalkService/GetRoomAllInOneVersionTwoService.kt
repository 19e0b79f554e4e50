/*
 * Starts an asynchronous request built from a single filter byte and hands it to the inherited
 * callback. RoomAllInOneVersionTwo is recorded in mClass as the response type.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMTalkService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.RoomAllInOneVersionTwo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetRoomAllInOneVersionTwoService : GetServiceBase<GetRoomAllInOneVersionTwoService.Param, RoomAllInOneVersionTwo>() {

    override fun startGetServiceAsync(param: Param) {
        super.startGetServiceAsync(param)
        mClass = RoomAllInOneVersionTwo::class.java
        mCall = BackendService.CMTalkService.getRoomAllInOneV2(param.filterTypes)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Immutable holder whose byte is passed to getRoomAllInOneV2 unchanged.
     */
    class Param(val filterTypes: Byte)
}
