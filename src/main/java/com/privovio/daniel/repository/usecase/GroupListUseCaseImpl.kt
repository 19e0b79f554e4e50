/*
 * Implements the group list contract by handing each call directly to the repository, with no
 * extra state or checks.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.GroupListTargetListener
import com.privovio.daniel.repository.additionalinformation.GroupListRepository

class GroupListUseCaseImpl(
    private val repository: GroupListRepository
) : GroupListUseCase {
    override suspend fun subscribe(listener: GroupListTargetListener) {
        repository.subscribe(listener)
    }

    /**
     * Maps unsubscribe onto the repository's unSubscribe and passes no listener.
     */
    override suspend fun unsubscribe() {
        repository.unSubscribe()
    }
}
