/*
 * Loads recent stock data for the given param and returns it as a map keyed by the first column.
 * dataTableConvertToResult builds that map and also stores it in a companion field. Once the field
 * is set, every start on any instance answers from it without enqueuing a request.
 */
package com.privovio.kotlinbackendlib.OkHttpService.ChipKService

import com.privovio.kotlinbackendlib.BackendService.BackendService
import com.privovio.kotlinbackendlib.OkHttpService.GetDataTableServiceBase
import com.privovio.kotlinbackendlib.Variable.RecentStockData

class GetRecentStockDataService : GetDataTableServiceBase<String, HashMap<String, RecentStockData>>() {
    companion object {
        private var mRecentStockData: HashMap<String, RecentStockData>? = null
    }

    override fun startGetServiceAsync(param: String) {
        super.startGetServiceAsync(param)

        mCall = BackendService.getChipKService().getRecentStockDataFromService(param)
        // The lookup ignores param, so after the first conversion every param gets the same map.
        if(mRecentStockData != null) {
            mOnResult.onResponse(mRecentStockData!!)
            return
        }
        mCall.enqueue(mDataTableCallback)
    }

    // Map<commkey, RecentStockData>
    override fun dataTableConvertToResult(dataTable: ArrayList<ArrayList<String>>): HashMap<String, RecentStockData>? {
        val outMap = HashMap<String, RecentStockData>()
        dataTable.forEach { list ->
            var data = RecentStockData()
            data.commkey = list[0]
            // Column 3 is the price change; text that does not parse becomes null.
            data.priceChange = list[3].toDoubleOrNull()
            // If two rows share a commkey, the later row replaces the earlier one.
            outMap.put(data.commkey!!, data)
        }

        mRecentStockData = outMap
        return outMap
    }
}
