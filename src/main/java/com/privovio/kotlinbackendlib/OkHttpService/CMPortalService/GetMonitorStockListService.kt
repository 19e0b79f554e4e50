/*
 * Fetches the monitor stock list and has the base callback parse it into the nested response
 * class, whose three lists map to JSON keys of the same names.
 */
package com.privovio.kotlinbackendlib.OkHttpService.CMPortalService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GetMonitorStockListService : GetServiceBase<Unit, GetMonitorStockListService.GetMonitorStockListResponse>() {
    /**
     * Each list stays null when its key is absent from the reply, so callers must null-check all
     * three.
     */
    class GetMonitorStockListResponse {
        @SerializedName("DayTrade")
        var DayTrade: ArrayList<String>? = null
        @SerializedName("StockFutures")
        var StockFutures: ArrayList<String>? = null
        @SerializedName("TseAndOtc")
        var TseAndOtc: ArrayList<String>? = null
    }

    override fun startGetServiceAsync(param: Unit){
        super.startGetServiceAsync(param)
        // The nested class is the Gson target that parseToResult uses.
        this.mClass = GetMonitorStockListResponse::class.java
        mCall = BackendService.CMPortalService.getMonitorStockList()
        FirebasePerfOkHttpClient.enqueue(mCall, mCallback)
    }
}
