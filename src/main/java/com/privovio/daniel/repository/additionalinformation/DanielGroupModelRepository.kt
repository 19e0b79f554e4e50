/*
 * Suspending subscribe and unsubscribe contract for receiving group model updates through a
 * listener.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.listener.DanielGroupModelListener

interface DanielGroupModelRepository {

    suspend fun subscribe(listener: DanielGroupModelListener)

    suspend fun unSubscribe()

}
