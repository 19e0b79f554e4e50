package com.privovio.data_additionalinformation.datasource

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheAllManager
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCacheAllManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Unless one is given, cacheManagerAll is built on the same dispatcherProvider as this class.
 */
open class AdditionalInformationAllGetterImpl internal constructor(
    internal val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    internal val cacheManagerAll: MemoryCacheAllManager = MemoryCacheAllManagerImpl(
        dispatcherProvider = dispatcherProvider
    ),
    internal val allGetter: AdditionalInformationAllGetter
) :
    AdditionalInformationAllGetter {

    /**
     * Retrieves a list of AdditionalInformation objects of the specified [typeKClass].
     *
     * @param typeKClass The Kotlin class of the AdditionalInformation objects to retrieve.
     * @param list The list of processing steps to apply to the retrieved data.
     * @return The list of AdditionalInformation objects.
     */
    @Deprecated(
        message = "Use getAll(key, processingSteps, strategy) instead.",
        replaceWith = ReplaceWith(
            expression = "this.getAll(key = typeKClass.informationKey(), processingSteps = processingSteps, strategy = strategy)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    /**
     * Kept for old callers. It forwards to the interface's default implementation rather than to
     * allGetter.
     */
    override suspend fun getAll(
        typeKClass: KClass<*>,
        list: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        super.getAll(typeKClass, list, strategy)

    /**
     * Clears all data of the specified [typeKClass].
     *
     * @param typeKClass The Kotlin class of the data to clear.
     * @param list The list of objects that are being cleared.
     */
    @Deprecated(
        message = "Use onClearAll(key, payloads) instead.",
        replaceWith = ReplaceWith(
            expression = "this.onClearAll(key = typeKClass.informationKey(), payloads = payloads)",
            imports = ["com.privovio.domain_additionalinformation.extension.informationKey"]
        )
    )
    /**
     * Forwards to the interface's default implementation rather than to allGetter. No ClearType
     * check is made here.
     */
    override suspend fun onClearAll(
        typeKClass: KClass<*>,
        list: List<Any>
    ) {
        super.onClearAll(typeKClass, list)
    }

    override suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // Passes this instance, not allGetter, as the getter. The work runs on
        // dispatcherProvider.compute().
        getAllInContext(
            getter = this@AdditionalInformationAllGetterImpl,
            cacheStrategy = strategy,
            key = key,
            processingSteps = processingSteps
        )
    }

    /**
     * The memory cache is cleared first, and only when payloads ask for it. The call is always
     * forwarded to allGetter, whatever the payloads.
     */
    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) {
        if (isNeedToClear(payloads)) {
            cacheManagerAll.clearAll(payloads = payloads)
        }
        allGetter.onClearAll(
            key = key,
            payloads = payloads
        )
    }

    /**
     * Only ClearType entries count. An empty list, or one without ClearType.Memory, leaves the
     * memory cache untouched.
     */
    private fun isNeedToClear(payloads: List<Any>) =
        payloads.filterIsInstance<ClearType>()
            .any { it == ClearType.Memory }
}
