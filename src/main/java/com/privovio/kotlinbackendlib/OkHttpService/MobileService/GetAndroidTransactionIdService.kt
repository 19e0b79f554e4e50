/*
 * Asks the server for an Android transaction id with no input, queues the call asynchronously, and
 * reads the reply into a BaseResponse subclass that adds the id.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetAndroidTransactionIdService : GetServiceBase<Unit, GetAndroidTransactionIdService.GetAndroidTransactionIdResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        mClass = GetAndroidTransactionIdResponse::class.java
        mCall = BackendService.mobileService.getAndroidTransactionId()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * Extends BaseResponse so the shared reply fields are read as well; Gson writes transactionId
     * through reflection despite the private setter, and the id stays 0 when "TransactionId" is
     * absent.
     */
    class GetAndroidTransactionIdResponse : BaseResponse() {
        @SerializedName("TransactionId")
        var transactionId: Long = 0
            private set
    }
}
