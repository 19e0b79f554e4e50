/*
 * Fetches K-line rows for a commkey, time range and count without auth and turns each row into a
 * KLineData. Results are cached per parameter key in a cache shared by all instances.
 * startGetServiceAsync must run first, because it stores mParam for the cache key. A cache hit is
 * answered at once, with no network call.
 */
package com.privovio.kotlinbackendlib.OkHttpService.MobileService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetDataTableServiceBase
import com.privovio.kotlinbackendlib.OkHttpService.Variable.CacheManager
import com.privovio.kotlinbackendlib.Variable.KLineData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

class GetKLineDataWithNoAuthService :
    GetDataTableServiceBase<GetKLineDataWithNoAuthService.GetKLineDataParam, ArrayList<KLineData>>() {
    companion object {
        /**
         * Lives in the companion object, so every instance reads and writes the same keyed map.
         */
        private val mCacheManager =
            CacheManager<HashMap<String, ArrayList<KLineData>>>()
    }

    private var mParam: GetKLineDataParam? = null

    class GetKLineDataParam(
        var commkey: String,
        var timeRange: Int,
        val number: Int
    ) {
        /**
         * Joins the three fields with underscores; for example, commkey A, timeRange 1 and number
         * 100 give A_1_100.
         */
        val key: String
            get() = commkey + "_" + timeRange + "_" + number
    }

    override fun dataTableConvertToResult(dataTable: ArrayList<ArrayList<String>>): ArrayList<KLineData> {
        val kLineDataList = ArrayList<KLineData>()

        // Each row needs at least ten columns. Column 6 is never read, and any number that fails
        // to parse falls back to 0.
        for (row in dataTable) {

            val kLineData = KLineData()
            kLineData.date = row[0]
            kLineData.openingPrice = row[1].toDoubleOrNull() ?: 0.0
            kLineData.ceilingPrice = row[2].toDoubleOrNull() ?: 0.0
            kLineData.lowestPrice = row[3].toDoubleOrNull() ?: 0.0
            kLineData.closePrice = row[4].toDoubleOrNull() ?: 0.0
            kLineData.volume = row[5].toIntOrNull() ?: 0
            // Column 7 is scaled by 1000; for example, 12 becomes 12000.
            kLineData.totalVolume = (row[7].toLongOrNull() ?: 0) * 1000
            kLineData.priceChange = row[8].toDoubleOrNull() ?: 0.0
            kLineData.quoteChange = row[9].toDoubleOrNull() ?: 0.0
            kLineDataList.add(kLineData)
        }

        val cacheKey = mParam!!.key

        var cacheData = mCacheManager.getCache()
        // If there is no cache yet, a new map is created and saved; otherwise the entry goes into
        // the returned map without calling saveCache.
        if (cacheData == null) {
            cacheData = HashMap()
            cacheData[cacheKey] = kLineDataList
            mCacheManager.saveCache(cacheData)
        }
        else {
            cacheData[cacheKey] = kLineDataList
        }

        return kLineDataList
    }

    override fun startGetServiceAsync(param: GetKLineDataParam) {

        super.startGetServiceAsync(param)

        mParam = param

        // Built before the cache check, so mCall is set even on a hit, though it is then never
        // enqueued.
        mCall = BackendService.getMobileService().getKLineDataWithNoAuth(param.commkey, param.timeRange, param.number)

        val cacheList = mCacheManager.getCache()

        if (cacheList != null && cacheList[param.key] != null) {

            mOnResult.onResponse(cacheList[param.key]!!)

            return
        }


        FirebasePerfOkHttpClient.enqueue(mCall, mDataTableCallback)
    }
}
