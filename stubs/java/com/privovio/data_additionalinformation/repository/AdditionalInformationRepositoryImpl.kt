/*
 * Stand-in written for this project: one kind of information, read through a data source chain
 * and pushed through the WebSocket data source.
 */
package com.privovio.data_additionalinformation.repository

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

@Suppress("unused")
class AdditionalInformationRepositoryImpl(
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val dataSource: AdditionalInformationDataSource,
    private val timeEventDataSource: AdditionalInformationTimeEventDataSource,
) : AdditionalInformationRepository {
    override suspend fun getAll(clazz: KClass<*>, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getAll(KClassInformationKey(clazz), processingSteps, strategy)

    override suspend fun getTarget(clazz: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getTarget(KClassInformationKey(clazz), keyNamePath, value, processingSteps, strategy)

    override suspend fun getMultiple(clazz: KClass<*>, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        dataSource.getMultiple(KClassInformationKey(clazz), keyNamePath, value, processingSteps, strategy)

    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy) = dataSource.getSignal(channels, strategy)

    override fun subscribe(listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType, keyNamePath: List<String>, value: String?) =
        webSocketDataSource.subscribe(listener, KClassInformationKey(clazz), keyNamePath, value)

    override fun unsubscribe(listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType, keyNamePath: List<String>, value: String?) =
        webSocketDataSource.unsubscribe(listener, KClassInformationKey(clazz), keyNamePath, value)
}
