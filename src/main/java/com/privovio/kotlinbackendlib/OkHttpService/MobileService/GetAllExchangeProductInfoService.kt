/*
 * Fetches the full list of bonus exchange products with no input, queues the call asynchronously,
 * and lets Gson read the reply into GetAllExchangeProductInfoResponse and its list of
 * BonusExchangeProductInfo entries.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GetAllExchangeProductInfoService :
    GetServiceBase<Unit, GetAllExchangeProductInfoService.GetAllExchangeProductInfoResponse>() {

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        mClass = GetAllExchangeProductInfoResponse::class.java
        mCall = BackendService.mobileService.getAllExchangeProductInfo()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }

    /**
     * data is null when the reply has no "BonusExchangeProductInfos" key, not an empty list.
     */
    class GetAllExchangeProductInfoResponse {
        @SerializedName("BonusExchangeProductInfos")
        var data: ArrayList<BonusExchangeProductInfo>? = null
    }

    /**
     * Each field is bound to a capitalised JSON key through SerializedName, and any key missing
     * from an item leaves that field at its default of 0 or an empty string.
     */
    class BonusExchangeProductInfo {
        @SerializedName("Bonus")
        var bonus = 0

        @SerializedName("ExchangeId")
        var exchangeId = 0

        @SerializedName("MarketPrice")
        var marketPrice = 0

        @SerializedName("Name")
        var name = ""

        @SerializedName("Introduction")
        var introduction = ""

        @SerializedName("ImageLink")
        var imageLink = ""

        @SerializedName("ProductLink")
        var productLink = ""
    }
}
