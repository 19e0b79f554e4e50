/*
 * Sends a purchase-history string to the mobile backend's verifyPurchaseHistory call and reads the
 * reply as an AuthResponse, with results going through the inherited callback.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.AuthResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class VerifyPurchaseHistoryService : GetServiceBase<VerifyPurchaseHistoryService.VerifyPurchaseHistoryParam, AuthResponse>() {

    override fun startGetServiceAsync(param: VerifyPurchaseHistoryParam) {
        super.startGetServiceAsync(param)
        mClass = AuthResponse::class.java
        // The string in VerifyPurchaseHistoryParam is forwarded unchanged as the only input.
        mCall = BackendService.mobileService.verifyPurchaseHistory(param.purchaseHistory)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    class VerifyPurchaseHistoryParam(val purchaseHistory: String)

}
