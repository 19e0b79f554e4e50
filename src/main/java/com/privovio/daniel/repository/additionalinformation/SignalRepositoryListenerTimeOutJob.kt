package com.privovio.daniel.repository.additionalinformation

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

// Reports a timeout error when no message has arrived within one minute.
suspend fun StockListAllRepositoryImpl.SignalRepositoryListener.runTimeOutJob() {
    delay(TimeUnit.MINUTES.toMillis(1))
    // If this job is cancelled during the delay, onError is never called.
    onError(SocketTimeoutException("no message receive from websocket"))
}
