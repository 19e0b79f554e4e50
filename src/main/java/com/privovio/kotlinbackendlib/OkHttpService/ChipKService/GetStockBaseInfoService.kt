/*
 * Loads base info for stocks from the ChipK backend for the given param and returns it as a map
 * keyed by stock id. dataTableConvertToResult turns each row into a StockBaseInfo and saves the
 * whole map in a cache shared by all instances. startGetServiceAsync checks that cache first.
 */
package com.privovio.kotlinbackendlib.OkHttpService.ChipKService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetDataTableServiceBase
import com.privovio.kotlinbackendlib.OkHttpService.Variable.CacheManager
import com.privovio.kotlinbackendlib.Variable.StockBaseInfo

class GetStockBaseInfoService : GetDataTableServiceBase<String, HashMap<String, StockBaseInfo>>() {
    companion object {
        /**
         * This cache is shared by all instances and holds a single map, not one map per param.
         */
        private val mCacheManager = CacheManager<HashMap<String, StockBaseInfo>>()
    }

    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)

        mCall = BackendService.getChipKService().getStockBaseInfo(param)
        val cache = mCacheManager.getCache()
        // A cached map is returned whatever the param is.
        if(cache != null) {
            mOnResult.onResponse(cache)
            return
        }
        mCall.enqueue(mDataTableCallback)
    }

    // Map<stockId, StockBaseInfo>
    override fun dataTableConvertToResult(dataTable: ArrayList<ArrayList<String>>): HashMap<String, StockBaseInfo>? {
        val outMap = HashMap<String, StockBaseInfo>()
        dataTable.forEach {list ->
            var info = StockBaseInfo()
            // Columns 0 to 9 map in order. Numeric columns that fail to parse become null. A row
            // with fewer than ten columns throws.
            info.stockId = list[0]
            info.stockName = list[1]
            info.lastPrice = list[2].toDoubleOrNull()
            info.quoteChange = list[3].toDoubleOrNull()
            info.chipsConcentration = list[4].toIntOrNull()
            info.chipsConcentratePercent = list[5].toDoubleOrNull()
            info.equityShare = list[6].toDoubleOrNull()
            info.intervalTurnover = list[7].toDoubleOrNull()
            info.mainForceValue = list[8].toIntOrNull()
            info.volume = list[9].toIntOrNull()
            // If two rows share a stockId, the later row wins.
            outMap.put(info.stockId, info)
        }

        // The cache is filled only when a conversion finishes, so a failed request leaves it
        // empty.
        mCacheManager.saveCache(outMap)
        return outMap
    }
}
