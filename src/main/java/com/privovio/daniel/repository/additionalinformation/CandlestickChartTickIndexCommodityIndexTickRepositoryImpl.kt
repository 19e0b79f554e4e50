/*
 * Supplies candlestick tick data for commodity keys to listeners through a coroutine actor that
 * handles every change to the subscriber and tick lists one message at a time. subscribe records
 * the key, registers the listener with the actor, then fetches ticks through the use case with a
 * 5-minute cache strategy and sends them to the actor. The actor converts the ticks to StockTrend,
 * appends them to its list and calls every listener with the whole list. unSubscribe clears the
 * keys and sends Clear, so the actor drops its listeners and ticks.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.CommodityAndMinuteInterval
import com.privovio.daniel.model.additionalinformation.dataclass.StockTrend
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickIndexCommodityIndexTick
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Candlestick chart index commodity tick的資料提供著
 */
internal class CandlestickChartTickIndexCommodityIndexTickRepositoryImpl(
    private val candlestickChartTickIndexCommodityIndexTickUseCase: GetMultipleUseCase,
    private val minuteInterval: Int,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : CandlestickChartTickRepository {

    //快取的資料
    private val candlestickChartIndexCommodityStrategy: CacheStrategy =
        CacheStrategy.Plus(
            duration = 5,
            timeUnit = TimeUnit.MINUTES
        )

    //用來取得key的path
    private val keyNamePathKey = listOf("Key")

    /**
     * Gets one key per subscribe call, keeps duplicates, and is emptied by unSubscribe. A refetch
     * sends its toString() as the request data.
     */
    private val subscribedCommKeys = mutableListOf<String>()

    //串連多個非同步任務
    private val computeScope = CoroutineScope(
        context = dispatcher + SupervisorJob()
    )

    //cache and notify actor
    private val cacheAndNotifyActor = cacheAndNotify(computeScope)

    /**
     * 訂閱
     * @param listener 要新增的訂閱者
     * @param commKey 商品代號
     */
    override suspend fun subscribe(
        listener: StockListTargetListener,
        commKey: String
    ) = withContext(dispatcher) {
        subscribedCommKeys.add(commKey)

        // The listener is sent before the ticks, and the actor handles messages in send order, so
        // this listener is already registered for the notify the ticks trigger.
        cacheAndNotifyActor.send(Action.AddSubscribe(listener))

        // If the request fails, getOrNull gives null and an empty list is sent. The actor still
        // notifies every listener with its current list.
        cacheAndNotifyActor.send(
            Action.LatestCandlestickChartTickIndexCommodityIndexTickApi(
                candlestickChartIndexCommoditiesApi = candlestickChartTickIndexCommodityIndexTickUseCase.invoke(
                    clazz = CandlestickChartTickIndexCommodityIndexTick::class,
                    keyNamePath = keyNamePathKey,
                    data = gson.toJson(
                        CommodityAndMinuteInterval(
                            commodity = commKey,
                            minuteInterval = minuteInterval
                        )
                    ),
                    condition = listOf(),
                    cacheStrategy = candlestickChartIndexCommodityStrategy
                ).getOrNull()
                    ?.filterIsInstance<CandlestickChartTickIndexCommodityIndexTick>() ?: listOf()
            )
        )
    }

    /**
     * Runs in NonCancellable so the key list is cleared and Clear is still sent even if the
     * caller's coroutine is being cancelled.
     */
    override suspend fun unSubscribe() = withContext(NonCancellable) {
        subscribedCommKeys.clear()
        cacheAndNotifyActor.send(Action.Clear)
    }

    /**
     * 快取資料跟通知目標
     */
    private fun cacheAndNotify(
        scope: CoroutineScope
    ) = scope.actor<Action> {

        //目標訂閱
        val subscriberList = mutableListOf<StockListTargetListener>()

        //Candlestick chart tick
        var candlestickChartTicks = mutableListOf<StockTrend>()

        // Only this loop touches subscriberList and candlestickChartTicks, one action at a time,
        // so they need no locking. The loop ends only when the channel is closed.
        for (action in channel) {
            when (action) {
                is Action.LatestCandlestickChartTickIndexCommodityIndexTickApi -> {
                    // Ticks are appended, not replaced. Two responses of 3 ticks each give
                    // listeners 6 entries until CleanData or Clear resets the list. Fields map one
                    // to one, except intervalTotalPrice becomes intervalTotalVolume and totalPrice
                    // becomes totalVolume.
                    action.candlestickChartIndexCommoditiesApi.forEach { candlestickChartIndexCommodityIndexTick ->

                        candlestickChartTicks.add(
                            StockTrend(
                                commKey = candlestickChartIndexCommodityIndexTick.commKey,
                                changeRange = candlestickChartIndexCommodityIndexTick.changeRange,
                                serialNumber = candlestickChartIndexCommodityIndexTick.serialNumber,
                                index = candlestickChartIndexCommodityIndexTick.index,
                                openPrice = candlestickChartIndexCommodityIndexTick.openPrice,
                                highestPrice = candlestickChartIndexCommodityIndexTick.highestPrice,
                                lowestPrice = candlestickChartIndexCommodityIndexTick.lowestPrice,
                                intervalTotalVolume = candlestickChartIndexCommodityIndexTick.intervalTotalPrice,
                                closePrice = candlestickChartIndexCommodityIndexTick.closePrice,
                                totalVolume = candlestickChartIndexCommodityIndexTick.totalPrice,
                                timestamp = candlestickChartIndexCommodityIndexTick.timestamp
                            )
                        )
                    }
                    //通知
                    notify(subscriberList, candlestickChartTicks)
                }
                is Action.AddSubscribe -> {
                    subscriberList.add(action.subscriber)
                }
                is Action.CleanData -> {
                    // Assigns a new list instead of clearing the old one, so a list already passed
                    // to listeners is not emptied.
                    candlestickChartTicks = mutableListOf()
                    //抓取K線圖資料
                    fetchCandlestickChartIndexCommodity()
                }
                is Action.Clear -> {
                    subscriberList.clear()
                    candlestickChartTicks = mutableListOf()
                }
            }
        }
    }

    /**
     * Reads subscribedCommKeys from outside the actor and sends the result through the channel.
     * Keys A and B give the data string "[A, B]".
     */
    private fun fetchCandlestickChartIndexCommodity() {
        computeScope.launch {
            val candlestickChartIndexCommoditiesApi =
                candlestickChartTickIndexCommodityIndexTickUseCase.invoke(
                    clazz = CandlestickChartTickIndexCommodityIndexTick::class,
                    keyNamePath = keyNamePathKey,
                    data = subscribedCommKeys.toString(),
                    condition = listOf(),
                    cacheStrategy = candlestickChartIndexCommodityStrategy
                ).getOrNull()
                    ?.filterIsInstance<CandlestickChartTickIndexCommodityIndexTick>() ?: listOf()

            cacheAndNotifyActor.send(
                Action.LatestCandlestickChartTickIndexCommodityIndexTickApi(
                    candlestickChartIndexCommoditiesApi = candlestickChartIndexCommoditiesApi
                )
            )
        }
    }


    private fun notify(
        subscriberList: List<StockListTargetListener>,
        candlestickChartIndexCommodityTicks: List<StockTrend>
    ) {
        // Runs on the actor's coroutine, so a slow listener delays every later action in the
        // channel.
        subscriberList.forEach {
            it.onLatest(candlestickChartIndexCommodityTicks)
        }
    }

    /**
     * The messages the actor understands: new ticks to append, a reset and refetch, a new
     * listener, and a full clear.
     */
    private sealed class Action {
        class LatestCandlestickChartTickIndexCommodityIndexTickApi(val candlestickChartIndexCommoditiesApi: List<CandlestickChartTickIndexCommodityIndexTick>) :
            Action()

        object CleanData : Action()

        class AddSubscribe(val subscriber: StockListTargetListener) :
            Action()

        object Clear : Action()
    }
}
