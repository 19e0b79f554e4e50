/*
 * Contract for subscribing listeners to candlestick tick data by commodity key, and for dropping
 * all subscriptions.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.listener.StockListTargetListener

/**
 * K線圖資料 (index / commodity / index tick)
 */
interface CandlestickChartTickRepository {
    suspend fun subscribe(
        listener: StockListTargetListener,
        commKey: String
    )

    suspend fun unSubscribe()
}
