/*
 * Stand-in written for this project: the cache the persistent data source writes to. No caller
 * needs the lists to outlive the process, so it is one in-memory store per process.
 */
package com.privovio.data_additionalinformation.model.storage.room

import android.content.Context
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManagerImpl

class CacheDatabase private constructor() {
    val store: MemoryCacheTotalManager = MemoryCacheTotalManagerImpl()

    companion object {
        private val instance by lazy { CacheDatabase() }
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): CacheDatabase = instance
    }
}
