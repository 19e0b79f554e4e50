/*
 * Stand-in written for this project: the getter interfaces of the real-time data library. Each
 * key-based read has a deprecated KClass form that goes to it.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import kotlin.reflect.KClass

typealias Information = Result<List<AdditionalInformation>>

interface AdditionalInformationAllGetter {
    suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getAll(key, ...) instead.")
    suspend fun getAll(typeKClass: KClass<*>, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getAll(KClassInformationKey(typeKClass), processingSteps, strategy)

    suspend fun onClearAll(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearAll(key, payloads) instead.")
    suspend fun onClearAll(typeKClass: KClass<*>, payloads: List<Any>) = onClearAll(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationTargetGetter {
    suspend fun getTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getTarget(key, ...) instead.")
    suspend fun getTarget(typeKClass: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getTarget(KClassInformationKey(typeKClass), keyNamePath, value, processingSteps, strategy)

    suspend fun onClearTarget(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearTarget(key, payloads) instead.")
    suspend fun onClearTarget(typeKClass: KClass<*>, payloads: List<Any>) = onClearTarget(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationMultipleGetter {
    suspend fun getMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getMultiple(key, ...) instead.")
    suspend fun getMultiple(typeKClass: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getMultiple(KClassInformationKey(typeKClass), keyNamePath, value, processingSteps, strategy)

    suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearMultiple(key, payloads) instead.")
    suspend fun onClearMultiple(typeKClass: KClass<*>, payloads: List<Any>) = onClearMultiple(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationOtherQueryGetter {
    suspend fun getOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getOtherQuery(key, ...) instead.")
    suspend fun getOtherQuery(typeKClass: KClass<*>, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getOtherQuery(KClassInformationKey(typeKClass), requestType, responseType, value, processingSteps, strategy)

    suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearOtherQuery(key, payloads) instead.")
    suspend fun onClearOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) = onClearOtherQuery(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationPreviousAllGetter {
    suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getPreviousAll(key, ...) instead.")
    suspend fun getPreviousAll(typeKClass: KClass<*>, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getPreviousAll(KClassInformationKey(typeKClass), processingSteps, strategy)

    suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearPreviousAll(key, payloads) instead.")
    suspend fun onClearPreviousAll(typeKClass: KClass<*>, payloads: List<Any>) = onClearPreviousAll(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationPreviousTargetGetter {
    suspend fun getPreviousTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getPreviousTarget(key, ...) instead.")
    suspend fun getPreviousTarget(typeKClass: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getPreviousTarget(KClassInformationKey(typeKClass), keyNamePath, value, processingSteps, strategy)

    suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearPreviousTarget(key, payloads) instead.")
    suspend fun onClearPreviousTarget(typeKClass: KClass<*>, payloads: List<Any>) = onClearPreviousTarget(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationPreviousMultipleGetter {
    suspend fun getPreviousMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getPreviousMultiple(key, ...) instead.")
    suspend fun getPreviousMultiple(typeKClass: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getPreviousMultiple(KClassInformationKey(typeKClass), keyNamePath, value, processingSteps, strategy)

    suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearPreviousMultiple(key, payloads) instead.")
    suspend fun onClearPreviousMultiple(typeKClass: KClass<*>, payloads: List<Any>) = onClearPreviousMultiple(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationPreviousOtherQueryGetter {
    suspend fun getPreviousOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information

    @Deprecated("Use getPreviousOtherQuery(key, ...) instead.")
    suspend fun getPreviousOtherQuery(typeKClass: KClass<*>, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information =
        getPreviousOtherQuery(KClassInformationKey(typeKClass), requestType, responseType, value, processingSteps, strategy)

    suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>)

    @Deprecated("Use onClearPreviousOtherQuery(key, payloads) instead.")
    suspend fun onClearPreviousOtherQuery(typeKClass: KClass<*>, payloads: List<Any>) = onClearPreviousOtherQuery(KClassInformationKey(typeKClass), payloads)
}

interface AdditionalInformationSignalGetter {
    /** The signals of each channel, keyed by channel id. */
    suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>>
    suspend fun onClearSignal(channels: List<String>, payloads: List<Any>)
}

interface AdditionalInformationTargetFinder {
    /** The key (e.g. the commodity) [information] belongs to. */
    fun findTarget(key: InformationKey, information: AdditionalInformation): String

    @Deprecated("Use findTarget(key, information) instead.")
    fun findTarget(typeKClass: KClass<*>, information: AdditionalInformation): String =
        findTarget(KClassInformationKey(typeKClass), information)
}

/** One layer of the data: its own reads (which may cache) and the reads of the layer below ("previous"). */
interface AdditionalInformationDataSource :
    AdditionalInformationAllGetter, AdditionalInformationTargetGetter, AdditionalInformationMultipleGetter,
    AdditionalInformationOtherQueryGetter, AdditionalInformationSignalGetter,
    AdditionalInformationPreviousAllGetter, AdditionalInformationPreviousTargetGetter,
    AdditionalInformationPreviousMultipleGetter, AdditionalInformationPreviousOtherQueryGetter,
    AdditionalInformationTargetFinder
