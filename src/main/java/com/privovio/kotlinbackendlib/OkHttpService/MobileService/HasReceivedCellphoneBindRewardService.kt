/*
 * Runs a check with no input: startGetServiceAsync names HasReceivedCellphoneBindRewardResponse as
 * the expected type and builds the call with mobileService.hasReceivedCellphoneBindReward. It then
 * queues the call asynchronously with mCallback through FirebasePerfOkHttpClient.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

/**
 * 查詢當前帳號是否已領取手機綁定獎勵
 */
class HasReceivedCellphoneBindRewardService : GetServiceBase<Unit, HasReceivedCellphoneBindRewardService.HasReceivedCellphoneBindRewardResponse>() {

    /**
     * mClass and mCall are both assigned before enqueue, which receives mCall and mCallback as
     * they stand at that point.
     */
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = HasReceivedCellphoneBindRewardResponse::class.java
        mCall = BackendService.mobileService.hasReceivedCellphoneBindReward()

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class HasReceivedCellphoneBindRewardResponse {
        /**
         * Bound to the JSON key HasReceived, and false until a value is set.
         */
        @SerializedName("HasReceived")
        var hasReceived: Boolean = false
    }
}
