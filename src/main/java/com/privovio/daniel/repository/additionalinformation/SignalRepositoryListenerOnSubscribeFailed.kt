/*
 * Sends the listener's channel as SubscribeFailed, the same action the error path sends.
 */
package com.privovio.daniel.repository.additionalinformation

suspend fun StockListAllRepositoryImpl.sendSubscribeFailed(listener: StockListAllRepositoryImpl.SignalRepositoryListener) {
    val action = StockListAllRepositoryImpl.Action.SubscribeFailed(listener.channel)
    cacheAndNotifyActor.send(action)
}
