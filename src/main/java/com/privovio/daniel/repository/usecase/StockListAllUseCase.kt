/*
 * Declares the suspend subscribe and unsubscribe calls for a whole-list stock listener, with no
 * key argument.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.StockListTargetListener

interface StockListAllUseCase {
    suspend fun subscribe(listener: StockListTargetListener)

    suspend fun unsubscribe()
}
