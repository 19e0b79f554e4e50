/*
 * Subscribes one channel for Signal updates through signalSubscribeUseCase with the realtime
 * provider.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal

fun StockListAllRepositoryImpl.subscribeSignalChannel(
    domainSignalListenerMap: MutableMap<String, StockListAllRepositoryImpl.SignalRepositoryListener>,
    subscribeChannel: String
) {
    // getOrPut builds a listener only for an unseen channel, and repeat calls reuse the stored
    // one.
    val webSocketListener = domainSignalListenerMap.getOrPut(subscribeChannel) {
        this.SignalRepositoryListener(subscribeChannel)
    }

    // This runs even when the listener already existed, so every call subscribes again.
    signalSubscribeUseCase.invoke(
        webSocketListener,
        Signal::class,
        ProviderType.I_REALTIME_PROVIDER,
        signalKeyNamePath,
        subscribeChannel
    )
}
