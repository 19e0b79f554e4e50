/*
 * Merges several stock data feeds into one list of StockList rows, one row per commKey, and pushes
 * the whole list to the registered StockListTargetListener objects after each change. All rows,
 * listeners and signal-channel bookkeeping live inside one actor coroutine built by
 * cacheAndNotify. subscribe, the use-case callbacks and the fetch helpers only send Action
 * messages to it, so the state changes one message at a time. subscribe registers a listener,
 * opens the real-time stock calculation feed, loads each daily dataset in turn and then asks the
 * actor to subscribe the signal channels. Subscribe results and live signals come back through
 * SignalRepositoryListener as further Actions, and mapCacheList turns the stored signals into
 * per-row columns; unSubscribe closes the feed and sends Clear.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.additionalinformation.information.DanielGroup
import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel
import com.privovio.daniel.model.additionalinformation.information.DanielInGroupMarketRanking
import com.privovio.daniel.model.additionalinformation.information.DanielOperatingProfit
import com.privovio.daniel.model.additionalinformation.information.DanielTechnologyAndChipDistribution
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesStrongRanking
import com.privovio.daniel.model.additionalinformation.information.DanielWithinCommunitiesWeakRanking
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockList
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationAllListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.usecase.GetAllAfterSubscribeAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import kotlin.io.println
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Each dataset gets its own use-case instance, even where several share the GetAllUseCase type.
 * dispatcher runs subscribe and also backs computeScope, which hosts the actor and every launched
 * send.
 */
class StockListAllRepositoryImpl(
    internal val stockCalculationSubscribeUseCase: GetAllAfterSubscribeAllUseCase,
    private val stockCalculationUnsubscribeUseCase: UnsubscribeUseCase,
    private val stockCommodityUseCase: GetAllUseCase,
    private val danielInGroupMarketRankingUseCase: GetAllUseCase,
    private val danielTechnologyAndChipDistributionUseCase: GetAllUseCase,
    private val danielOperatingProfitUseCase: GetAllUseCase,
    private val danielGroupModelUseCase: GetAllUseCase,
    private val danielGroupUseCase: GetAllUseCase,
    private val danielWithinCommunitiesWeakRankingUseCase: GetAllUseCase,
    private val danielWithinCommunitiesStrongRankingUseCase: GetAllUseCase,
    internal val signalSubscribeUseCase: SubscribeUseCase,
    private val signalUnsubscribeUseCase: UnsubscribeUseCase,
    private val signalUseCase: SignalUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : StockListAllRepository {
    // 股票公式資料拉api的策略
    internal val stockCalculationStrategy = CacheStrategy.Plus(
        duration = 5,
        timeUnit = TimeUnit.MINUTES,
    )

    // 每天8:30過期的拉API策略
    private val expireOnEightThirtyEverydayStrategy = CacheStrategy.OneDay(
        duration = 8 * 60 + 30,
        timeUnit = TimeUnit.MINUTES
    )

    // 信號資料拉API的策略
    private val signalStrategy = CacheStrategy.Plus(
        duration = 5,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * Key path for the stock calculation feed. subscribe and unSubscribe pass this same list, so
     * the unsubscribe names the same key path as the subscription it closes.
     */
    internal val keyNamePathCommodityAndCommKey = listOf("Commodity", "CommKey")
    /**
     * Key path for signal subscriptions. Each signal subscribe and unsubscribe pairs it with a
     * channel id passed as key.
     */
    internal val signalKeyNamePath = listOf("Channel")

    /**
     * One listener instance serves the stock calculation feed, and unSubscribe passes the same
     * object that subscribe registered.
     */
    internal var repositoryListener = RepositoryListener()

    /**
     * The SupervisorJob keeps one failed child coroutine, such as a failing send, from cancelling
     * the scope, which would also end the actor and every other pending send.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Only unSubscribe takes this lock, so two overlapping unSubscribe calls run the stock
     * calculation unsubscribe one after the other.
     */
    private val mutex = Mutex()

    /**
     * Receives callbacks from the stock calculation feed and forwards data to the actor.
     * Subscription status and errors are only printed and change no state.
     */
    internal inner class RepositoryListener : AdditionalInformationAllListener {
        override fun onSubscribed() {
            println("subscribe success")
        }

        override fun onSubscribeFailed() {
            println("subscribe failed")
        }

        // The callback is not suspending but send is, so each event is sent from a new coroutine.
        // Separate coroutines can reach the actor out of arrival order; the serialNumber check in
        // the actor keeps an older event from overwriting a newer one.
        override fun onInformation(information: AdditionalInformation) {
            computeScope.launch {
                cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.RealTime(information))
            }
        }

        // Only the StockCalculationStockList items of the snapshot are kept. Other
        // AdditionalInformation types in the list are dropped before the actor sees them.
        override fun onLatest(data: List<AdditionalInformation>) {
            computeScope.launch {
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestStockCalculation(
                        data.filterIsInstance<StockCalculationStockList>()
                    )
                )
            }
        }

        // No Action is sent on an error, so rows keep their last values and listeners are not
        // told.
        override fun onError(throwable: Throwable) {
            println("error: $throwable")
            throwable.printStackTrace()
        }
    }

    /**
     * Created during construction, after computeScope, which it needs. The actor is therefore
     * already running before any callback or subscribe call can send to it.
     */
    internal val cacheAndNotifyActor = cacheAndNotify(computeScope)

    /**
     * The steps run in a fixed order. The listener is registered first so it receives every later
     * notify; then the real-time feed is opened and awaited; then each daily dataset is fetched
     * and sent, one at a time. Group models are sent before groups, so LatestDanielGroup can match
     * rows by the groupName that LatestDanielGroupModel has just set. Signal channels are
     * requested last. A failed fetch becomes an empty list, which changes no rows but still
     * triggers a notify.
     */
    override suspend fun subscribe(listener: StockListTargetListener) = withContext(dispatcher) {
        // The actor handles messages in the order it receives them, so this listener is in place
        // before any of the following Latest actions are processed.
        cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.AddSubscribe(listener))
        // A single async in a list, awaited at once, so subscribe does not start the fetches until
        // the real-time subscribe call has returned.
        listOf(
            async {
                // 訂閱股票公式的即時資料
                stockCalculationSubscribeUseCase.invoke(
                    keyNamePathCommodityAndCommKey,
                    listOf(StockCalculationStockList::class),
                    ProviderType.I_REALTIME_PROVIDER,
                    repositoryListener,
                    stockCalculationStrategy
                )
            }
        ).awaitAll()

        (stockCommodityUseCase(
            clazz = StockCommodity::class,
            processingStep = listOf(),
            cacheStrategy = expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<StockCommodity>() ?: listOf<StockCommodity>()).also { list ->
            cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.LatestStockCommodity(list))
        }

        (danielInGroupMarketRankingUseCase(
            DanielInGroupMarketRanking::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielInGroupMarketRanking>()
            ?: listOf<DanielInGroupMarketRanking>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielInGroupMarketRanking(
                        list
                    )
                )
            }

        (danielTechnologyAndChipDistributionUseCase(
            DanielTechnologyAndChipDistribution::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielTechnologyAndChipDistribution>()
            ?: listOf<DanielTechnologyAndChipDistribution>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielTechnologyAndChipDistribution(list)
                )
            }

        (danielOperatingProfitUseCase(
            DanielOperatingProfit::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielOperatingProfit>()
            ?: listOf<DanielOperatingProfit>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielOperatingProfit(
                        list
                    )
                )
            }

        (danielGroupModelUseCase(
            DanielGroupModel::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielGroupModel>()
            ?: listOf<DanielGroupModel>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielGroupModel(
                        list
                    )
                )
            }

        (danielGroupUseCase(
            DanielGroup::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielGroup>()
            ?: listOf<DanielGroup>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielGroup(
                        list
                    )
                )
            }

        (danielWithinCommunitiesWeakRankingUseCase(
            DanielWithinCommunitiesWeakRanking::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielWithinCommunitiesWeakRanking>()
            ?: listOf<DanielWithinCommunitiesWeakRanking>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielWithinCommunitiesWeakRanking(list)
                )
            }

        (danielWithinCommunitiesStrongRankingUseCase(
            DanielWithinCommunitiesStrongRanking::class,
            listOf(),
            expireOnEightThirtyEverydayStrategy
        ).getOrNull()
            ?.filterIsInstance<DanielWithinCommunitiesStrongRanking>()
            ?: listOf<DanielWithinCommunitiesStrongRanking>()).also { list ->
                cacheAndNotifyActor.send(
                    StockListAllRepositoryImpl.Action.LatestDanielWithinCommunitiesStrongRanking(
                        list
                    )
                )
            }

        // Asks the actor to subscribe the five signal channels. Channels that already have a
        // response or a pending request are skipped there, so calling subscribe again for another
        // listener does not subscribe them twice.
        cacheAndNotifyActor.send(
            StockListAllRepositoryImpl.Action.AddSubscriberAndInitResource(
                listOf(
                    DANIEL_REVERSE_BULLISH_CANDLESTICK,
                    DANIEL_REVERSE_BEARISH_CANDLESTICK,
                    DANIEL_BIG_SUPPORT,
                    DANIEL_ABOVE_ONE_YEAR_MOVING_AVERAGE,
                    DANIEL_BELOW_ONE_YEAR_MOVING_AVERAGE
                )
            )
        )
    }

    /**
     * NonCancellable lets both the feed unsubscribe and the Clear message finish even if the
     * caller's coroutine is cancelled midway.
     */
    override suspend fun unSubscribe() = withContext(NonCancellable) {
        mutex.withLock {
            stockCalculationUnsubscribeUseCase.invoke(
                listener = repositoryListener,
                clazz = StockCalculationStockList::class,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = keyNamePathCommodityAndCommKey
            )
        }
        // Clear is sent only after the feed is closed. It also unsubscribes every signal channel
        // from inside the actor, because only the actor holds those listeners.
        cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.Clear)
    }

    /**
     * Builds the actor that owns every mutable collection below. They are local to its coroutine
     * and are read or written only while it handles one Action, so no locking is used on them.
     * Every handler that changes rows ends by notifying all listeners with the full list.
     */
    private fun cacheAndNotify(scope: CoroutineScope): SendChannel<Action> =
        scope.actor {
            // Registered listeners, in the order they were added. A listener added twice is
            // notified twice.
            val justList = mutableListOf<StockListTargetListener>()
            // One row per commKey. Rows are appended or replaced in place but never reordered;
            // CleanData resets their contents while keeping their order.
            val cacheList = mutableListOf<StockList>()
            // The most recent group list, replaced whole by each LatestDanielGroup.
            val danielGroupList = mutableListOf<DanielGroup>()
            // Must stay in step with cacheList: whenever a row is appended its index is stored
            // here, and the two are cleared together. Example: rows for A and B give {A=0, B=1},
            // and a new key C is appended at position 2 and stored as C=2.
            val cacheIndexMap =
                mutableMapOf<String?, Int>() // commKey 與 cacheList index 的對應
            // Per signal channel id: whether a response or timeout has arrived, whether it was a
            // success, and whether the channel's snapshot has been loaded.
            val subscribeChannelMap = mutableMapOf<String, SubscribeState>()
            // The listener for each channel whose subscribe was started, kept so the same object
            // can be passed to unsubscribe.
            val signalRepositoryListenerMap = mutableMapOf<String, SignalRepositoryListener>()
            // Channel id to a map of commKey to that stock's latest Signal. mapCacheList reads it
            // to set the row columns.
            val signalMap = mutableMapOf<String, MutableMap<String, Signal>>()

            // Messages are taken one at a time. A handler that suspends, such as the signal
            // subscribe wait or the snapshot fetch, holds back every later message until it
            // returns.
            for (channel in this.channel) {
                when (channel) {
                    is Action.AddSubscribe -> {
                        justList.add(channel.subscriber)
                    }

                    is Action.RealTime -> {
                        // Information that is not a StockCalculationStockList gives null here. The
                        // null key still goes through getOrPut, so a row keyed by null is appended
                        // the first time and reused afterwards, and listeners are notified with no
                        // price change.
                        val stockCalculation = channel.information as? StockCalculationStockList
                        // getOrPut returns the stored index or runs the block. The block returns
                        // cacheList.size taken before the append, which is exactly the new row's
                        // position. Example: with 3 rows, a new commKey gets index 3 and its row
                        // lands at position 3.
                        val index =
                            cacheIndexMap.getOrPut(
                                stockCalculation?.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        // This writes the index before the append, and getOrPut
                                        // then stores the same value again, so both writes agree.
                                        cacheIndexMap[stockCalculation?.commKey] = it
                                        cacheList.add(StockList(commKey = stockCalculation?.commKey.orEmpty()))
                                    }
                                }
                            )
                        if (stockCalculation != null) {
                            val cache = cacheList[index]
                            // Only a strictly larger serialNumber is applied. With the cache at
                            // 10, an event numbered 9 or 10 is ignored and one numbered 11
                            // replaces the row's price data.
                            if (cache.serialNumber < stockCalculation.serialNumber) {
                                cacheList[index] = cache.updateShowDataBy(stockCalculation)
                            }
                        }
                        // Listeners are notified on every event, including ignored older ones.
                        justList.notify(cacheList)
                    }

                    is Action.Clear -> {
                        // Rows and their index map are cleared together, so no stale index can
                        // point past the end of the list.
                        cacheList.clear()
                        cacheIndexMap.clear()
                        // Listeners receive an empty list before they are removed, so the last
                        // list they see is empty rather than the old rows.
                        justList.notify(emptyList())
                        justList.clear()
                        // A channel without a stored listener is skipped, since there is no object
                        // to pass to unsubscribe.
                        subscribeChannelMap.keys.forEach {
                            val repositoryListener =
                                signalRepositoryListenerMap[it] ?: return@forEach
                            signalUnsubscribeUseCase.invoke(
                                listener = repositoryListener,
                                clazz = Signal::class,
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = signalKeyNamePath,
                                key = it
                            )
                        }
                        // All signal state is dropped after the unsubscribes, so a later
                        // AddSubscriberAndInitResource starts every channel again from a fresh
                        // SubscribeState.
                        signalRepositoryListenerMap.clear()
                        subscribeChannelMap.clear()
                        signalMap.clear()
                    }

                    is Action.LatestStockCalculation -> {
                        // Uses the same find-or-append step as RealTime for each item of the
                        // snapshot. The serialNumber check also keeps a snapshot from undoing
                        // newer real-time data that has already been applied.
                        channel.stockCalculations.forEach { stockCalculation ->
                            val index = cacheIndexMap.getOrPut(
                                stockCalculation.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[stockCalculation.commKey] = it
                                        cacheList.add(StockList(commKey = stockCalculation.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            // 序號較新才更新
                            if (cache.serialNumber < stockCalculation.serialNumber) {
                                cacheList[index] = cache.updateShowDataBy(stockCalculation)
                            }
                        }
                        // One notify for the whole snapshot, not one per item.
                        justList.notify(cacheList)
                    }

                    is Action.LatestStockCommodity -> {
                        // Fills in name and daily limits. There is no serialNumber check here, so
                        // each arrival overwrites these three fields.
                        channel.stockCommodities.forEach { stockCommodity ->
                            var index = cacheIndexMap.getOrPut(
                                stockCommodity.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[stockCommodity.commKey] = it
                                        cacheList.add(StockList(commKey = stockCommodity.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            // copy keeps every other field, so price and ranking data already in
                            // the row survive.
                            cacheList[index] = cache.copy(
                                commName = stockCommodity.commName,
                                limitUp = stockCommodity.limitUp,
                                limitDown = stockCommodity.limitDown
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielInGroupMarketRanking -> {
                        // Sets only marketRank. An unknown commKey gets a new row that holds just
                        // this value.
                        channel.danielInGroupMarketRankings.forEach { danielInGroupMarketRanking ->
                            var index = cacheIndexMap.getOrPut(
                                danielInGroupMarketRanking.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[danielInGroupMarketRanking.commKey] = it
                                        cacheList.add(StockList(commKey = danielInGroupMarketRanking.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            cacheList[index] = cache.copy(
                                marketRank = danielInGroupMarketRanking.marketRank
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielTechnologyAndChipDistribution -> {
                        // Copies the revenue, profitability, shareholding, five-day flow, chip
                        // ranking and moving-average tangle fields. copy keeps every other column.
                        channel.danielTechnologyAndChipDistributions.forEach { danielTechnologyAndChipDistribution ->
                            var index = cacheIndexMap.getOrPut(
                                danielTechnologyAndChipDistribution.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[danielTechnologyAndChipDistribution.commKey] =
                                            it
                                        cacheList.add(StockList(commKey = danielTechnologyAndChipDistribution.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            cacheList[index] = cache.copy(
                                firstMonthlyRevenueYOY = danielTechnologyAndChipDistribution.firstMonthlyRevenueYOY,
                                secondMonthlyRevenueYOY = danielTechnologyAndChipDistribution.secondMonthlyRevenueYOY,
                                revenueTrendUpwards = danielTechnologyAndChipDistribution.revenueTrendUpwards,
                                revenueTrendDownwards = danielTechnologyAndChipDistribution.revenueTrendDownwards,
                                operatingProfitRate = danielTechnologyAndChipDistribution.operatingProfitRate,
                                netInterestRateAfterTax = danielTechnologyAndChipDistribution.netInterestRateAfterTax,
                                foreignShareholdingRatio = danielTechnologyAndChipDistribution.foreignShareholdingRatio,
                                investmentShareholdingRatio = danielTechnologyAndChipDistribution.investmentShareholdingRatio,
                                legalPersonShareholdingRatio = danielTechnologyAndChipDistribution.legalPersonShareholdingRatio,
                                fiveDayForeign = danielTechnologyAndChipDistribution.fiveDayForeign,
                                fiveDayInvestment = danielTechnologyAndChipDistribution.fiveDayInvestment,
                                fiveDayLegalPerson = danielTechnologyAndChipDistribution.fiveDayLegalPerson,
                                bearLegalPersonChipsRanking = danielTechnologyAndChipDistribution.bearLegalPersonChipsRanking,
                                bullLegalPersonChipsRanking = danielTechnologyAndChipDistribution.bullLegalPersonChipsRanking,
                                bullTangled5And20 = danielTechnologyAndChipDistribution.bullTangled5And20,
                                bullTangled5And60 = danielTechnologyAndChipDistribution.bullTangled5And60,
                                bullTangled5And120 = danielTechnologyAndChipDistribution.bullTangled5And120
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielOperatingProfit -> {
                        // Sets only operatingMarginDeclineRate on the matching or newly appended
                        // row.
                        channel.danielOperatingProfits.forEach { danielOperatingProfit ->
                            val index = cacheIndexMap.getOrPut(
                                danielOperatingProfit.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[danielOperatingProfit.commKey] = it
                                        cacheList.add(StockList(commKey = danielOperatingProfit.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            cacheList[index] = cache.copy(
                                operatingMarginDeclineRate = danielOperatingProfit.operatingMarginDeclineRate
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielGroupModel -> {
                        // Sets each row's groupName. Group statistics are filled in by
                        // LatestDanielGroup, which matches on groupName, so they appear only on
                        // rows whose groupName was already set when the group list arrived.
                        channel.danielGroupModels.forEach { danielGroupModel ->
                            val index = cacheIndexMap.getOrPut(
                                danielGroupModel.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[danielGroupModel.commKey] = it
                                        cacheList.add(StockList(commKey = danielGroupModel.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            val danielGroup = danielGroupList.find { group ->
                                group.groupName == danielGroupModel.groupName
                            }
                            cacheList[index] = cache.copy(
                                groupName = danielGroupModel.groupName,
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielGroup -> {
                        // The previous group list is replaced, not merged.
                        danielGroupList.clear()
                        danielGroupList.addAll(channel.danielGroups)
                        // Only existing rows are updated, and groups never add rows. A row whose
                        // groupName matches no group keeps its earlier statistics. Example: a row
                        // in group G gets G's count, ranks and rates, while a row with no match is
                        // left as it was.
                        cacheList.indices.forEach {
                            val cache = cacheList[it]
                            // find returns the first group with that name, so if two groups share
                            // a name the first one is used.
                            val group = danielGroupList.find { group ->
                                group.groupName == cacheList[it].groupName
                            }
                            if (group != null) {
                                cacheList[it] = cache.copy(
                                    groupCount = group.groupCount,
                                    strongStrengthRank = group.strongStrengthRank,
                                    weakStrengthRank = group.weakStrengthRank,
                                    strongGroupRate = group.strongGroupRate,
                                    weakGroupRate = group.weakGroupRate
                                )
                            }
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielWithinCommunitiesWeakRanking -> {
                        // Sets only weakRankInGroup on the matching or newly appended row.
                        channel.danielWithinCommunitiesWeakRankings.forEach { danielWithinCommunitiesWeakRanking ->
                            val index = cacheIndexMap.getOrPut(
                                danielWithinCommunitiesWeakRanking.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[danielWithinCommunitiesWeakRanking.commKey] =
                                            it
                                        cacheList.add(StockList(danielWithinCommunitiesWeakRanking.commKey))
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            cacheList[index] = cache.copy(
                                weakRankInGroup = danielWithinCommunitiesWeakRanking.rankInGroup
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.LatestDanielWithinCommunitiesStrongRanking -> {
                        // Sets only strongRankInGroup on the matching or newly appended row.
                        channel.danielWithinCommunitiesStrongRankings.forEach { danielWithinCommunitiesStrongRanking ->
                            val index = cacheIndexMap.getOrPut(
                                danielWithinCommunitiesStrongRanking.commKey,
                                defaultValue = {
                                    cacheList.size.also {
                                        cacheIndexMap[danielWithinCommunitiesStrongRanking.commKey] =
                                            it
                                        cacheList.add(
                                            StockList(danielWithinCommunitiesStrongRanking.commKey)
                                        )
                                    }
                                }
                            )
                            val cache = cacheList[index]
                            cacheList[index] = cache.copy(
                                strongRankInGroup = danielWithinCommunitiesStrongRanking.rankInGroup
                            )
                        }
                        justList.notify(cacheList)
                    }

                    is Action.CleanData -> {
                        // Keeps the rows and their order but resets each row to its commKey alone,
                        // then rebuilds the index map from the new positions; for example, rows A
                        // and B give {A=0, B=1}. Nothing is notified here; listeners see the rows
                        // refill as each fetch result arrives.
                        cacheList.also { list ->
                            // 清除快取資料後重新拉一次所有資料
                            val temp = list.map { stockList ->
                                // 只保留 commKey, 其餘欄位重置
                                StockList(commKey = stockList.commKey)
                            }
                            list.clear()
                            list.addAll(temp)
                            temp.mapIndexed { index, stockList ->
                                stockList.commKey to index
                            }.let { listOfPair ->
                                cacheIndexMap.clear()
                                cacheIndexMap.putAll(listOfPair)
                            }
                            // Stored signals are dropped, so every signal column reads 0 at the
                            // next mapCacheList. subscribeChannelMap and its states are left as
                            // they are.
                            signalMap.clear()
                            // Each fetch launches its own coroutine and returns at once. This
                            // handler could not receive a message sent to this actor from within
                            // itself, so the results come back later as separate messages, in
                            // whatever order the fetches finish.
                            fetchStockCommodity()
                            fetchDanielInGroupMarketRanking()
                            fetchDanielTechnologyAndChipDistribution()
                            fetchDanielOperatingProfit()
                            fetchDanielGroupModel()
                            fetchDanielGroup()
                            fetchDanielWithinCommunitiesWeakRanking()
                            fetchDanielWithinCommunitiesStrongRanking()
                        }
                    }

                    is Action.AddSubscriberAndInitResource -> {
                        // Starts a subscribe for each listed channel that is not yet handled, and
                        // waits for all of them before the next message is taken. A new channel
                        // first gets a default SubscribeState, so isAllSubscribed stays false
                        // until a response or timeout arrives for that channel as well.
                        channel.channels.mapNotNull {
                            val subscribeState =
                                subscribeChannelMap[it] ?: SubscribeState().also { initState ->
                                    subscribeChannelMap[it] = initState
                                }
                            // requested is set only by SubscribeSuccess or SubscribeFailed, and a
                            // stored listener means a request is in flight, so this skips channels
                            // that already have a response or a pending request.
                            return@mapNotNull if (subscribeState.requested || signalRepositoryListenerMap.containsKey(it)) {
                                null
                            } else {
                                // Creating the listener starts its 10 second timeout, so a channel
                                // that never answers is still marked requested, as failed, later.
                                val repositoryListener = SignalRepositoryListener(channel = it)
                                // Stored before the call, so a repeated request for this channel
                                // is skipped while this one is pending.
                                signalRepositoryListenerMap[it] = repositoryListener
                                // The async runs in the actor's own scope, so the calls for
                                // several channels run together and awaitAll waits for every one.
                                async {
                                    signalSubscribeUseCase.invoke(
                                        listener = repositoryListener,
                                        clazz = Signal::class,
                                        providerType = ProviderType.I_REALTIME_PROVIDER,
                                        keyNamePath = signalKeyNamePath,
                                        key = it
                                    )
                                }
                            }

                        }.awaitAll()
                    }

                    is Action.RemoveChannel -> {
                        // Unsubscribes each listed channel that has a stored listener. The
                        // listener is removed from the map first, so a second RemoveChannel for
                        // the same id finds nothing to unsubscribe.
                        channel.channels.forEach {
                            val repositoryListener = signalRepositoryListenerMap.remove(it) ?: return@forEach
                            signalUnsubscribeUseCase.invoke(
                                listener = repositoryListener,
                                clazz = Signal::class,
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = signalKeyNamePath,
                                key = it
                            )
                        }
                        // Then drops each listed channel's signals and state, including ids that
                        // had no listener, so its columns read 0 in the remap below and
                        // isAllSubscribed no longer waits on it.
                        channel.channels.forEach {
                            signalMap.remove(it)
                            subscribeChannelMap.remove(it)
                        }
                        // Columns are recomputed from the remaining signals before listeners are
                        // notified.
                        mapCacheList(cacheList, signalMap)
                        justList.notify(cacheList)
                    }

                    is Action.SubscribeSuccess -> {
                        // The state is overwritten whether or not the channel is still in the map,
                        // and the new state has hasLatest false. A channel first reported as
                        // failed by its timeout and later as a success therefore has its snapshot
                        // requested again at the next all-requested check. With five channels, it
                        // is the last of the five responses that triggers the fetch.
                        subscribeChannelMap[channel.channel] =
                            SubscribeState(requested = true, subscribed = true)
                        // 全部頻道都已請求訂閱後, 再取得最新信號資料
                        if (isAllSubscribed(subscribeChannelMap)) {
                            getSubscribedChannelLatest(subscribeChannelMap, signalMap)
                            mapCacheList(cacheList, signalMap)
                            justList.notify(cacheList)
                        }
                    }

                    is Action.SubscribeFailed -> {
                        // A result for a channel that was cleared or removed is ignored.
                        if (subscribeChannelMap.containsKey(channel.channel)) {
                            // A failure also counts as requested, so one failing or timed-out
                            // channel does not hold back the snapshot for the others; subscribed
                            // stays false.
                            subscribeChannelMap[channel.channel] =
                                SubscribeState(requested = true, subscribed = false)
                            // 全部頻道都已請求訂閱後, 再取得最新信號資料
                            if (isAllSubscribed(subscribeChannelMap)) {
                                // On failure the snapshot is still fetched, then the rows are
                                // re-mapped and listeners notified.
                                getSubscribedChannelLatest(subscribeChannelMap, signalMap)
                                mapCacheList(cacheList, signalMap)
                                justList.notify(cacheList)
                            }
                        }
                    }

                    is Action.RealTimeSignal -> {
                        // The local name matches a name used elsewhere in this scope; the
                        // annotation only silences the shadowing warning.
                        @Suppress("NAME_SHADOWING")
                        val signal = channel.signal
                        // A real-time signal is kept only if its channel already has an entry in
                        // signalMap. Until getSubscribedChannelLatest has stored a snapshot for
                        // that channel, or failed to fetch one, its live signals are dropped.
                        val cacheSignal = signalMap[signal.channelId]?.let {
                            // getOrPut returns the signal already stored for this commKey, or
                            // stores the incoming one and returns it.
                            it.getOrPut(
                                key = signal.commKey,
                                defaultValue = { signal }
                            )
                        }

                        if (cacheSignal != null) {
                            // A stored signal that differs is replaced, so either way the map ends
                            // up holding the incoming signal; an equal signal leaves the map
                            // untouched.
                            if (cacheSignal != signal) {
                                signalMap[signal.channelId]?.let {
                                    it[signal.commKey] = signal
                                }
                            }
                        }

                        // Columns for every row are recomputed, and listeners are notified on
                        // every signal, including one that was dropped.
                        mapCacheList(cacheList, signalMap)
                        justList.notify(cacheList)
                    }
                }
            }
        }

    /**
     * Rewrites the four signal columns of every row from signalsMap, and copy keeps all other
     * columns. A row whose channel is missing, or whose commKey is absent from that channel, reads
     * as not met.
     */
    private fun mapCacheList(
        cacheList: MutableList<StockList>,
        signalsMap: Map<String, Map<String, Signal>>,
    ) {
        for (index in cacheList.indices) {
            val stockList = cacheList[index]
            // The == true test turns a missing channel, a missing commKey or an unmet signal into
            // false.
            val isInDanielReverseBullishCandlestick =
                signalsMap[DANIEL_REVERSE_BULLISH_CANDLESTICK]?.get(cacheList[index].commKey)
                    ?.isMeet() == true
            val isInDanielReverseBearishCandlestick =
                signalsMap[DANIEL_REVERSE_BEARISH_CANDLESTICK]?.get(cacheList[index].commKey)
                    ?.isMeet() == true
            val isInDanielBigSupport =
                signalsMap[DANIEL_BIG_SUPPORT]?.get(cacheList[index].commKey)
                    ?.isMeet() == true
            val isInDanielAboveOneYearMovingAverage =
                signalsMap[DANIEL_ABOVE_ONE_YEAR_MOVING_AVERAGE]?.get(cacheList[index].commKey)
                    ?.isMeet() == true
            // Checked only when the above signal is not met, so above takes priority: if both
            // signals are met, the column is 1, not -1.
            val isInDanielBelowOneYearMovingAverage =
                if (!isInDanielAboveOneYearMovingAverage) {
                    signalsMap[DANIEL_BELOW_ONE_YEAR_MOVING_AVERAGE]?.get(cacheList[index].commKey)
                        ?.isMeet() == true
                } else {
                    false
                }

            // Each flag becomes 1 when the stock's signal on that channel is met and 0 otherwise,
            // including when there is no signal. aboveOneYearMovingAverage is 1 for above, -1 for below and 0
            // for neither.
            cacheList[index] = stockList.copy(
                reverseBullishCandlestick = if (isInDanielReverseBullishCandlestick) 1 else 0,
                reverseBearishCandlestick = if (isInDanielReverseBearishCandlestick) 1 else 0,
                bigSupport = if (isInDanielBigSupport) 1 else 0,
                aboveOneYearMovingAverage = when {
                    isInDanielAboveOneYearMovingAverage -> 1
                    isInDanielBelowOneYearMovingAverage -> -1
                    else -> 0
                }
            )
        }
    }

    /**
     * Makes the same request as in subscribe, but launched in computeScope and not awaited; a
     * failed result becomes an empty list, which changes no rows but still causes a notify.
     * CleanData calls this.
     */
    private fun fetchStockCommodity() {
        computeScope.launch {
            (stockCommodityUseCase(
                clazz = StockCommodity::class,
                processingStep = listOf(),
                cacheStrategy = expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<StockCommodity>()
                ?: listOf<StockCommodity>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestStockCommodity(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of the market ranking for CleanData. A failure sends an empty list, which
     * leaves marketRank as CleanData reset it.
     */
    private fun fetchDanielInGroupMarketRanking() {
        computeScope.launch {
            (danielInGroupMarketRankingUseCase(
                DanielInGroupMarketRanking::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielInGroupMarketRanking>()
                ?: listOf<DanielInGroupMarketRanking>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielInGroupMarketRanking(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of the technology and chip distribution fields for CleanData, with the same
     * empty-list handling on failure.
     */
    private fun fetchDanielTechnologyAndChipDistribution() {
        computeScope.launch {
            (danielTechnologyAndChipDistributionUseCase(
                DanielTechnologyAndChipDistribution::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielTechnologyAndChipDistribution>()
                ?: listOf<DanielTechnologyAndChipDistribution>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielTechnologyAndChipDistribution(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of the operating margin decline rate for CleanData.
     */
    private fun fetchDanielOperatingProfit() {
        computeScope.launch {
            (danielOperatingProfitUseCase(
                DanielOperatingProfit::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielOperatingProfit>()
                ?: listOf<DanielOperatingProfit>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielOperatingProfit(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of group names for CleanData. It runs alongside fetchDanielGroup, so the
     * groups may be handled before rows regain their groupName, and those rows then get no group
     * statistics until another LatestDanielGroup arrives.
     */
    private fun fetchDanielGroupModel() {
        computeScope.launch {
            (danielGroupModelUseCase(
                DanielGroupModel::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielGroupModel>()
                ?: listOf<DanielGroupModel>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielGroupModel(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of group statistics for CleanData. They are applied only to rows whose
     * groupName is already set when the result is handled.
     */
    private fun fetchDanielGroup() {
        computeScope.launch {
            (danielGroupUseCase(
                DanielGroup::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielGroup>()
                ?: listOf<DanielGroup>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielGroup(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of the weak in-group ranking for CleanData.
     */
    private fun fetchDanielWithinCommunitiesWeakRanking() {
        computeScope.launch {
            (danielWithinCommunitiesWeakRankingUseCase(
                DanielWithinCommunitiesWeakRanking::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielWithinCommunitiesWeakRanking>()
                ?: listOf<DanielWithinCommunitiesWeakRanking>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielWithinCommunitiesWeakRanking(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Launched reload of the strong in-group ranking for CleanData.
     */
    private fun fetchDanielWithinCommunitiesStrongRanking() {
        computeScope.launch {
            (danielWithinCommunitiesStrongRankingUseCase(
                DanielWithinCommunitiesStrongRanking::class,
                listOf(),
                expireOnEightThirtyEverydayStrategy
            ).getOrNull()
                ?.filterIsInstance<DanielWithinCommunitiesStrongRanking>()
                ?: listOf<DanielWithinCommunitiesStrongRanking>()).also { list ->
                    cacheAndNotifyActor.send(
                        StockListAllRepositoryImpl.Action.LatestDanielWithinCommunitiesStrongRanking(
                            list
                        )
                    )
                }
        }
    }

    /**
     * Copies the price and volume fields together with serialNumber, so the next comparison in the
     * actor is against this event's number. Name, ranking and signal columns are kept.
     */
    private fun StockList.updateShowDataBy(
        stockCalculation: StockCalculationStockList,
    ): StockList {
        return copy(
            serialNumber = stockCalculation.serialNumber,
            open = stockCalculation.open,
            high = stockCalculation.high,
            low = stockCalculation.low,
            dealPrice = stockCalculation.dealPrice,
            changeRate = stockCalculation.changeRate,
            change = stockCalculation.change,
            totalVolume = stockCalculation.totalVolume,
            totalAskVolume = stockCalculation.totalAskVolume,
            totalBidVolume = stockCalculation.totalBidVolume,
            turnoverRate = stockCalculation.turnoverRate
        )
    }

    /**
     * Calls onLatest on each listener in registration order, all on the actor coroutine, so a slow
     * listener delays the next message.
     */
    private fun List<StockListTargetListener>.notify(latest: List<StockList>) {
        forEach {
            it.onLatest(latest)
        }
    }

    /**
     * True once every tracked channel has a response or timeout. A channel added by
     * AddSubscriberAndInitResource that is still pending keeps the result false.
     */
    private fun isAllSubscribed(subscriberChannelMap: Map<String, SubscribeState>): Boolean {
        return subscriberChannelMap.values.all { it.requested }
    }

    /**
     * Fetches the latest signals for channels that are requested but not yet loaded, and stores
     * them in signalMap keyed by channel and then by commKey. It runs inside the actor, so the
     * actor waits on the signal use case before it takes the next message.
     */
    private suspend fun getSubscribedChannelLatest(
        subscriberChannelMap: MutableMap<String, SubscribeState>,
        signalMap: MutableMap<String, MutableMap<String, Signal>>,
    ) {
        // Example: with A loaded, B requested but not loaded, and C still pending, only B is
        // requested.
        val subscribedChannels = subscriberChannelMap
            .mapNotNull { (channel, subscribeState) ->
                if (subscribeState.requested && !subscribeState.hasLatest) {
                    channel
                } else {
                    null
                }
            }
        // On success, every returned channel is marked hasLatest, so later all-subscribed events
        // skip it. On failure the states are left unchanged, so the same channels are requested
        // again the next time every channel is requested. Meanwhile each of them gets an empty
        // entry, so its live signals are kept.
        signalUseCase(channels = subscribedChannels, cacheStrategy = signalStrategy).fold(
            onSuccess = { channelSignalMap ->
                channelSignalMap.forEach {
                    // A returned channel that has no state entry is added as requested, subscribed
                    // and loaded.
                    val value = subscriberChannelMap[it.key]
                        ?.copy(hasLatest = true) ?: SubscribeState(
                        requested = true,
                        subscribed = true,
                        hasLatest = true
                    )
                    // After the loop, the entries of all requested channels are removed before the
                    // new ones are put. A requested channel missing from the response therefore
                    // ends up with no entry, and its live signals are dropped. associateBy keeps
                    // the last signal when two share a commKey.
                    subscriberChannelMap[it.key] = value
                }
                subscribedChannels.forEach { channel ->
                    signalMap.remove(channel)
                }
                val commodityMap = channelSignalMap.mapValues { signals ->
                    signals.value.associateBy { signal -> signal.commKey }.toMutableMap()
                }
                signalMap.putAll(commodityMap)
            }, onFailure = {
                subscribedChannels.forEach { channel ->
                    signalMap.getOrPut(channel) { mutableMapOf() }
                }
            }
        )
    }

    /**
     * The messages the actor understands. Every change to rows, listeners or signal state goes
     * through one of these.
     */
    internal sealed class Action {
        class AddSubscribe(val subscriber: StockListTargetListener) : Action()
        class RealTime(val information: AdditionalInformation) : Action()
        /**
         * Clear removes listeners, rows and every signal subscription.
         */
        object Clear : Action()
        /**
         * CleanData keeps listeners and row keys and reloads the daily data.
         */
        object CleanData : Action()
        /**
         * Snapshot from the feed's onLatest, already filtered to stock calculation items.
         */
        class LatestStockCalculation(val stockCalculations: List<StockCalculationStockList>) :
            Action()

        class LatestStockCommodity(val stockCommodities: List<StockCommodity>) : Action()
        class LatestDanielInGroupMarketRanking(val danielInGroupMarketRankings: List<DanielInGroupMarketRanking>) :
            Action()

        class LatestDanielTechnologyAndChipDistribution(val danielTechnologyAndChipDistributions: List<DanielTechnologyAndChipDistribution>) :
            Action()

        class LatestDanielOperatingProfit(val danielOperatingProfits: List<DanielOperatingProfit>) :
            Action()

        class LatestDanielGroupModel(val danielGroupModels: List<DanielGroupModel>) : Action()
        class LatestDanielGroup(val danielGroups: List<DanielGroup>) : Action()
        class LatestDanielWithinCommunitiesWeakRanking(val danielWithinCommunitiesWeakRankings: List<DanielWithinCommunitiesWeakRanking>) :
            Action()

        class LatestDanielWithinCommunitiesStrongRanking(val danielWithinCommunitiesStrongRankings: List<DanielWithinCommunitiesStrongRanking>) :
            Action()

        /**
         * Channel ids to subscribe. Ids already requested or pending are skipped.
         */
        class AddSubscriberAndInitResource(val channels: List<String>) :
            Action() // 訂閱尚未請求過的信號頻道
        /**
         * Channel ids to unsubscribe and forget.
         */
        class RemoveChannel(val channels: List<String>) : Action()
        /**
         * Sent by SignalRepositoryListener when the channel subscription succeeds.
         */
        class SubscribeSuccess(val channel: String) : Action()
        /**
         * Sent on an explicit failure, on an error, or when the 10 second timeout fires.
         */
        class SubscribeFailed(val channel: String) : Action()
        /**
         * One live signal, stored by its channelId and commKey.
         */
        class RealTimeSignal(val signal: Signal) : Action()
    }

    /**
     * A fresh entry has all three flags false. requested means a response or timeout has arrived,
     * subscribed means that response was a success, and hasLatest means the channel's snapshot has
     * been stored.
     */
    private data class SubscribeState(
        val requested: Boolean = false,
        val subscribed: Boolean = false,
        val hasLatest: Boolean = false
    )

    /**
     * Callback for one signal channel. Its timeout starts as soon as the object is built, so it is
     * built just before the subscribe call. Every callback other than onInformation cancels the
     * timeout and reports to the actor from a new coroutine.
     */
    inner class SignalRepositoryListener(internal val channel: String) :
        AdditionalInformationWebSocketListener {
        // 訂閱逾時視為訂閱失敗
        private val timeOutJob = computeScope.launch {
            // 10 seconds is 10,000 ms. If no callback cancels the job first, the channel is
            // reported as failed.
            delay(TimeUnit.SECONDS.toMillis(10))
            cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.SubscribeFailed(channel))
        }

        /**
         * Cancelling the timeout stops a later SubscribeFailed for this channel, unless it has
         * already been sent.
         */
        override fun onSubscribed() {
            timeOutJob.cancel()
            computeScope.launch {
                cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.SubscribeSuccess(channel))
            }
            println("signal subscribed $channel")
        }

        override fun onSubscribeFailed() {
            timeOutJob.cancel()
            computeScope.launch {
                cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.SubscribeFailed(channel))
            }
            println("signal subscribe failed $channel")
        }

        /**
         * Information that is not a Signal is ignored.
         */
        override fun onInformation(information: AdditionalInformation) {
            (information as? Signal)?.let {
                computeScope.launch {
                    cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.RealTimeSignal(it))
                }
            }
        }

        /**
         * An error is reported as a failed subscribe, whether it comes before or after the
         * subscription succeeded.
         */
        override fun onError(throwable: Throwable) {
            timeOutJob.cancel()
            computeScope.launch {
                cacheAndNotifyActor.send(StockListAllRepositoryImpl.Action.SubscribeFailed(channel))
            }
            throwable.printStackTrace()
        }
    }

    /**
     * Signal channel ids. subscribe requests all five, and mapCacheList reads each one into a row
     * column, with the last two combined into aboveOneYearMovingAverage.
     */
    companion object {
        private const val DANIEL_REVERSE_BULLISH_CANDLESTICK = "9000068"
        private const val DANIEL_REVERSE_BEARISH_CANDLESTICK = "9000069"
        private const val DANIEL_BIG_SUPPORT = "9000070"
        private const val DANIEL_ABOVE_ONE_YEAR_MOVING_AVERAGE = "9000071"
        private const val DANIEL_BELOW_ONE_YEAR_MOVING_AVERAGE = "9000072"
    }
}
