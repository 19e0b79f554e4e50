/*
 * Stand-in written for this project: one kind of information, fetched and pushed.
 */
package com.privovio.domain_additionalinformation.repository

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import kotlin.reflect.KClass

interface AdditionalInformationRepository {
    suspend fun getAll(clazz: KClass<*>, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Result<List<AdditionalInformation>>

    suspend fun getTarget(
        clazz: KClass<*>, keyNamePath: List<String>, value: String,
        processingSteps: List<ProcessingStep>, strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getMultiple(
        clazz: KClass<*>, keyNamePath: List<String>, value: String,
        processingSteps: List<ProcessingStep>, strategy: CacheStrategy
    ): Result<List<AdditionalInformation>>

    suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>>

    /** [value] null subscribes every row of the kind. */
    fun subscribe(
        listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType,
        keyNamePath: List<String>, value: String?
    )

    fun unsubscribe(
        listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType,
        keyNamePath: List<String>, value: String?
    )
}
