/*
 * Implements the all-stocks contract by forwarding both calls to the repository, with no logic of
 * its own.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.additionalinformation.StockListAllRepository

class StockListAllUseCaseImpl(
    private val repository: StockListAllRepository
) : StockListAllUseCase {

    /**
     * Unlike the target list, no keys are passed here.
     */
    override suspend fun subscribe(listener: StockListTargetListener) {
        repository.subscribe(listener)
    }

    override suspend fun unsubscribe() {
        repository.unSubscribe()
    }
}
