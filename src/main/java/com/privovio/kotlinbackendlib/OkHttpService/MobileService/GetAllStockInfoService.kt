/*
 * Supplies the full stock list, served from a cache shared by every instance once the list has
 * been loaded. On a cache miss the call is queued with the data-table callback, and
 * dataTableConvertToResult turns the returned rows into StockInfo objects and stores them in the
 * cache. On a cache hit the stored list goes straight to mOnResult and no request is sent.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetDataTableServiceBase
import com.privovio.kotlinbackendlib.OkHttpService.Variable.CacheManager
import com.privovio.kotlinbackendlib.Variable.StockInfo
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.ArrayList

class GetAllStockInfoService: GetDataTableServiceBase<Unit, ArrayList<StockInfo>>() {

    /**
     * A row ["A","B"] becomes a StockInfo with commkey "A" and commName "B"; extra columns are
     * ignored, and a row with fewer than two columns throws an index error.
     */
    override fun dataTableConvertToResult(dataTable: ArrayList<ArrayList<String>>): ArrayList<StockInfo> {
        val list = ArrayList<StockInfo>()

        dataTable.forEach {
            val item = StockInfo()

            item.commkey = it[0]
            item.commName = it[1]

            list.add(item)
        }

        // Saving here means every later startGetServiceAsync on any instance skips the network.
        mCacheManager.saveCache(list)

        return list
    }

    override fun startGetServiceAsync(param: Unit) {
        super.startGetServiceAsync(param)

        val backendService = BackendService.mobileService

        // mCall is assigned even when the cache is used, though it is then never queued.
        mCall = backendService.getAllStockInfo()
        val cacheData = mCacheManager.getCache()
        if (cacheData != null) {
            // On a cache hit the result is delivered on the calling thread before this method
            // returns.
            mOnResult.onResponse(cacheData)

        } else {
            FirebasePerfOkHttpClient.enqueue(mCall, mDataTableCallback)
        }
    }

    companion object {
        /**
         * Held in the companion object, so the cache is shared by all instances of this service.
         */
        private val mCacheManager = CacheManager<ArrayList<StockInfo>>()
    }
}
