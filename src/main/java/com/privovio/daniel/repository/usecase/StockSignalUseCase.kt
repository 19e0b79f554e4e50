/*
 * Forwards signal subscriptions by channel to a SignalRepository and offers both a per-channel
 * unsubscribe and one with no argument.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockSignalListener
import com.privovio.daniel.repository.filter.SignalRepository

class StockSignalUseCase(
    private val repository: SignalRepository
) {

    suspend fun subscribe(
        listener: StockSignalListener,
        channels: List<String>
    ) {
        repository.subscribe(listener, channels)
    }

    /**
     * Passes the given channels to the repository's unsubscribe, unlike the overload below.
     */
    suspend fun unsubscribe(channels: List<String>) {
        repository.unsubscribe(channels)
    }

    /**
     * This overload takes no channels and calls the repository's unsubscribe with no argument.
     */
    suspend fun unsubscribe() {
        repository.unsubscribe()
    }
}
