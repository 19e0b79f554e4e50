/*
 * Declares the same suspending subscribe and no-argument unSubscribe pair as StockListRepository,
 * keyed by commKeys.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.listener.StockListTargetListener

interface StockListTargetRepository{
    suspend fun subscribe(listener: StockListTargetListener, commKeys: List<String>)

    suspend fun unSubscribe()

}
