/*
 * Defines subscribing a StockSignalListener to named channels, and unsubscribing either from
 * listed channels or through a no-argument variant.
 */
package com.privovio.daniel.repository.filter

import com.privovio.daniel.model.listener.StockSignalListener

interface SignalRepository {
    suspend fun subscribe(
        listener: StockSignalListener,
        channels: List<String>
    )

    suspend fun unsubscribe(channels: List<String>)

    suspend fun unsubscribe()
}
