package com.privovio.daniel.model.dtno

/**
 * LRU cache holding at most 30 entries; every read and write locks this instance, so it can be
 * shared across threads.
 */
class CustomCache<T> {
    private val map: MutableMap<String, T> = LinkedHashMap()
    private val maxSize = 30
    fun put(key: String, value: T) {
        synchronized(this) {
            // Evict the oldest entry once the cache is full and the key is new
            if (map[key] == null && map.size >= maxSize) {
                // LinkedHashMap iterates in insertion order, and get() re-inserts, so the first
                // key is the least recently used.
                val firstK = map.entries.iterator().next().key
                map.remove(firstK)
            }
            map[key] = value
        }
    }

    operator fun get(key: String): T? {
        synchronized(this) {
            // Re-insert to mark the entry as most recently used
            map.remove(key)?.let {
                map[key] = it
            }
            return map[key]
        }
    }

}
