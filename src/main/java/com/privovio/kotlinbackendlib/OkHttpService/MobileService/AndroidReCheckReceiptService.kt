/*
 * Asks mobileService.androidReCheckReceipt to check an Android purchase receipt again and decodes
 * the reply as an AuthResponse, not a BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.AuthResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class AndroidReCheckReceiptService :
    GetServiceBase<AndroidReCheckReceiptService.AndroidReCheckReceiptParam, AuthResponse>() {
    class AndroidReCheckReceiptParam(val receiptData: String)

    override fun startGetServiceAsync(param: AndroidReCheckReceiptParam) {
        super.startGetServiceAsync(param)

        mClass = AuthResponse::class.java
        /**
         * Only the receiptData string is sent here, whereas several sibling services hand their
         * whole parameter object to mobileService.
         */
        mCall = BackendService.mobileService.androidReCheckReceipt(param.receiptData)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

}
