package com.privovio.daniel.repository.filter

import com.privovio.daniel.model.response.StockConditions
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.utils.LogEventController
import java.util.concurrent.ConcurrentHashMap

/**
 * 過濾股票清單的資料來源
 */
class FilterRepository(
    private val filterRemoteDataSource: FilterRemoteDataSource
) {
    init {
        LogEventController.logEvent("TEST_SCOPE", "FilterRepository")
    }

    suspend fun getMonitoryObjectList(): Result<Map<String, ArrayList<String>>> {
        // A cache shared through FilterConditionModule, so any instance can fill it for the
        // others.
        val cacheData = FilterConditionModule.stockMap
        // Both a null map and an empty map fall through to a remote fetch.
        if (cacheData?.isNotEmpty() == true) {
            return Result.success(cacheData)
        }
        val result = filterRemoteDataSource.getMonitorObjectList()
        if (!result.isSuccess) {
            return Result.failure(result.exceptionOrNull() !!)
        }
        kotlin.runCatching {
            val list = result.getOrThrow()
            // Storing the lists in the module must happen first, because the value returned is
            // read back from stockMap rather than taken from the list itself.
            FilterConditionModule.getInstance().setFilterStockList(list)
            FilterConditionModule.stockMap
        }.onFailure {
            return Result.failure(it)
        }.onSuccess {
            // A null stockMap after storing is returned as an empty map.
            return Result.success(it ?: hashMapOf())
        }
        return result as Result<Map<String, ArrayList<String>>>
    }

    /**
     * Loads the data source's current filter conditions into FilterConditionModule via init. It
     * then returns the module's allStockConditions, or an empty map if that is null.
     */
    fun getFilterCondition(): Result<ConcurrentHashMap<String, StockConditions>> {
        val result = filterRemoteDataSource.getFilterCondition()
        if (result.isSuccess) {
            runCatching {
                val conditions = result.getOrThrow()
                FilterConditionModule.getInstance().init(conditions)
                FilterConditionModule.allStockConditions
            }.onFailure {
                return Result.failure(it)
            }.onSuccess {
                return Result.success(it ?: ConcurrentHashMap())
            }
        }
        // Reached only when the data source result is a failure.
        return Result.failure(result.exceptionOrNull() !!)
    }
}
