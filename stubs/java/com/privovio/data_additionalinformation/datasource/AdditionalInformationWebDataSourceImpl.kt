/*
 * Stand-in written for this project: the bottom layer of the real-time data library, the HTTP
 * calls to the back end's AdditionInformationRevisit endpoints. Rows come back in the back end's
 * column order (GetDataDefinition names the columns); each config's parser gets its own columns
 * by name. Nothing is cached here, so "previous" reads are the same calls and clears do nothing.
 */
package com.privovio.data_additionalinformation.datasource

import com.google.gson.Gson
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.additioninformationrevisit.service.ServicePath
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.KClassInformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.ConcurrentHashMap

class AdditionalInformationWebDataSourceImpl(
    private val helper: AdditionalInformationConfigHelper,
    private val web: AdditionalInformationRevisitWeb,
) : AdditionalInformationDataSource {

    /** The form di/AdditionalInformationWebDataSourceDefinition.kt builds; [api] already knows the domain and path. */
    @Suppress("UNUSED_PARAMETER")
    constructor(domain: String, path: ServicePath, helper: AdditionalInformationConfigHelper, api: AdditionalInformationRevisitWeb) :
        this(helper, api)

    private val columnsByType = ConcurrentHashMap<String, List<String>>()

    private suspend fun columns(typeName: String): List<String> = columnsByType[typeName]
        ?: web.getDataDefinition(typeName).getOrThrow().columnNames.orEmpty().also { columnsByType[typeName] = it }

    private suspend fun parse(config: AdditionalInformationConfig, steps: List<ProcessingStep>, rows: () -> Result<List<List<String>>>) =
        runCatching {
            val columns = columns(config.typeName)
            val data: List<AdditionalInformation> = rows().getOrThrow().map { config.parse(columns, it) }
            steps.fold(data) { list, step -> step.process(list) }
        }

    override fun findTarget(key: InformationKey, information: AdditionalInformation): String =
        helper.getConfigByKey(key).targetFinder?.getTarget(information)
            ?: throw IllegalArgumentException("$key has no TargetFinder")

    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information {
        val config = helper.getConfigByKey(key)
        val rows = web.getAll(config.typeName)
        return parse(config, processingSteps) { rows }
    }

    override suspend fun getTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information {
        val config = helper.getConfigByKey(key)
        val row = web.getTarget(config.typeName, keyNamePath, value)
        return parse(config, processingSteps) { row.map { listOf(it) } }
    }

    override suspend fun getMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information {
        val config = helper.getConfigByKey(key)
        val rows = web.getMultiple(config.typeName, keyNamePath, value)
        return parse(config, processingSteps) { rows }
    }

    /** Asks the back end's [requestType] (keyed by nothing but [value]) and parses the rows as [key]. */
    override suspend fun getOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Information {
        val config = helper.getConfigByKey(key)
        val rows = web.getMultiple(requestType, listOf(), value)
        return parse(config, processingSteps) { rows }
    }

    /** Every signal of the channels, from the rows whose channel column holds one of them. */
    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>> {
        val config = helper.getConfigByKey(KClassInformationKey(Signal::class))
        val rows = web.getMultiple(config.typeName, listOf("Channel"), Gson().toJson(channels))
        return parse(config, listOf()) { rows }.map { list ->
            val byChannel = list.filterIsInstance<Signal>().groupBy { it.channelId }
            channels.associateWith { byChannel[it].orEmpty() }
        }
    }

    override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        getAll(key, processingSteps, strategy)

    override suspend fun getPreviousTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        getTarget(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getPreviousMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        getMultiple(key, keyNamePath, value, processingSteps, strategy)

    override suspend fun getPreviousOtherQuery(key: InformationKey, requestType: String, responseType: String, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        getOtherQuery(key, requestType, responseType, value, processingSteps, strategy)

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {}
    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) {}
    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) {}
}
