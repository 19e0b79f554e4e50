/*
 * Stand-in written for this project: the callbacks of a real-time subscription.
 */
package com.privovio.domain_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

interface AdditionalInformationWebSocketListener {
    fun onSubscribed()
    fun onSubscribeFailed()
    /** One pushed row, parsed by the program's DataParser. */
    fun onInformation(information: AdditionalInformation)
    fun onError(throwable: Throwable)
}

/** Also told the fetched list of a subscribed target. */
interface AdditionalInformationTargetListener : AdditionalInformationWebSocketListener {
    fun onLatest(data: List<AdditionalInformation>)
}

/** Also told the fetched list of a subscribed kind. */
interface AdditionalInformationAllListener : AdditionalInformationWebSocketListener {
    fun onLatest(data: List<AdditionalInformation>)
}
