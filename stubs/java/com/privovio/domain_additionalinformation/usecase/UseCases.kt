/*
 * Stand-in written for this project: the use cases of the real-time data library, each a thin
 * call into one AdditionalInformationRepository.
 */
package com.privovio.domain_additionalinformation.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import kotlin.reflect.KClass

class GetAllUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(
        clazz: KClass<*>, processingStep: List<ProcessingStep>, cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = repository.getAll(clazz, processingStep, cacheStrategy)
}

class GetTargetUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(
        clazz: KClass<*>, keyNamePath: List<String>, value: String,
        processingStep: List<ProcessingStep>, cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        repository.getTarget(clazz, keyNamePath, value, processingStep, cacheStrategy)
}

class GetMultipleUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(
        clazz: KClass<*>, keyNamePath: List<String>, data: String,
        condition: List<ProcessingStep>, cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> =
        repository.getMultiple(clazz, keyNamePath, data, condition, cacheStrategy)
}

/** Subscribes rows of [clazz] whose [keyNamePath] equals [key] (every row when [key] is null). */
class SubscribeUseCase(private val repository: AdditionalInformationRepository) {
    operator fun invoke(
        listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType,
        keyNamePath: List<String>, key: String? = null
    ) = repository.subscribe(listener, clazz, providerType, keyNamePath, key)
}

class UnsubscribeUseCase(private val repository: AdditionalInformationRepository) {
    operator fun invoke(
        listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType,
        keyNamePath: List<String>, key: String? = null
    ) = repository.unsubscribe(listener, clazz, providerType, keyNamePath, key)
}

/** The signals of each channel, keyed by channel id. */
class SignalUseCase(private val repository: AdditionalInformationRepository) {
    suspend operator fun invoke(channels: List<String>, cacheStrategy: CacheStrategy): Result<Map<String, List<Signal>>> =
        repository.getSignal(channels, cacheStrategy)
}

/** Subscribes one target, then fetches its rows and hands them to the listener's onLatest. */
class GetTargetAfterSubscribeTargetUseCase(
    private val subscribeTargetUseCase: SubscribeUseCase,
    private val getTargetUseCase: GetTargetUseCase,
) {
    suspend operator fun invoke(
        listener: AdditionalInformationWebSocketListener, clazz: KClass<*>, providerType: ProviderType,
        keyNamePath: List<String>, key: String, targets: String, strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        subscribeTargetUseCase(listener, clazz, providerType, keyNamePath, key)
        return getTargetUseCase(clazz, keyNamePath, targets, listOf(), strategy).onSuccess {
            (listener as? AdditionalInformationTargetListener)?.onLatest(it)
        }
    }
}

/** Subscribes every row of each class, then fetches all rows and hands them to the listener's onLatest. */
class GetAllAfterSubscribeAllUseCase(
    private val subscribeAllUseCase: SubscribeUseCase,
    private val getAllUseCase: GetAllUseCase,
) {
    suspend operator fun invoke(
        source: List<String>, modelKlass: List<KClass<*>>, providerType: ProviderType,
        listener: AdditionalInformationWebSocketListener, cacheStrategy: CacheStrategy
    ): Result<List<AdditionalInformation>> {
        modelKlass.forEach { subscribeAllUseCase(listener, it, providerType, source) }
        return runCatching {
            modelKlass.flatMap { getAllUseCase(it, listOf(), cacheStrategy).getOrThrow() }
        }.onSuccess { (listener as? AdditionalInformationAllListener)?.onLatest(it) }
    }
}
