/*
 * Contract for pushing updates for the stock given by commKey to a listener.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.listener.SingleStockListener

interface StockDetailRealtimeRepository {
    suspend fun subscribe(
        listener: SingleStockListener,
        commKey: String
    )

    suspend fun unSubscribe()
}
