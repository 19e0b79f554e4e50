/*
 * Implements the target-list contract by passing the listener and commKeys straight to the
 * repository.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.additionalinformation.StockListTargetRepository

class StockListTargetUseCaseImpl(
    private val repository: StockListTargetRepository
) : StockListTargetUseCase {

    override suspend fun subscribe(listener: StockListTargetListener, commKeys: List<String>) {
        repository.subscribe(listener, commKeys)
    }

    /**
     * It takes no keys, so it cannot end only part of the list at this layer, and the repository
     * decides.
     */
    override suspend fun unsubscribe() {
        repository.unSubscribe()
    }
}
