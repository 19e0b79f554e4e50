/*
 * Keeps one list of candlestick bars for subscribed commodity keys and pushes each change to the
 * registered StockListTargetListener objects. subscribe first loads history bars through
 * GetMultipleUseCase, then opens a real-time subscription whose callbacks (RepositoryListener)
 * turn updates into Action messages. One actor coroutine consumes those messages in order and is
 * the only code that touches the subscriber list and the bar list. Each real-time tick either
 * extends the last bar or starts a new one, decided by its minute since 09:00 GMT+8. subscribe and
 * unSubscribe are serialized by a mutex, and unSubscribe tears down every real-time subscription
 * and resets the actor's state.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.CommodityAndMinuteInterval
import com.privovio.daniel.model.additionalinformation.dataclass.StockTrend
import com.privovio.daniel.model.additionalinformation.information.CandlestickChartTickStockCommodityStockTick
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockDetail
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.google.gson.Gson
import java.util.Collections
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [CandlestickChartTickRepository] 的實作類別
 */
internal class CandlestickChartTickStockCommodityStockTickRepositoryImpl constructor(
    private val stockCalculationSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val stockCalculationUnsubscribeUseCase: UnsubscribeUseCase,
    private val candlestickChartTickStockCommodityStockTickUseCase : GetMultipleUseCase,
    private val minuteInterval : Int,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : CandlestickChartTickRepository {

    /**
     * Five-minute CacheStrategy.Plus handed to the real-time stock calculation subscription.
     */
    private val stockCalculationStrategy = CacheStrategy.Plus(
        duration = 5,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * Five-minute CacheStrategy.Plus handed to both history requests, in subscribe and in
     * fetchCandlestickChartStockCommodity.
     */
    private val candlestickChartStockCommodityStrategy = CacheStrategy.Plus(
        duration = 5,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * Key path given to the real-time subscribe and unsubscribe calls; both must pass the same
     * path with the same commKey.
     */
    private val keyNamePathCommodityAndCommKey = listOf(
        "Commodity",
        "CommKey"
    )

    /**
     * Key path given to the history requests.
     */
    private val keyNamePathKey = listOf(
        "Key"
    )

    /**
     * A synchronized list, because the actor reads it with contains on the compute dispatcher
     * while subscribe and unSubscribe change it. It is a list, not a set, so a commKey subscribed
     * twice appears twice.
     */
    private val subscribedCommKeys: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Serializes subscribe and unSubscribe, which guards the plain repositoryListenerMap and keeps
     * its check-then-insert atomic.
     */
    private val subscriptionMutex = Mutex()
    private val repositoryListenerMap = mutableMapOf<String, AdditionalInformationWebSocketListener>()

    /**
     * SupervisorJob keeps the scope and the actor alive when one launched child fails.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Must be declared after computeScope and the fields the actor body reads, since property
     * initializers run in declaration order.
     */
    private val cacheAndNotifyActor = computeScope.cacheAndNotify()

    override suspend fun subscribe(listener: StockListTargetListener, commKey: String) {
        withContext(dispatcher) { subscriptionMutex.withLock {
            // Added even if already present; unSubscribe later skips the extra copies through its
            // null check.
            subscribedCommKeys.add(commKey)

            // Registers the listener on every call, so one listener subscribed twice gets each
            // notification twice.
            cacheAndNotifyActor.send(Action.AddSubscribe(listener))

            // Only the first subscribe for a commKey fetches history and opens a real-time
            // subscription; later calls just add their listener.
            if (!repositoryListenerMap.containsKey(commKey)) {
                val repositoryListener = RepositoryListener(commKey)
                repositoryListenerMap[commKey] = repositoryListener

                // The result is awaited at once, so history is fetched and handed to the actor
                // before the real-time subscription starts. This order matters because ticks that
                // arrive while the bar list is empty are dropped. The mutex stays held during the
                // wait, so other subscribe calls queue behind it.
                val candleSticksJob = async {
                    candlestickChartTickStockCommodityStockTickUseCase(
                        clazz = CandlestickChartTickStockCommodityStockTick::class,
                        keyNamePath = keyNamePathKey,
                        data = gson.toJson(CommodityAndMinuteInterval(commKey, minuteInterval)),
                        condition = emptyList(),
                        cacheStrategy = candlestickChartStockCommodityStrategy
                    )
                }

                val result = candleSticksJob.await()
                val candlestickChartStockCommodities =
                    result.getOrNull()?.filterIsInstance<CandlestickChartTickStockCommodityStockTick>()
                        ?: emptyList()
                // The actor's channel has no buffer, so this suspends until the actor takes the
                // message, which puts the history ahead of any real-time message.
                cacheAndNotifyActor.send(Action.LatestCandlestickChartTickStockCommodityStockTickApi(candlestickChartStockCommodities))

                stockCalculationSubscribeUseCase.invoke(
                    listener = repositoryListener,
                    clazz = StockCalculationStockDetail::class,
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePathCommodityAndCommKey,
                    key = commKey,
                    targets = gson.toJson(listOf(commKey)),
                    strategy = stockCalculationStrategy
                )
            }
        } }
    }

    /**
     * Runs in NonCancellable, so a caller cancelled mid-call still completes every unsubscribe and
     * the Clear message.
     */
    override suspend fun unSubscribe() {
        withContext(NonCancellable) { subscriptionMutex.withLock {
            for (commKey in subscribedCommKeys) {
                // Removing from the map makes a second occurrence of the same commKey return null
                // and be skipped.
                val listener = repositoryListenerMap.remove(commKey)
                if (listener == null) continue
                stockCalculationUnsubscribeUseCase(
                    listener = listener,
                    clazz = StockCalculationStockDetail::class,
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePathCommodityAndCommKey,
                    key = commKey
                )
            }
            // Cleared after the loop, and still under the mutex, so the actor sees either the old
            // key set or an empty one.
            subscribedCommKeys.clear()

            cacheAndNotifyActor.send(Action.Clear)
        } }
    }

    /**
     * 開始集合使用者的訂閱、websocket回覆的指令、api回覆，並解析好時通知給訂閱者
     */
    private fun CoroutineScope.cacheAndNotify(): SendChannel<Action> = actor {
        val subscribers = mutableListOf<StockListTargetListener>()
        var stockTrends = mutableListOf<StockTrend>()

        // Handles one action at a time. A slow listener inside notify therefore delays every later
        // action.
        for (action in channel) {
            when (action) {
                is Action.LatestStockCalculation -> {
                    // Only the first calculation whose key is subscribed is applied; the rest of
                    // the batch is ignored.
                    val stockCalculation = action.stockCalculations.firstOrNull {
                        subscribedCommKeys.contains(it.commKey)
                    }

                    if (stockCalculation != null) {
                        updateStockTrendsByStockCalculation(
                            stockTrends = stockTrends,
                            stockCalculation = stockCalculation
                        )

                        // Sends only bars whose commKey is still subscribed.
                        val latest = stockTrends.filter {
                            subscribedCommKeys.contains(it.commKey)
                        }
                        notify(subscribers, latest)
                    }
                }
                is Action.LatestCandlestickChartTickStockCommodityStockTickApi -> {
                    // Reset for each batch, so a batch's first bar gets a changeRate of 0 even
                    // when earlier bars exist. For closes 100 then 102, the second bar gets (102 -
                    // 100) / 100 = 0.02.
                    var prevClosePrice : Double = 0.0
                    for (candlestickChartStockCommodity in action.candlestickChartStockCommoditiesApi) {
                        val stockTrend = StockTrend(
                            commKey = candlestickChartStockCommodity.commKey,
                            // A ratio to the previous bar's close, as the live updates give; the
                            // first bar has no previous close and gets 0.
                            changeRate = if (prevClosePrice == 0.0) 0.0 else (candlestickChartStockCommodity.closePrice - prevClosePrice) / prevClosePrice,
                            serialNumber = candlestickChartStockCommodity.serialNumber,
                            index = candlestickChartStockCommodity.index,
                            openPrice = candlestickChartStockCommodity.openPrice,
                            highestPrice = candlestickChartStockCommodity.highestPrice,
                            lowestPrice = candlestickChartStockCommodity.lowestPrice,
                            changeRange = candlestickChartStockCommodity.changeRange,
                            intervalTotalVolume = candlestickChartStockCommodity.intervalTotalVolume,
                            closePrice = candlestickChartStockCommodity.closePrice,
                            totalVolume = candlestickChartStockCommodity.totalVolume,
                            timestamp = candlestickChartStockCommodity.timestamp
                        )
                        // Appended after any bars already held. History for a second commKey lands
                        // in the same list after the first key's bars.
                        stockTrends.add(stockTrend)
                        prevClosePrice = candlestickChartStockCommodity.closePrice
                    }

                    notify(subscribers, stockTrends)
                }
                is Action.RealTime -> {
                    // Any information that is not a StockCalculationStockDetail is skipped, and
                    // the loop moves to the next action.
                    val stockCalculation = action.information as? StockCalculationStockDetail ?: continue

                    val isSubscribed = subscribedCommKeys.contains(stockCalculation.commKey)
                    if (isSubscribed) {
                        updateStockTrendsByStockCalculation(
                            stockTrends = stockTrends,
                            stockCalculation = stockCalculation
                        )

                        // A snapshot copy, so listeners do not see later edits to the actor's
                        // list.
                        val latest = stockTrends.toList()
                        notify(subscribers, latest)
                    }
                }
                is Action.AddSubscribe -> {
                    val subscriber = action.subscriber
                    subscribers.add(subscriber)
                }
                is Action.CleanData -> {
                    // A new list rather than clear(), so a list handed out earlier keeps its
                    // contents. The refetch runs in a separate coroutine and comes back later as a
                    // history action.
                    stockTrends = mutableListOf()
                    fetchCandlestickChartStockCommodity()
                }
                is Action.Clear -> {
                    subscribers.clear()
                    stockTrends = mutableListOf()
                }
            }
        }
    }

    /**
     * 更新最後一筆股票交易資訊或是新增一筆股票交易資訊
     * @see stockTrends 即時股票交易資料
     * @see stockCalculation 解析後的即時股票資料
     */
    private fun updateStockTrendsByStockCalculation(
        stockTrends: MutableList<StockTrend>,
        stockCalculation: StockCalculationStockDetail
    ) {
        // With no bars yet the tick is discarded; bars can only start from a history response.
        val lastStockTrend = stockTrends.lastOrNull()

        if (lastStockTrend != null) {
            // Bars are split by wall-clock minute here; minuteInterval affects only the history
            // request. Times on different days with the same clock time map to the same index.
            val lastStockTrendTimeIndex = getIndexByTimeMillis(lastStockTrend.timestamp)
            val stockCalculationTimeIndex = getIndexByTimeMillis(stockCalculation.timeStamp)

            // The tick starts a new bar whose open, high, low and close are all the deal price.
            // Its change is measured against the previous bar's close: a close of 50 and a deal of
            // 51 give changeRange 1 and changeRate 0.02.
            if (lastStockTrendTimeIndex < stockCalculationTimeIndex) {
                val yesterdayPrice = stockTrends.lastOrNull()?.closePrice ?: return
                val priceChangeWithYesterday = stockCalculation.dealPrice - yesterdayPrice
                stockTrends.add(
                    StockTrend(
                        commKey = stockCalculation.commKey,
                        changeRate = priceChangeWithYesterday / yesterdayPrice,
                        serialNumber = stockCalculation.serialNumber,
                        index = stockTrends.size,
                        openPrice = stockCalculation.dealPrice,
                        highestPrice = stockCalculation.dealPrice,
                        lowestPrice = stockCalculation.dealPrice,
                        changeRange = priceChangeWithYesterday,
                        intervalTotalVolume = stockCalculation.volume,
                        closePrice = stockCalculation.dealPrice,
                        totalVolume = stockCalculation.totalVolume,
                        timestamp = stockCalculation.timeStamp
                    )
                )
            } else {
                val yesterdayPrice = stockTrends.lastOrNull()?.closePrice ?: return
                val priceChangeWithYesterday = stockCalculation.dealPrice - yesterdayPrice
                // Same or earlier minute: the last bar is replaced. Its open is kept, high and low
                // widen to the deal price, and the tick's volume is added. The change is taken
                // against the replaced bar's own close, meaning the previous tick's price. After
                // removeAt, stockTrends.size equals the old last index, so the bar keeps its
                // index.
                stockTrends.removeAt(stockTrends.lastIndex)
                stockTrends.add(
                    StockTrend(
                        commKey = stockCalculation.commKey,
                        changeRate = priceChangeWithYesterday / yesterdayPrice,
                        serialNumber = stockCalculation.serialNumber,
                        index = stockTrends.size,
                        openPrice = lastStockTrend.openPrice,
                        highestPrice = if (stockCalculation.dealPrice > lastStockTrend.highestPrice) stockCalculation.dealPrice else lastStockTrend.highestPrice,
                        lowestPrice = if (stockCalculation.dealPrice < lastStockTrend.lowestPrice) stockCalculation.dealPrice else lastStockTrend.lowestPrice,
                        changeRange = priceChangeWithYesterday,
                        intervalTotalVolume = lastStockTrend.intervalTotalVolume + stockCalculation.volume,
                        closePrice = stockCalculation.dealPrice,
                        totalVolume = stockCalculation.totalVolume,
                        timestamp = stockCalculation.timeStamp
                    )
                )
            }
        }
    }

    /**
     * Minutes since 09:00 in GMT+8: 09:30 gives 9 × 60 + 30 − 540 = 30, and 13:25 gives 265. Times
     * before 09:00 give negative values.
     */
    private fun getIndexByTimeMillis(timeMillis: Long): Int {
        // Fixed to GMT+8 whatever the device time zone is.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calendar.timeInMillis = timeMillis
        return 60 * calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) - NINE_O_CLOCK_IN_MINUTES
    }

    /**
     * Launched in computeScope instead of awaited in the actor. The actor cannot suspend on a send
     * to its own unbuffered channel while it is the only receiver.
     */
    private fun fetchCandlestickChartStockCommodity() {
        computeScope.launch {
            val result = candlestickChartTickStockCommodityStockTickUseCase(
                clazz = CandlestickChartTickStockCommodityStockTick::class,
                keyNamePath = keyNamePathKey,
                data = subscribedCommKeys.toString(),
                condition = emptyList(),
                cacheStrategy = candlestickChartStockCommodityStrategy
            )
            val candlestickChartStockCommodities: List<CandlestickChartTickStockCommodityStockTick> =
                result.getOrNull()?.filterIsInstance<CandlestickChartTickStockCommodityStockTick>()
                    ?: emptyList()
            cacheAndNotifyActor.send(Action.LatestCandlestickChartTickStockCommodityStockTickApi(candlestickChartStockCommodities))
        }
    }

    /**
     * Calls each listener on the actor's coroutine, in registration order.
     */
    private fun notify(subscribers: List<StockListTargetListener>, latest: List<StockTrend>) {
        for (subscriber in subscribers) {
            subscriber.onLatest(latest)
        }
    }

    /**
     * Receives callbacks from the real-time subscription for one commKey and forwards data into
     * the actor through computeScope.
     */
    private inner class RepositoryListener(
        private val commKey: String
    ) : AdditionalInformationTargetListener {
        /**
         * Subscription results are only printed; nothing retries or tells the repository's
         * listeners.
         */
        override fun onSubscribed() {
            println("subscribe $commKey success")
        }

        override fun onSubscribeFailed() {
            println("subscribe $commKey failed")
        }

        override fun onInformation(information: AdditionalInformation) {
            // UNDISPATCHED starts the send on the calling thread right away instead of waiting for
            // the dispatcher. If the actor is busy, the coroutine suspends and resumes later on
            // the compute dispatcher.
            computeScope.launch(start = CoroutineStart.UNDISPATCHED) {
                cacheAndNotifyActor.send(Action.RealTime(commKey, information))
            }
        }

        override fun onLatest(data: List<AdditionalInformation>) {
            computeScope.launch(start = CoroutineStart.UNDISPATCHED) {
                // Entries of any other type are dropped before the batch reaches the actor.
                val stockCalculations = data.filterIsInstance<StockCalculationStockDetail>()
                cacheAndNotifyActor.send(
                    Action.LatestStockCalculation(
                        stockCalculations
                    )
                )
            }
        }

        /**
         * Errors are only logged; the subscription entry and the bars stay as they are.
         */
        override fun onError(throwable: Throwable) {
            println("error: $throwable $commKey")
            throwable.printStackTrace()
        }
    }

    /**
     * Messages consumed by the actor in cacheAndNotify, one kind per source: listener
     * registration, reset, reload, a single real-time item, a real-time batch and a history
     * response.
     */
    private sealed class Action {
        class AddSubscribe(val subscriber: StockListTargetListener) : Action()
        object Clear : Action()
        object CleanData : Action()
        class RealTime(val commKey: String, val information: AdditionalInformation) : Action()
        class LatestStockCalculation(val stockCalculations : List<StockCalculationStockDetail>) : Action()
        class LatestCandlestickChartTickStockCommodityStockTickApi(val candlestickChartStockCommoditiesApi : List<CandlestickChartTickStockCommodityStockTick>) : Action()
    }

    companion object {
        /**
         * Nine hours times 60 minutes; getIndexByTimeMillis subtracts it so 09:00 maps to index 0.
         */
        private const val NINE_O_CLOCK_IN_MINUTES = 540
    }
}
