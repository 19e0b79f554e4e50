/*
 * Queues one real-time information update as a RealTime action on cacheAndNotifyActor.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.domain_additionalinformation.data.AdditionalInformation

suspend fun StockListAllRepositoryImpl.sendRealTimeInformation(information: AdditionalInformation) {
    cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.RealTime(information))
}
