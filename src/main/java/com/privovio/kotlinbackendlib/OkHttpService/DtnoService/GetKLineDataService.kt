/*
 * Fetches K-line rows for a commkey, a time range and a count from the Dtno backend. Each
 * converted list is cached in one shared map under the param's key. startGetServiceAsync stores
 * the param in mParam before enqueuing the call. dataTableConvertToResult reads mParam to choose
 * the cache key, so a conversion must follow a start on the same instance.
 */
package com.privovio.kotlinbackendlib.OkHttpService.DtnoService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetDataTableServiceBase
import com.privovio.kotlinbackendlib.OkHttpService.Variable.CacheManager
import com.privovio.kotlinbackendlib.Variable.KLineData

class GetKLineDataService :  GetDataTableServiceBase<GetKLineDataService.GetKLineDataParam, ArrayList<KLineData>>() {
    companion object {
        /**
         * There is one map for all instances, keyed by GetKLineDataParam.key.
         */
        private val mCacheManager = CacheManager<HashMap<String, ArrayList<KLineData>>>()
    }

    class GetKLineDataParam
    constructor(var commkey: String, var timeRange: Int, val number: Int) {
        // commkey "A", timeRange 1 and number 60 give "A_1_60".
        val key: String get() = "${commkey}_$timeRange" + "_" + "$number"
    }

    /**
     * dataTableConvertToResult reads this with !!, so a conversion without an earlier start
     * throws.
     */
    private var mParam: GetKLineDataParam? = null
    override fun dataTableConvertToResult(dataTable: ArrayList<ArrayList<String>>): ArrayList<KLineData>? {
        val list = ArrayList<KLineData>()
        dataTable.forEach {
            val data = KLineData()
            data.date = it[0]
            // Numeric columns that fail to parse become 0. Column 6 is never read.
            data.openingPrice = it[1].toDoubleOrNull() ?: 0.0
            data.ceilingPrice = it[2].toDoubleOrNull() ?: 0.0
            data.lowestPrice = it[3].toDoubleOrNull() ?: 0.0
            data.closePrice = it[4].toDoubleOrNull() ?: 0.0
            data.volume = it[5].toIntOrNull() ?: 0
            // Column 7 is multiplied by 1000. For example, "12" gives 12000, and text that does
            // not parse gives 0.
            data.totalVolume = it[7].toLongOrNull()?.let { it * 1000 } ?: 0
            data.priceChange = it[8].toDoubleOrNull() ?: 0.0
            data.quoteChange = it[9].toDoubleOrNull() ?: 0.0
            list.add(data)
        }

        val key = mParam!!.key
        // The first conversion creates and saves the map. Later conversions add to the stored map
        // in place, and a repeated key replaces the older list.
        var cache = mCacheManager.getCache()
        if(cache == null) {
            cache = HashMap<String, ArrayList<KLineData>>()
            cache.put(key, list)
            mCacheManager.saveCache(cache)
        } else {
            cache.put(key, list)
        }

        return list
    }

    override fun startGetServiceAsync(param: GetKLineDataParam)
    {
        super.startGetServiceAsync(param)
        // This must be set before enqueuing, so that the conversion can build the cache key.
        mParam = param
        mCall = BackendService.getDtnoService().getKLineData(param.commkey, param.timeRange, param.number)

        val cache = mCacheManager.getCache()
        // Only an exact key match is a hit. For example, a cached "A_1_60" does not answer a
        // request for "A_1_30".
        if(cache != null && cache[param.key] != null) {
            mOnResult.onResponse(cache[param.key]!!)
            return
        }
        mCall.enqueue(mDataTableCallback)
    }
}
