/*
 * Serves the monitor stock list and the filter conditions from the FilterConditionModule cache,
 * going to FilterRemoteDataSource only when the cache is null or empty. A fetched response is
 * stored into the module first, and the module's field is then read back as the result.
 */
package com.privovio.repository.filter

import com.privovio.model.response.StockConditions
import com.privovio.module.FilterConditionModule
import com.privovio.utils.LogEventController

class FilterRepository(private val filterRemoteDataSource: FilterRemoteDataSource) {

	// INIT
	init {
		LogEventController.logEvent("TEST_SCOPE", "FilterRepository")
	}

	suspend fun getMonitoryObjectList( ) : Result<Map<String, ArrayList<String>>> {
		val cacheStockList = FilterConditionModule.stockList
		// An empty map counts as a cache miss, so an empty list is fetched again on every call.
		if( !cacheStockList.isNullOrEmpty() ) {
			return Result.success( cacheStockList )
		}
		return kotlin.runCatching {
			// getOrThrow rethrows a remote failure, which runCatching returns as Result.failure.
			val response = filterRemoteDataSource.getMonitorObjectList().getOrThrow()
			FilterConditionModule.getInstance().setFilterStockList( response )
			// If the module still holds null after storing, an empty map is returned as a success.
			FilterConditionModule.stockList ?: hashMapOf()
		}
	}

	suspend fun getFilterCondition() : Result<HashMap<String, StockConditions>> {
		val cacheAllStockConditions = FilterConditionModule.allStockConditions
		if (!cacheAllStockConditions.isNullOrEmpty()) {
			return Result.success(cacheAllStockConditions)
		}
		return kotlin.runCatching {
			val response = filterRemoteDataSource.getFilterCondition().getOrThrow()
			FilterConditionModule.getInstance().init(response)
			FilterConditionModule.allStockConditions ?: hashMapOf()
		}
	}

}
