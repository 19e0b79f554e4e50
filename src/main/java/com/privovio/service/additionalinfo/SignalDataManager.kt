/*
 * Caches, per channel, the newest signal record for each target and decides whether an incoming
 * event should be emitted. Raw realtime, history realtime and history addition events are run
 * through configuration.parser and then merged into a per-channel map keyed by
 * configuration.targetFinder. A record replaces the cached one only when it compares greater.
 * getLatestData reads that cache, using the HistoryParamSimpleImpl target as the channel id, and
 * onDataClear empties it for every channel.
 */
package com.privovio.service.additionalinfo

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.remote.HistoryParamSimpleImpl
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Output
import java.util.concurrent.ConcurrentHashMap

class SignalDataManager(
    private val configuration: SubscriptionConfiguration
) : MultipleDataManager() {

    /**
     * key is channelId, value is <target, Data>
     */
    private val _latestMultipleMap = lazy {
        ConcurrentHashMap<String, MutableMap<String, ChannelEvent.Message.Base>>()
    }

    /**
     * Always empty, so cached signals can only be read through getLatestData.
     */
    override val latestDataMap: Map<String, ChannelEvent.Message.Base>
        get() = emptyMap()

    override fun getLatestData(typeName: String, param: IHistoryParam): List<ChannelEvent.Message.Base> {
        return if (param is HistoryParamSimpleImpl) {
            val channelId = param.target
            // An unknown channel yields an empty list rather than null.
            this.`_latestMultipleMap`.value[channelId]?.values?.toList() ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Clean events pass through unchanged with a true flag; only RawData is parsed and merged.
     */
    override fun checkLatestData(event: ChannelEvent.Message.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return when (event) {
            is ChannelEvent.Message.RealTime.CleanSign -> {
                true to event
            }
            is ChannelEvent.Message.RealTime.CleanData -> {
                true to event
            }
            is ChannelEvent.Message.RealTime.RawData -> {
                val convertedDataCollection = event.dataCollection.map {
                    configuration.parser.parse(it)
                }
                checkAndMergeData(convertedDataCollection)
            }
        }
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.RealTime): Pair<Boolean, ChannelEvent.Message> {
        return checkAndMergeData(event.dataCollection.map { configuration.parser.parse(it) })
    }

    override fun checkLatestData(event: ChannelEvent.Message.History.Addition): Pair<Boolean, ChannelEvent.Message> {
        return checkAndMergeData(event.dataCollection.map { configuration.parser.parse(it) })
    }

    /**
     * The channel id is taken from the first record alone, so every record in the list is cached
     * under that channel.
     */
    private fun checkAndMergeData(data: List<ChannelEvent.Message.Base>): Pair<Boolean, ChannelEvent.Message> {
        val dataIsEmpty = data.isEmpty()
        return if (dataIsEmpty) {
            // Empty input gives a false flag and an empty Output.
            false to Output(dataType = configuration.dataType, dataCollection = emptyList())
        } else {
            val first = data.first()
            // 只處理 SignalInformation 的資料
            val isSignal = first is SignalInformation
            if (isSignal) {
                val channelId = (first as SignalInformation).channelId
                val map = _latestMultipleMap.value[channelId]
                if (map == null) {
                    // On the first data for a channel, the whole list is cached and emitted with
                    // true.
                    cacheAndReturn(data, channelId)
                } else {
                    // 找到Data 各別紀錄檢查
                    var isTrigger = false
                    data.forEach {
                        // 以 targetFinder 取得的 target 為 key
                        val key = configuration.targetFinder.getTarget(it)
                        // 取得已快取的資料
                        val value = map[key]
                        if (value != null) {
                            // For SignalInformation, compareTo orders by signalTime. With a cached
                            // time of 100, an incoming 150 replaces it and sets the trigger, while
                            // an incoming 100 leaves the cache and the trigger untouched.
                            val result = value < it
                            if (result) {
                                isTrigger = true
                                // 合併
                                map[key] = it
                            }
                        } else {
                            map[key] = it
                            isTrigger = true
                        }
                    }

                    if (isTrigger) {
                        // Emits every cached record of the channel, not only the records that
                        // changed.
                        true to Output(dataType = configuration.dataType, dataCollection = map.values.toList())
                    } else {
                        false to Output(dataType = configuration.dataType, dataCollection = emptyList())
                    }
                }
            } else {
                // Data whose first record is not a SignalInformation is neither cached nor
                // emitted.
                false to Output(dataType = configuration.dataType, dataCollection = emptyList())
            }
        }
    }

    private fun cacheAndReturn(data: List<ChannelEvent.Message.Base>, channelId: String): Pair<Boolean, ChannelEvent.Message> {
        _latestMultipleMap.value[channelId] = data.associateBy {
            configuration.targetFinder.getTarget(it)
        }.toMutableMap()
        return true to Output(dataType = configuration.dataType, dataCollection = data)
    }

    override fun onReceiveReference(event: ChannelEvent.Message.Base): Pair<Boolean, ChannelEvent.Message> {
        // Reference events are not cached and are returned with a false flag.
        return false to event
    }

    override fun onDataClear() {
        _latestMultipleMap.value.clear()
    }
}
