/*
 * Looks up product information by product type: only the integer productType from the param is
 * sent to getProductInfo, and the reply is parsed into GetProductInfoResponse, which holds a list
 * of ProductInfo.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.ProductInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName

class GetProductInfoService : GetServiceBase<GetProductInfoService.GetProductInfoParam, GetProductInfoService.GetProductInfoResponse>() {
    class GetProductInfoParam(val productType: Int)
    class GetProductInfoResponse {
        /**
         * Gson maps the "ProductInfos" key here; the field stays null when the key is missing, so
         * callers must handle null as well as an empty list.
         */
        @SerializedName("ProductInfos")
        var productInfos: ArrayList<ProductInfo>? = null
    }

    override fun startGetServiceAsync(param: GetProductInfoParam) {
        super.startGetServiceAsync(param)
        mClass = GetProductInfoResponse::class.java
        mCall = BackendService.mobileService.getProductInfo(param.productType)
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
