/*
 * Forwards index list subscriptions to a StockListRepository and passes the listener and the key
 * list through as given.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.additionalinformation.StockListRepository

/**
 * 指數
 */
class StockListIndexUseCase(
    private val repository: StockListRepository
) {

    suspend fun subscribe(
        listener: StockListTargetListener,
        commKeys: List<String>
    ) {
        repository.subscribe(listener, commKeys)
    }

    /**
     * It is named unSubscribe, not unsubscribe like the other use cases, so callers must use this
     * spelling.
     */
    suspend fun unSubscribe() {
        repository.unSubscribe()
    }
}
