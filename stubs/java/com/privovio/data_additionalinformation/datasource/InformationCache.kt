/*
 * Stand-in written for this project: the cache-aside logic every caching layer of the real-time
 * data library shares. Lists are stored raw and the caller's ProcessingSteps run on each read.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class InformationCache(
    val store: MemoryCacheTotalManager,
    private val context: CoroutineContext,
    private val now: () -> Long = System::currentTimeMillis,
) {
    suspend fun get(
        id: String, steps: List<ProcessingStep>, strategy: CacheStrategy, fetch: suspend () -> Information
    ): Information = withContext(context) {
        val data = store.query(id, now())
            ?: fetch().getOrElse { return@withContext Result.failure(it) }.also { store.insert(id, it, strategy.expireAt(now())) }
        Result.success(steps.fold(data) { list, step -> step.process(list) })
    }

    /** Serves cached channels from the store and fetches the others in one call. */
    suspend fun signals(
        channels: List<String>, strategy: CacheStrategy, fetch: suspend (List<String>) -> Result<Map<String, List<Signal>>>
    ): Result<Map<String, List<Signal>>> = withContext(context) {
        val cached = channels.associateWith { store.query(signalId(it), now())?.filterIsInstance<Signal>() }
        val missing = cached.filterValues { it == null }.keys.toList()
        val fetched = if (missing.isEmpty()) emptyMap() else fetch(missing).getOrElse { return@withContext Result.failure(it) }
        fetched.forEach { (channel, signals) -> store.insert(signalId(channel), signals, strategy.expireAt(now())) }
        Result.success(cached.filterValues { it != null }.mapValues { it.value!! } + fetched)
    }

    /** Puts a pushed row into the lists cached under [prefix], in place of the row with the same target. */
    fun update(prefix: String, information: AdditionalInformation, appendNew: Boolean, target: (AdditionalInformation) -> String?) {
        val key = target(information) ?: return
        store.update(prefix) { list ->
            val index = list.indexOfFirst { it::class == information::class && target(it) == key }
            when {
                index >= 0 -> list.toMutableList().also { it[index] = information }
                appendNew -> list + information
                else -> list
            }
        }
    }

    /** Keeps cached signal channels up to date with pushed signals. */
    fun updateSignal(information: AdditionalInformation) {
        if (information is Signal) update(signalId(information.channelId), information, true) { (it as? Signal)?.commKey }
    }

    companion object {
        fun id(kind: String, key: InformationKey, vararg parts: Any) = "$kind|$key|" + parts.joinToString("|")
        fun signalId(channel: String) = "signal|$channel|"
    }
}
