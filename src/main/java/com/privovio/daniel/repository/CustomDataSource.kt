/*
 * Serves additional-information queries by routing each call to one of several delegates and
 * adding no logic of its own. Current "all" and "target" lookups go to getters built with the web
 * socket source and config helper. "Multiple", "other query" and "signal" lookups go to getters
 * backed by the shared memory cache manager. Every "previous" lookup, findTarget and every
 * onClearPrevious call go straight to otherSource, which is also handed to each helper as its
 * "previous" source. The helpers are built once in the property initializers, so they share one
 * dispatcher provider, one web socket source and one cache manager for the object's lifetime.
 */
package com.privovio.daniel.repository

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationAllWithUpdateGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMultipleGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousAllGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousMultipleGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationSignalGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetFinder
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetWithUpdateGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheTotalManager
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

/**
 * The constructor wires the delegates: all five helper objects are built from these parameters at
 * construction and never rebuilt. Swapping otherSource, totalManager or webSocketDataSource
 * therefore means building a new CustomDataSource. dispatcherProvider falls back to
 * DefaultDispatcherProvider when the caller passes none.
 */
class CustomDataSource(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val totalManager: MemoryCacheTotalManager,
    otherSource: AdditionalInformationDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdditionalInformationDataSource,
    AdditionalInformationAllGetter,
    AdditionalInformationTargetGetter,
    AdditionalInformationMultipleGetter,
    AdditionalInformationOtherQueryGetter,
    AdditionalInformationSignalGetter,
    AdditionalInformationPreviousAllGetter,
    AdditionalInformationPreviousTargetGetter,
    AdditionalInformationPreviousMultipleGetter,
    AdditionalInformationPreviousOtherQueryGetter,
    AdditionalInformationTargetFinder{
    
    /**
     * otherSource is a plain constructor parameter rather than a val, so it is kept here for the
     * methods that forward to it after construction. The helper initializers below receive the
     * same object.
     */
    private val otherSource = otherSource
    
    /**
     * Handles getAll and onClearAll. otherSource is passed as previousAllGetter, so any
     * previous-all data this helper consults comes from the same object that getPreviousAll
     * returns from.
     */
    private val allWithUpdateGetter = AdditionalInformationAllWithUpdateGetterImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        dispatcherProvider = dispatcherProvider,
        previousAllGetter = otherSource
    )

    /**
     * Handles getTarget and onClearTarget. It is built exactly like allWithUpdateGetter except
     * that otherSource fills the previousTargetGetter slot, which links it to the object behind
     * getPreviousTarget.
     */
    private val targetWithUpdateGetter = AdditionalInformationTargetWithUpdateGetterImpl(
        configHelper = configHelper,
        webSocketDataSource = webSocketDataSource,
        dispatcherProvider = dispatcherProvider,
        previousTargetGetter = otherSource
    )

    /**
     * Handles getMultiple and onClearMultiple. The dispatcher provider is passed under the
     * parameter name defaultDispatcher, and totalManager is its multipleManager.
     */
    private val multipleGetter = AdditionalInformationMultipleGetterImpl(
        defaultDispatcher = dispatcherProvider,
        multipleManager = totalManager,
        previousMultipleGetter = otherSource
    )

    /**
     * Uses the same totalManager instance as multipleGetter and signalGetter. Clearing or filling
     * cache state through one of these helpers may therefore be visible to the others, depending
     * on how the manager partitions its entries.
     */
    private val otherQueryGetter = AdditionalInformationOtherQueryGetterImpl(
        defaultDispatcher = dispatcherProvider,
        otherQueryManager = totalManager,
        previousOtherQueryGetter = otherSource
    )

    /**
     * This is the only helper that receives both the web socket source and the shared cache
     * manager. It backs getSignal and onClearSignal.
     */
    private val signalGetter = AdditionalInformationSignalGetterImpl(
        webSocketDataSource = webSocketDataSource,
        dispatcherProvider = dispatcherProvider,
        signalManager = totalManager,
        previousSignalGetter = otherSource
    )

    /**
     * Forwarded unchanged to otherSource, so the target string for a key and information pair is
     * whatever otherSource decides. None of the helper objects are consulted.
     */
    override fun findTarget(key: InformationKey, information: AdditionalInformation): String {
        return otherSource.findTarget(key, information)
    }

    /**
     * Like every deprecated KClass overload in this class, this passes typeKClass through to the
     * same delegate unconverted. The ReplaceWith hint converts it with the informationKey
     * extension, so callers who migrate reach the key-based overload and the same delegate.
     */
    @Deprecated("Use findTarget(key, information) instead.", ReplaceWith("this.findTarget(key = typeKClass.informationKey(), information = information)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override fun findTarget(typeKClass: KClass<*>, information: AdditionalInformation): String {
        return otherSource.findTarget(typeKClass, information)
    }

    /**
     * Result comes entirely from allWithUpdateGetter, and a failure is returned as the Result it
     * produces, not thrown here. The strategy argument is forwarded as given, so cache policy is
     * decided by the helper.
     */
    override suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return allWithUpdateGetter.getAll(key, processingSteps, strategy)
    }

    /**
     * Routed to allWithUpdateGetter, matching the key-based getAll, so both overloads share cache
     * and update state.
     */
    @Deprecated("Use getAll(key, processingSteps, strategy) instead.", ReplaceWith("this.getAll(key = typeKClass.informationKey(), processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return allWithUpdateGetter.getAll(typeKClass, processingSteps, strategy)
    }

    /**
     * Arguments are passed in the same order they arrive. For example, getMultiple(key,
     * listOf("a", "b"), "x", steps, strategy) reaches multipleGetter with keyNamePath ["a", "b"]
     * and value "x" untouched.
     */
    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return multipleGetter.getMultiple(key, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Same delegate as the key-based getMultiple, so a migration to the replacement call changes
     * no routing.
     */
    @Deprecated("Use getMultiple(key, ...) instead.", ReplaceWith("this.getMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return multipleGetter.getMultiple(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * requestType, responseType and value go to otherQueryGetter unchanged. Any interpretation of
     * the two type strings happens in that helper.
     */
    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherQueryGetter.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)
    }

    /**
     * Uses the same otherQueryGetter as the key-based overload.
     */
    @Deprecated("Use getOtherQuery(key, ...) instead.", ReplaceWith("this.getOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherQueryGetter.getOtherQuery(typeKClass, requestType, responseType, value, processingSteps, strategy)
    }

    /**
     * Bypasses every helper: previous-all data is read straight from otherSource. After getAll(k,
     * ...) and getPreviousAll(k, ...) for the same key, the two results come from two different
     * objects, allWithUpdateGetter and otherSource.
     */
    override suspend fun getPreviousAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousAll(key, processingSteps, strategy)
    }

    /**
     * Goes straight to otherSource, like the key-based overload.
     */
    @Deprecated("Use getPreviousAll(key, processingSteps, strategy) instead.", ReplaceWith("this.getPreviousAll(key = typeKClass.informationKey(), processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getPreviousAll(
        typeKClass: KClass<*>,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousAll(typeKClass, processingSteps, strategy)
    }

    /**
     * Only otherSource serves this. multipleGetter may also read from otherSource as its
     * previousMultipleGetter, but this method does not pass through that helper.
     */
    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousMultiple(key, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Forwarded to otherSource's own deprecated overload.
     */
    @Deprecated("Use getPreviousMultiple(key, ...) instead.", ReplaceWith("this.getPreviousMultiple(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getPreviousMultiple(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousMultiple(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Served by otherSource alone, keeping the previous other-query path separate from
     * otherQueryGetter's cache in totalManager.
     */
    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousOtherQuery(key, requestType, responseType, value, processingSteps, strategy)
    }

    /**
     * Forwarded to otherSource's own deprecated overload, so the previous other-query path stays
     * in one object for both overloads.
     */
    @Deprecated("Use getPreviousOtherQuery(key, ...) instead.", ReplaceWith("this.getPreviousOtherQuery(key = typeKClass.informationKey(), requestType = requestType, responseType = responseType, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getPreviousOtherQuery(
        typeKClass: KClass<*>,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousOtherQuery(typeKClass, requestType, responseType, value, processingSteps, strategy)
    }

    /**
     * Goes directly to otherSource. It is not routed through targetWithUpdateGetter, even though
     * that helper holds otherSource as its previousTargetGetter.
     */
    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousTarget(key, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Forwarded to otherSource, like the key-based getPreviousTarget.
     */
    @Deprecated("Use getPreviousTarget(key, ...) instead.", ReplaceWith("this.getPreviousTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getPreviousTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return otherSource.getPreviousTarget(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Signals are fetched per list of channels, not per InformationKey, so this call has no KClass
     * or deprecated counterpart. The map comes from signalGetter as is.
     */
    override suspend fun getSignal(channels: List<String>,strategy: CacheStrategy): Result<Map<String, List<Signal>>> {
        return signalGetter.getSignal(channels, strategy)
    }

    /**
     * Current target lookups are the only ones besides getAll that go through a helper built with
     * configHelper and the web socket source.
     */
    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return targetWithUpdateGetter.getTarget(key, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * Uses targetWithUpdateGetter, the same helper as the key-based getTarget.
     */
    @Deprecated("Use getTarget(key ...) instead.", ReplaceWith("this.getTarget(key = typeKClass.informationKey(), keyNamePath = keyNamePath, value = value, processingSteps = processingSteps, strategy = strategy)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun getTarget(
        typeKClass: KClass<*>,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        return targetWithUpdateGetter.getTarget(typeKClass, keyNamePath, value, processingSteps, strategy)
    }

    /**
     * `return` here only returns the Unit from the delegate. Clearing through this call reaches
     * allWithUpdateGetter only, so data served by getPreviousAll is left to onClearPreviousAll.
     */
    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) {
        return allWithUpdateGetter.onClearAll(key, payloads)
    }

    /**
     * Clears through allWithUpdateGetter, the same helper as the key-based onClearAll.
     */
    @Deprecated("Use onClearAll(key, payloads) instead.", ReplaceWith("this.onClearAll(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) {
        return allWithUpdateGetter.onClearAll(typeKClass, payloads)
    }

    /**
     * Clears through multipleGetter, whose cache lives in the shared totalManager.
     */
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) {
        return multipleGetter.onClearMultiple(key, payloads)
    }

    /**
     * Clears through multipleGetter, the same helper as the key-based overload.
     */
    @Deprecated("Use onClearMultiple(key, ...) instead.", ReplaceWith("this.onClearMultiple(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        return multipleGetter.onClearMultiple(typeKClass, payloads)
    }

    /**
     * Payloads are forwarded as given to otherQueryGetter. Each onClear call receives payloads as
     * List<Any>, so the delegate decides how to read them.
     */
    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) {
        return otherQueryGetter.onClearOtherQuery(key, payloads)
    }

    /**
     * Clears through otherQueryGetter, matching the key-based overload.
     */
    @Deprecated("Use onClearOtherQuery(key, ...) instead.", ReplaceWith("this.onClearOtherQuery(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        return otherQueryGetter.onClearOtherQuery(typeKClass, payloads)
    }

    /**
     * Clears previous-all state in otherSource only. Pairing it with onClearAll is needed when
     * both current and previous results for a key must be dropped.
     */
    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) {
        return otherSource.onClearPreviousAll(key, payloads)
    }

    /**
     * Clears through otherSource's own deprecated overload.
     */
    @Deprecated("Use onClearPreviousAll(key, payloads) instead.", ReplaceWith("this.onClearPreviousAll(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearPreviousAll(typeKClass: KClass<*>, payloads: List<Any>) {
        return otherSource.onClearPreviousAll(typeKClass, payloads)
    }

    /**
     * Reaches otherSource only, not multipleGetter or totalManager.
     */
    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) {
        return otherSource.onClearPreviousMultiple(key, payloads)
    }

    /**
     * Forwarded to otherSource, like the key-based onClearPreviousMultiple.
     */
    @Deprecated("Use onClearPreviousMultiple(key, ...) instead.", ReplaceWith("this.onClearPreviousMultiple(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearPreviousMultiple(typeKClass: KClass<*>, payloads: List<Any>) {
        return otherSource.onClearPreviousMultiple(typeKClass, payloads)
    }

    /**
     * Reaches otherSource only. otherQueryGetter's state is cleared separately through
     * onClearOtherQuery.
     */
    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) {
        return otherSource.onClearPreviousOtherQuery(key, payloads)
    }

    /**
     * Forwarded to otherSource, like the key-based overload.
     */
    @Deprecated("Use onClearPreviousOtherQuery(key, ...) instead.", ReplaceWith("this.onClearPreviousOtherQuery(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearPreviousOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) {
        return otherSource.onClearPreviousOtherQuery(typeKClass, payloads)
    }

    /**
     * Clears previous-target state in otherSource. For example, onClearTarget(k, p) followed by
     * onClearPreviousTarget(k, p) touches targetWithUpdateGetter and then otherSource, two
     * separate objects.
     */
    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) {
        return otherSource.onClearPreviousTarget(key, payloads)
    }

    /**
     * Forwarded to otherSource's own deprecated overload.
     */
    @Deprecated("Use onClearPreviousTarget(key, ...) instead.", ReplaceWith("this.onClearPreviousTarget(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearPreviousTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        return otherSource.onClearPreviousTarget(typeKClass, payloads)
    }

    /**
     * Keyed by channel list rather than InformationKey, matching getSignal. The clear goes to
     * signalGetter, which shares totalManager with the multiple and other-query helpers.
     */
    override suspend fun onClearSignal(channels: List<String>,payloads: List<Any>) {
        return signalGetter.onClearSignal(channels, payloads)
    }

    /**
     * Clears through targetWithUpdateGetter, the helper that served getTarget. Previous-target
     * data is unaffected.
     */
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) {
        return targetWithUpdateGetter.onClearTarget(key, payloads)
    }

    /**
     * Clears through targetWithUpdateGetter, matching the key-based onClearTarget.
     */
    @Deprecated("Use onClearTarget(key, ...) instead.", ReplaceWith("this.onClearTarget(key = typeKClass.informationKey(), payloads = payloads)", "com.privovio.domain_additionalinformation.extension.informationKey"))
    override suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) {
        return targetWithUpdateGetter.onClearTarget(typeKClass, payloads)
    }
}
