/*
 * Relays subscribe and unsubscribe for one code's realtime detail to its repository, unchanged.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.SingleStockListener
import com.privovio.daniel.repository.additionalinformation.StockDetailRealtimeRepository

/**
 * 單一代號的資訊
 */
class StockDetailRealtimeUseCase(
    private val repository: StockDetailRealtimeRepository
) {

    /**
     * commKey names the single code, and it is not checked here.
     */
    suspend fun subscribe(listener: SingleStockListener, commKey: String) {
        repository.subscribe(listener, commKey)
    }

    suspend fun unsubscribe() {
        repository.unSubscribe()
    }
}
