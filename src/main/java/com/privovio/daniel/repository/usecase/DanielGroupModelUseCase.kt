/*
 * Passes subscribe and unsubscribe calls straight through to the repository and adds no extra
 * logic, state or checks.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.DanielGroupModelListener
import com.privovio.daniel.repository.additionalinformation.DanielGroupModelRepository

class DanielGroupModelUseCase(
    private val repository: DanielGroupModelRepository
) {

    suspend fun subscribe(listener: DanielGroupModelListener) {
        repository.subscribe(listener)
    }

    /**
     * No argument is passed, so the repository decides what to stop.
     */
    suspend fun unsubscribe() {
        repository.unSubscribe()
    }
}
