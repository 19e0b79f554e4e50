/*
 * Fetches three signal groups through SignalUseCase and keeps the commKey of each signal whose
 * isMeet() is true. The three key lists are packed into a MonitorStockList. Independently, it
 * holds a map of selected filter conditions that starts empty. Callers replace that map through
 * setSelectStockSignalMap and read it back through getFilterCondition.
 */
package com.privovio.daniel.repository.filter

import com.privovio.daniel.model.additionalinformation.dataclass.MonitorStockList
import com.privovio.daniel.utils.LogEventController
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class FilterRemoteDataSource(
    private val signalUseCase: SignalUseCase
) {
    private var signalMap = ConcurrentHashMap<String, List<String>>()
    /**
     * One strategy object, ten minutes long, is handed to the use case on every fetch.
     */
    private val signalStrategy = CacheStrategy.Plus(10L, TimeUnit.MINUTES)

    init {
        LogEventController.logEvent("TEST_SCOPE", "FilterRemoteDataSource")
    }


    suspend fun getMonitorObjectList(): Result<MonitorStockList> {
        val signalCodes = listOf(TSE_OTC, DAY_TRADE, STOCK_FUTURE)
        val result = signalUseCase.invoke(signalCodes, signalStrategy)
        if (!result.isSuccess) {
            // The use case's original exception is passed on as the failure.
            return Result.failure(result.exceptionOrNull() !!)
        }
        // The result is treated as a map keyed by signal code, and a code missing from it yields
        // an empty list below.
        val mapSignal = result.getOrThrow() as Map<String, List<Signal>>
        // For example, signals A (met) and B (not met) under TSE_OTC give a list holding only A's
        // commKey.
        val tseOtcList = ArrayList(mapSignal[TSE_OTC]
            ?.filter { it.isMeet() }
            ?.map { it.commKey }
            ?: emptyList())
        val stockFuture = ArrayList(mapSignal[STOCK_FUTURE]
            ?.filter { it.isMeet() }
            ?.map { it.commKey }
            ?: emptyList())
        val dayTradeList = ArrayList(mapSignal[DAY_TRADE]
            ?.filter { it.isMeet() }
            ?.map { it.commKey } ?: emptyList())

        val stockList = MonitorStockList(
            tseAndOtc = tseOtcList,
            stockFutures = stockFuture,
            dayTrade = dayTradeList
        )
        return Result.success(stockList)
    }

    fun getFilterCondition(): Result<ConcurrentHashMap<String, List<String>>> =
        Result.success(signalMap)

    fun setSelectStockSignalMap(signalMap: ConcurrentHashMap<String, List<String>>) {
        // Swaps the reference rather than copying entries, so later getFilterCondition calls
        // return this same map object.
        this.signalMap = signalMap
    }

    companion object {
        //訊號
        private const val TSE_OTC = "1175865"
        private const val STOCK_FUTURE = "3072389"
        private const val DAY_TRADE = "3077681"
    }
}
