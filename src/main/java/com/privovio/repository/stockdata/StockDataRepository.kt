/*
 * Serves stock data from in-memory stores and calls the remote source only on a miss. Stock info
 * goes into StockData's map, while field lookups use DataCenter.instance: one remote fetch loads a
 * whole display field, then the requested stocks or groups are read back from that cache. Later
 * calls for the same field are answered without a request. Failures come back as Result values,
 * except stock info errors, which only go to Crashlytics.
 */
package com.privovio.repository.stockdata

import com.privovio.ext.toListOfSomething
import com.privovio.model.DataCenter
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.GroupData
import com.privovio.model.StockData
import com.privovio.model.response.StockInfoResponse
import com.privovio.utils.LogEventController
import com.google.firebase.crashlytics.FirebaseCrashlytics

class StockDataRepository constructor(
    private val remoteDataRemoteSource: StockDataRemoteSource
) {
    init {
        //log test
        LogEventController.logEvent("TEST_SCOPE", "StockDataRepository")
    }

    suspend fun getStockInfo() {
        // 已經有資料就不再次更新
        if (!StockData.commKeyToInfoMap.isNullOrEmpty()) {
            return
        }
        val result = remoteDataRemoteSource.getStockInfo()

        result
            .onSuccess { response ->
                val stockInfoList =
                    response.toListOfSomething(StockInfoResponse::class.java)
                StockData.setStockInfoMap(stockInfoList)
            }
            .onFailure {
                // The error is recorded and swallowed, so callers get no signal and the next call
                // tries again.
                FirebaseCrashlytics.getInstance().recordException(it)
            }

        return
    }

    suspend fun getStockDataField(
        displayFieldDataEnum: DisplayFieldEnum,
        commKeyList: List<String>
    ): Result<ArrayList<StockData>> {
        // 已有資料就不再次更新
        val singleStockDataList =
            DataCenter.instance.getStockDataListByCommKeyList(displayFieldDataEnum, commKeyList)
        if (singleStockDataList != null) {
            return Result.success(singleStockDataList)
        }

        // The remote call takes only the display field, not commKeyList, so the data it returns is
        // stored for the field as a whole.
        val result = remoteDataRemoteSource.getStockDataField(displayFieldDataEnum)
        return if (result.isSuccess) {
            // mapCatching turns an exception from setData or the lookup into a failed Result
            // instead of letting it escape.
            result.mapCatching {
                DataCenter.instance.setData(displayFieldDataEnum, it)

                DataCenter.instance.getStockDataListByCommKeyList(displayFieldDataEnum, commKeyList)
                    ?: ArrayList()
            }
        } else {
            // isSuccess is false here, so exceptionOrNull is non-null; its exception goes into a
            // Result of this method's type.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    suspend fun getGroupDataField(displayFieldDataEnum: DisplayFieldEnum): Result<ArrayList<GroupData>> {
        // 已有資料就不再次更新
        val groupDataList = DataCenter.instance.getGroupDataList(displayFieldDataEnum)
        if (groupDataList != null) {
            return Result.success(groupDataList)
        }

        val result = remoteDataRemoteSource.getStockDataField(displayFieldDataEnum)
        return if (result.isSuccess) {
            result.mapCatching {
                DataCenter.instance.setData(displayFieldDataEnum, it)

                // If the stored field still has no groups, the caller gets an empty list rather
                // than a failure.
                DataCenter.instance.getGroupDataList(displayFieldDataEnum) ?: ArrayList()
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    suspend fun getSingleStockData(displayFieldDataEnum: DisplayFieldEnum, commKey: String): Result<StockData> {
        // 已有資料就不再次更新
        val singleStockData = DataCenter.instance.getStockData(displayFieldDataEnum, commKey)
        if (singleStockData != null) {
            return Result.success(singleStockData)
        }

        val result = remoteDataRemoteSource.getStockDataField(displayFieldDataEnum)
        return if (result.isSuccess) {
            result.mapCatching {
                DataCenter.instance.setData(displayFieldDataEnum, it)

                // A key missing from the fetched field yields a new StockData(commKey), so success
                // alone does not mean the stock was found.
                DataCenter.instance.getStockData(displayFieldDataEnum, commKey) ?: StockData(commKey)
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
