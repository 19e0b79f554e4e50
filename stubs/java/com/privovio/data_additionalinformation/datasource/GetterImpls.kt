/*
 * Stand-in written for this project: the caching getters the program's CustomDataSource is built
 * from. Each serves its reads from a memory cache kept by the caller's CacheStrategy and asks the
 * layer below (its "previous" getter) on a miss; the *WithUpdate and signal getters also keep their
 * cached lists up to date with the rows the WebSocket pushes.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.InformationCache.Companion.id
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManagerImpl
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy

class AdditionalInformationAllWithUpdateGetterImpl(
    configHelper: AdditionalInformationConfigHelper,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    dispatcherProvider: DispatcherProvider,
    private val previousAllGetter: AdditionalInformationPreviousAllGetter,
) : AdditionalInformationAllGetter {
    private val cache = InformationCache(MemoryCacheTotalManagerImpl(), dispatcherProvider.compute())

    init {
        webSocketDataSource.addUpdateObserver { key, information ->
            cache.update(id("all", key), information, true) { configHelper.getConfigByKey(key).targetFinder?.getTarget(it) }
        }
    }

    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        cache.get(id("all", key), processingSteps, strategy) { previousAllGetter.getPreviousAll(key, listOf(), strategy) }

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("all", key))
}

class AdditionalInformationTargetWithUpdateGetterImpl(
    configHelper: AdditionalInformationConfigHelper,
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    dispatcherProvider: DispatcherProvider,
    private val previousTargetGetter: AdditionalInformationPreviousTargetGetter,
) : AdditionalInformationTargetGetter {
    private val cache = InformationCache(MemoryCacheTotalManagerImpl(), dispatcherProvider.compute())

    init {
        webSocketDataSource.addUpdateObserver { key, information ->
            cache.update(id("target", key), information, false) { configHelper.getConfigByKey(key).targetFinder?.getTarget(it) }
        }
    }

    override suspend fun getTarget(
        key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy
    ) = cache.get(id("target", key, keyNamePath, value), processingSteps, strategy) {
        previousTargetGetter.getPreviousTarget(key, keyNamePath, value, listOf(), strategy)
    }

    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("target", key))
}

class AdditionalInformationMultipleGetterImpl(
    defaultDispatcher: DispatcherProvider,
    multipleManager: MemoryCacheTotalManager,
    private val previousMultipleGetter: AdditionalInformationPreviousMultipleGetter,
) : AdditionalInformationMultipleGetter {
    private val cache = InformationCache(multipleManager, defaultDispatcher.compute())

    override suspend fun getMultiple(
        key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy
    ) = cache.get(id("multiple", key, keyNamePath, value), processingSteps, strategy) {
        previousMultipleGetter.getPreviousMultiple(key, keyNamePath, value, listOf(), strategy)
    }

    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("multiple", key))
}

class AdditionalInformationOtherQueryGetterImpl(
    defaultDispatcher: DispatcherProvider,
    otherQueryManager: MemoryCacheTotalManager,
    private val previousOtherQueryGetter: AdditionalInformationPreviousOtherQueryGetter,
) : AdditionalInformationOtherQueryGetter {
    private val cache = InformationCache(otherQueryManager, defaultDispatcher.compute())

    override suspend fun getOtherQuery(
        key: InformationKey, requestType: String, responseType: String, value: String,
        processingSteps: List<ProcessingStep>, strategy: CacheStrategy
    ) = cache.get(id("otherQuery", key, requestType, responseType, value), processingSteps, strategy) {
        previousOtherQueryGetter.getPreviousOtherQuery(key, requestType, responseType, value, listOf(), strategy)
    }

    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) = cache.store.clear(id("otherQuery", key))
}

class AdditionalInformationSignalGetterImpl(
    webSocketDataSource: AdditionalInformationWebSocketDataSource,
    dispatcherProvider: DispatcherProvider,
    signalManager: MemoryCacheTotalManager,
    private val previousSignalGetter: AdditionalInformationSignalGetter,
) : AdditionalInformationSignalGetter {
    private val cache = InformationCache(signalManager, dispatcherProvider.compute())

    init {
        webSocketDataSource.addUpdateObserver { _, information -> cache.updateSignal(information) }
    }

    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy) =
        cache.signals(channels, strategy) { previousSignalGetter.getSignal(it, strategy) }

    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) =
        channels.forEach { cache.store.clear(InformationCache.signalId(it)) }
}
