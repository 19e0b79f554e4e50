/*
 * Tells cacheAndNotifyActor the listener's channel subscribed, by sending a SubscribeSuccess
 * action.
 */
package com.privovio.daniel.repository.additionalinformation

suspend fun StockListAllRepositoryImpl.sendSubscribeSuccess(listener: StockListAllRepositoryImpl.SignalRepositoryListener) {
    val action = StockListAllRepositoryImpl.Action.SubscribeSuccess(listener.channel)
    cacheAndNotifyActor.send(action)
}
