/*
 * Declares the suspend calls that subscribe a listener to a given list of commKeys and that
 * unsubscribe.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockListTargetListener

interface StockListTargetUseCase {

    suspend fun subscribe(
        listener: StockListTargetListener,
        commKeys: List<String>
    )

    suspend fun unsubscribe()
}
