/*
 * Forwards subscribe and unsubscribe calls for the candlestick tick data straight to its
 * repository and adds no logic, state or checks of its own.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.additionalinformation.CandlestickChartTickRepository

/**
 * K線的走勢圖
 */
class CandlestickChartTickUseCase(
    private val repository: CandlestickChartTickRepository
) {

    /**
     * The listener and commKey go to the repository unchanged.
     */
    suspend fun subscribe(listener: StockListTargetListener, commKey: String) {
        repository.subscribe(listener, commKey)
    }

    suspend fun unsubscribe() {
        repository.unSubscribe()
    }
}
