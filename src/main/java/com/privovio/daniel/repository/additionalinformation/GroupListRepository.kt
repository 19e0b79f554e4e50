/*
 * Suspending subscribe and unsubscribe contract for receiving group list updates through a
 * listener.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.listener.GroupListTargetListener

interface GroupListRepository {

    suspend fun subscribe(listener: GroupListTargetListener)

    suspend fun unSubscribe()

}
