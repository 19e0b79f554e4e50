/*
 * Declares the suspend subscribe and unsubscribe calls for a group list listener.
 */
package com.privovio.daniel.repository.usecase

import com.privovio.daniel.model.listener.GroupListTargetListener

interface GroupListUseCase {
    suspend fun subscribe(listener: GroupListTargetListener)
    suspend fun unsubscribe()
}
