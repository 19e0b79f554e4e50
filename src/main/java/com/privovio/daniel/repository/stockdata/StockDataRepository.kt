/*
 * Sits in front of StockDataRemoteSource and feeds its converted lists into the DataCenter
 * singleton before reading data back out. Every field getter follows the same path. It asks the
 * remote source for the enum's converted list and casts it to List<ResponseDataBase>. It stores
 * the list with setData, then queries DataCenter. A null answer from the query is replaced with an
 * empty list or a new StockData(commKey). A failure from the remote source is returned unchanged,
 * while an exception from the cast or from DataCenter becomes a failed Result.
 */
package com.privovio.daniel.repository.stockdata

import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.GroupData
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.response.ResponseDataBase
import com.privovio.daniel.utils.LogEventController

class StockDataRepository constructor(private val stockDataRemoteSource: StockDataRemoteSource) {

    init {
        LogEventController.logEvent("TEST_SCOPE", "StockDataRepository")
    }

    /**
     *  取得股票清單
     */
    suspend fun getStockInfo() {
        // The fetch runs only while the info map is empty, so later calls do nothing. A failed
        // fetch leaves the map empty, so the next call tries again. The Result is discarded, so
        // the failure is never reported.
        if (StockData.commKeyToInfoMap.isEmpty()) {
            stockDataRemoteSource.getStockInfo().mapCatching {
                StockData.setStockInfoMap(it)
            }
        }
    }

    /**
     *  傳入 DisplayFieldEnum , comm key list 決定取得的類型和要取得的個股
     */
    fun getStockDataField(
        displayFieldDataEnum: DisplayFieldEnum, commKeyList: List<String>
    ): Result<Any?> {
        val result = stockDataRemoteSource.getStockDataField(displayFieldDataEnum)
        return if (result.isSuccess) {
            runCatching {
                // Because of type erasure this cast checks only that the value is a List. A null
                // or non-list value throws here and is turned into a failed Result.
                val data = result.getOrThrow() as List<ResponseDataBase>
                with (DataCenter.getInstance()) {
                    // setData has to come before the read, because the lookup that follows queries
                    // the data just stored for this enum.
                    setData(displayFieldDataEnum,data)
                    getStockDataListByCommKeyList(displayFieldDataEnum, commKeyList)
                        ?: ArrayList<StockData>()
                }
            }
        } else
            result
    }


    /**
     *  取得 group data
     */
    fun getGroupDataField(
        displayFieldDataEnum: DisplayFieldEnum
    ): Result<Any?>{
        val result = stockDataRemoteSource.getStockDataField(displayFieldDataEnum)
        return if (result.isSuccess) {
            runCatching {
                val data = result.getOrThrow() as List<ResponseDataBase>
                with(DataCenter.getInstance()) {
                    setData(displayFieldDataEnum,data)
                    getGroupDataList(displayFieldDataEnum) ?: ArrayList<GroupData>()
                }
            }
        } else
            result
    }


    /**
     * 取得單一個股資料
     */
    fun getSingleStockData(
        displayFieldDataEnum: DisplayFieldEnum,
        commKey :String
    ):Result<Any?>{
        val result = stockDataRemoteSource.getStockDataField(displayFieldDataEnum)
        return if (result.isSuccess) {
            runCatching {
                val data = result.getOrThrow() as List<ResponseDataBase>
                with(DataCenter.getInstance()) {
                    setData(displayFieldDataEnum,data)
                    // When DataCenter has no entry, a fresh StockData holding only the requested
                    // commKey is returned instead of a failure.
                    getStockData(displayFieldDataEnum, commKey) ?: StockData(commKey)
                }
            }
        } else
            result
    }


}
