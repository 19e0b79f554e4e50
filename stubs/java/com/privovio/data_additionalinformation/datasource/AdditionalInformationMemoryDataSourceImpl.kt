/*
 * Stand-in written for this project: a caching layer over another data source. Its own reads are
 * served from a store kept by the caller's CacheStrategy and follow the rows the WebSocket pushes;
 * its "previous" reads and clears go to the layer below.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.datasource.InformationCache.Companion.id
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManagerImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.Dispatchers

open class AdditionalInformationMemoryDataSourceImpl internal constructor(
    webSocketDataSource: AdditionalInformationWebSocketDataSource?,
    private val dataSource: AdditionalInformationDataSource,
    store: MemoryCacheTotalManager,
    now: () -> Long,
) : AdditionalInformationDataSource {

    constructor(webSocketDataSource: AdditionalInformationWebSocketDataSource, dataSource: AdditionalInformationDataSource) :
        this(webSocketDataSource, dataSource, MemoryCacheTotalManagerImpl(), System::currentTimeMillis)

    private val cache = InformationCache(store, Dispatchers.IO, now)

    init {
        webSocketDataSource?.addUpdateObserver { key, information ->
            val target = { it: AdditionalInformation -> runCatching { dataSource.findTarget(key, it) }.getOrNull() }
            cache.update(id("all", key), information, true, target)
            cache.update(id("target", key), information, false, target)
            cache.updateSignal(information)
        }
    }

    override fun findTarget(key: InformationKey, information: AdditionalInformation) = dataSource.findTarget(key, information)

    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        cache.get(id("all", key), processingSteps, strategy) { dataSource.getAll(key, listOf(), strategy) }

    override suspend fun getTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        cache.get(id("target", key, keyNamePath, value), processingSteps, strategy) { dataSource.getTarget(key, keyNamePath, value, listOf(), strategy) }

    override suspend fun getMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        cache.get(id("multiple", key, keyNamePath, value), processingSteps, strategy) { dataSource.getMultiple(key, keyNamePath, value, listOf(), strategy) }

    override suspend fun getOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        cache.get(id("otherQuery", key, requestType, responseType, value), processingSteps, strategy) {
            dataSource.getOtherQuery(key, requestType, responseType, value, listOf(), strategy)
        }

    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy) =
        cache.signals(channels, strategy) { dataSource.getSignal(it, strategy) }

    override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getAll(key, processingSteps, strategy)

    override suspend fun getPreviousTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getTarget(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getPreviousMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getMultiple(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getPreviousOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("all", key))
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("target", key))
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("multiple", key))
    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("otherQuery", key))
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) =
        channels.forEach { cache.store.clear(InformationCache.signalId(it)) }

    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) = dataSource.onClearAll(key, payloads)
    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) = dataSource.onClearTarget(key, payloads)
    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) = dataSource.onClearMultiple(key, payloads)
    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) = dataSource.onClearOtherQuery(key, payloads)
}

/** The same layer kept in the CacheDatabase, timed by the TimeEventProvider's clock. */
@Suppress("unused")
class AdditionalInformationPersistentDataSourceImpl(
    helper: AdditionalInformationConfigHelper,
    database: CacheDatabase,
    timeEventProvider: TimeEventProvider,
    dataSource: AdditionalInformationDataSource,
) : AdditionalInformationMemoryDataSourceImpl(null, dataSource, database.store, timeEventProvider::now)
