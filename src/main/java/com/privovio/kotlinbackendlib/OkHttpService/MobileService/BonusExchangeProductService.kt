/*
 * Exchanges bonus for a product by id through mobileService.bonusExchangeProduct and decodes the
 * reply as a BaseResponse.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class BonusExchangeProductService :
    GetServiceBase<Int, BaseResponse>() {
    /**
     * The override names its parameter productId; the Int reaches bonusExchangeProduct unchanged,
     * including zero or negative values.
     */
    override fun startGetServiceAsync(productId: Int) {
        super.startGetServiceAsync(productId)

        mClass = BaseResponse::class.java
        mCall = BackendService.mobileService.bonusExchangeProduct(productId)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
