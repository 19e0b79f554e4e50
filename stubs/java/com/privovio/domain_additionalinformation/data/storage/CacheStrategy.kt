/*
 * Stand-in written for this project: how long a fetched list may be served from a cache.
 */
package com.privovio.domain_additionalinformation.data.storage

import java.util.Calendar
import java.util.concurrent.TimeUnit

sealed class CacheStrategy {
    /** The time (ms) after which data fetched at [fetchedAt] (ms) is stale. */
    abstract fun expireAt(fetchedAt: Long): Long

    /** Stale [duration] after the fetch. */
    data class Plus(val duration: Long, val timeUnit: TimeUnit) : CacheStrategy() {
        override fun expireAt(fetchedAt: Long) = fetchedAt + timeUnit.toMillis(duration)
    }

    /** Stale at the first time of day [duration] after midnight (local time) that follows the fetch. */
    data class OneDay(val duration: Long, val timeUnit: TimeUnit) : CacheStrategy() {
        override fun expireAt(fetchedAt: Long): Long {
            val day = Calendar.getInstance().apply {
                timeInMillis = fetchedAt
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }
            var expire = day.timeInMillis + timeUnit.toMillis(duration)
            if (expire <= fetchedAt) {
                day.add(Calendar.DAY_OF_MONTH, 1)
                expire = day.timeInMillis + timeUnit.toMillis(duration)
            }
            return expire
        }
    }
}
