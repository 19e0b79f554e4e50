/* Stand-in written for this project: the billing connection's states. */
package com.privovio.purchase.model.data

sealed class ConnectionEvent {
    object Connecting : ConnectionEvent()
    object Connected : ConnectionEvent()
    object Disconnecting : ConnectionEvent()
    object Disconnected : ConnectionEvent()
    data class Error(val exception: Throwable) : ConnectionEvent()
}
