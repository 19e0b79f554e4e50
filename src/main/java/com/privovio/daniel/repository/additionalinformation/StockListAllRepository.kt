/*
 * Contract for registering and removing a listener for stock list updates.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.listener.StockListTargetListener

interface StockListAllRepository {
    suspend fun subscribe(listener: StockListTargetListener)

    suspend fun unSubscribe()
}
