/*
 * Queues one real-time Signal as a RealTimeSignal action on cacheAndNotifyActor.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.domain_additionalinformation.data.Signal

suspend fun StockListAllRepositoryImpl.sendRealTimeSignal(signal: Signal) {
    cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.RealTimeSignal(signal))
}
