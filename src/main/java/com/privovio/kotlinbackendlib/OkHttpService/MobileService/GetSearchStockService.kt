/*
 * Searches stocks by a query string. The string goes to getSearchStock, and the result, a list of
 * StockInfo, goes to a CustomCallBack made in init instead of the base mCallback; no mClass is
 * set.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetServiceBase
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetSearchStockService : GetServiceBase<String, ArrayList<StockInfo>>() {
    /**
     * One callback per instance, created in init and shared by every search this instance starts.
     */
    private val mCustomCallBack: CustomCallBack<ArrayList<StockInfo>>
    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)
        mCall = BackendService.mobileService.getSearchStock(param)
        FirebasePerfOkHttpClient.enqueue(mCall, mCustomCallBack)
    }

    init {
        mCustomCallBack = CustomCallBack<ArrayList<StockInfo>>(this)
    }
}
