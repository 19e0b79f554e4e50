/*
 * Submits a new nickname through mobileService.changeNickName and decodes the reply as a
 * ChangeNickNameResponse. The parameter object is passed whole, after the base start and before
 * the call is queued.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.ChangeNickNameResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class ChangeNickNameService :
    GetServiceBase<ChangeNickNameService.ChangeNickNameParam, ChangeNickNameResponse>() {

    class ChangeNickNameParam {
        var nickName = ""

        /**
         * Yields "nickname=" followed by the current value, so nickName "abc" gives "nickname=abc"
         * and the empty default gives "nickname=".
         */
        override fun toString(): String {
            return "nickname=$nickName"
        }
    }

    override fun startGetServiceAsync(param: ChangeNickNameParam) {
        super.startGetServiceAsync(param)
        mClass = ChangeNickNameResponse::class.java
        mCall = BackendService.mobileService.changeNickName(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
