/*
 * Stand-in written for this project: the in-memory cache of fetched lists, each kept until the
 * expiry its CacheStrategy gave it.
 */
package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import java.util.concurrent.ConcurrentHashMap

interface MemoryCacheTotalManager {
    /** The list stored under [id], or null when there is none or it expired before [now]. */
    fun query(id: String, now: Long): List<AdditionalInformation>?
    fun insert(id: String, data: List<AdditionalInformation>, expireAt: Long)
    /** Rewrites every list whose id starts with [prefix]. */
    fun update(prefix: String, transform: (List<AdditionalInformation>) -> List<AdditionalInformation>)
    fun clear(prefix: String)
}

class MemoryCacheTotalManagerImpl : MemoryCacheTotalManager {
    private class Entry(val data: List<AdditionalInformation>, val expireAt: Long)

    private val entries = ConcurrentHashMap<String, Entry>()

    override fun query(id: String, now: Long) = entries[id]?.takeIf { it.expireAt > now }?.data

    override fun insert(id: String, data: List<AdditionalInformation>, expireAt: Long) {
        entries[id] = Entry(data, expireAt)
    }

    override fun update(prefix: String, transform: (List<AdditionalInformation>) -> List<AdditionalInformation>) {
        entries.keys.filter { it.startsWith(prefix) }.forEach { id ->
            entries.computeIfPresent(id) { _, e -> Entry(transform(e.data), e.expireAt) }
        }
    }

    override fun clear(prefix: String) {
        entries.keys.removeIf { it.startsWith(prefix) }
    }

    companion object {
        private val instance by lazy { MemoryCacheTotalManagerImpl() }
        fun getInstance(): MemoryCacheTotalManager = instance
    }
}
