/* Stand-in written for this project (stubs/): replaces the maker's back-end library with only what the program calls. */
package com.privovio.backend2.base.model.dispatcher

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

interface DispatcherProvider {
    /** Where CPU work runs. */
    fun compute(): CoroutineContext
}

class DefaultDispatcherProvider : DispatcherProvider {
    override fun compute(): CoroutineContext = Dispatchers.Default
}
