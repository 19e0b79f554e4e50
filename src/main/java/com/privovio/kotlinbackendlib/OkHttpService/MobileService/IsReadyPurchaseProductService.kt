/*
 * Asks whether a purchase can proceed and takes no input. The call is built by
 * mobileService.isReadyPurchaseProduct and queued on mCallback through FirebasePerfOkHttpClient.
 * Its response type extends BaseResponse, so it holds IsReadyPurchase alongside whatever
 * BaseResponse defines.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class IsReadyPurchaseProductService : GetServiceBase<Unit, IsReadyPurchaseProductService.IsReadyPurchaseProductResponse>() {
    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)
        mClass = IsReadyPurchaseProductResponse::class.java
        mCall = BackendService.mobileService.isReadyPurchaseProduct()

        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class IsReadyPurchaseProductResponse : BaseResponse() {
        /**
         * Bound to the JSON key IsReadyPurchase, and false until a value is set.
         */
        @SerializedName("IsReadyPurchase")
        var isReadyPurchase: Boolean = false
    }


}
