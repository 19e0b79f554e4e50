/*
 * Maps a listener error to a SubscribeFailed action for its channel, sent to cacheAndNotifyActor.
 */
package com.privovio.daniel.repository.additionalinformation

suspend fun StockListAllRepositoryImpl.sendSubscribeFailedOnError(listener: StockListAllRepositoryImpl.SignalRepositoryListener) {
    val action = StockListAllRepositoryImpl.Action.SubscribeFailed(listener.channel)
    cacheAndNotifyActor.send(action)
}
