/*
 * Takes no input and asks the backend a yes-or-no question about the current account. The call is
 * built by mobileService.hasSentLoginRewardToday and queued asynchronously on mCallback, with
 * HasSentLoginRewardTodayResponse as the expected type.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

/**
 * 查詢當前帳號，今天是否已給予登入送代幣
 */
class HasSentLoginRewardTodayService : GetServiceBase<Unit, HasSentLoginRewardTodayService.HasSentLoginRewardTodayResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = HasSentLoginRewardTodayResponse::class.java
        mCall = BackendService.mobileService.hasSentLoginRewardToday()

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class HasSentLoginRewardTodayResponse {
        /**
         * Bound to the JSON key HasSent; the default false is what remains if no value is set.
         */
        @SerializedName("HasSent")
        var hasSent: Boolean = false
    }
}
