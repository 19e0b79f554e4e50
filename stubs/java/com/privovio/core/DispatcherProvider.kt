/* Stand-in written for this project: where computing work runs. */
package com.privovio.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    fun compute(): CoroutineContext
}

object DefaultDispatcherProvider : DispatcherProvider {
    override fun compute(): CoroutineContext = Dispatchers.Default
}
