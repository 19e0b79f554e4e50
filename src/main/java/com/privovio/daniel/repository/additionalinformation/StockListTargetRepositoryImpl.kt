/*
 * Keeps a list of stock details, one per commodity key, and sends the whole list to every
 * registered listener after each change. subscribe adds empty slots for the keys and opens a
 * realtime subscription for each key that has none yet. It then loads commodity reference data.
 * Realtime calculations and commodity data are merged into the slots. One actor coroutine owns the
 * listener list, the cache list and the key-to-index map, and applies each Action in the order it
 * was sent. unSubscribe closes the realtime subscriptions and sends Clear, which empties all actor
 * state.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.StockDetail
import com.privovio.daniel.model.additionalinformation.information.StockCalculationStockDetail
import com.privovio.daniel.model.additionalinformation.information.StockCommodity
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StockListTargetRepositoryImpl(
    private val stockCalculationSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val stockCalculationUnsubscribeUseCase: UnsubscribeUseCase,
    private val stockCommodityUseCase: GetAllUseCase,
    private val gson: Gson = RepositoryFactory.gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : StockListTargetRepository {
    /**
     * These strategies are handed to the subscribe use case and to the commodity use case to
     * control how those calls reuse cached results.
     */
    private val stockCalculationStrategy = CacheStrategy.Plus(5L, TimeUnit.MINUTES)
    private val stockCommodityStrategy = CacheStrategy.OneDay(510, TimeUnit.MINUTES)
    /**
     * The same key path is given to both the subscribe and the unsubscribe use case.
     */
    private val keyNamePathCommodityAndCommKey = listOf("Commodity", "CommKey")
    /**
     * Holds every key passed to subscribe, duplicates included; unSubscribe walks it and then
     * clears it.
     */
    private val subscribedCommKeys = mutableListOf<String>()
    /**
     * A key present here already has an open realtime subscription, so later subscribe calls skip
     * it; unSubscribe removes the entries.
     */
    private val repositoryListenerMap = mutableMapOf<String, AdditionalInformationWebSocketListener>()
    /**
     * With SupervisorJob, a failing launched child does not cancel the scope, so the actor keeps
     * running.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * 快取並通知
     *
     * relation:
     * 1. [Action.Init.commKeys] 與 [Action.LatestStockCalculation.stockCalculations] 會鍵值對
     * 2. [Action.Init.commKeys] 與 [Action.LatestStockCommodity.stockCommodities] 會鍵值對
     */
    private val cacheAndNotifyActor: SendChannel<Action> = cacheAndNotify(computeScope)

    override suspend fun subscribe(
        listener: StockListTargetListener,
        commKeys: List<String>
    ) = withContext(dispatcher) {
        // AddSubscribe is sent before Init so the new listener receives the snapshot with the new
        // empty slots. Init is sent before any realtime subscription is opened, because RealTime
        // for a key without a slot is dropped.
        subscribedCommKeys.addAll(commKeys)
        cacheAndNotifyActor.send(Action.AddSubscribe(listener))
        cacheAndNotifyActor.send(Action.Init(commKeys))

        // Each new key subscribes in its own async block, so the calls run concurrently. awaitAll
        // holds the commodity fetch until every one has returned. A key repeated in the same list
        // is skipped after its first occurrence, because the map entry is put before async starts.
        commKeys.mapNotNull { commKey ->
            // 已有監聽者的商品不重複訂閱
            if (repositoryListenerMap.containsKey(commKey)) {
                null
            } else {
                val repositoryListener = RepositoryListener(commKey)
                repositoryListenerMap[commKey] = repositoryListener
                async {
                    // The target is a JSON array holding only this key, for example ["A"] for key
                    // A.
                    val queryArgs = listOf(commKey)
                    val queryArgsJson = gson.toJson(queryArgs)
                    stockCalculationSubscribeUseCase.invoke(
                        listener = repositoryListener,
                        clazz = StockCalculationStockDetail::class,
                        providerType = ProviderType.I_REALTIME_PROVIDER,
                        keyNamePath = keyNamePathCommodityAndCommKey,
                        key = commKey,
                        targets = queryArgsJson,
                        strategy = stockCalculationStrategy
                    )
                    // Returning Unit makes every block a Deferred<Unit>, whatever invoke returns.
                    Unit
                }
            }
        }.awaitAll()

        // If the result holds no value, an empty list is sent; the actor then makes no changes but
        // still notifies the listeners.
        val stockCommodityResult = stockCommodityUseCase.invoke(
            clazz = StockCommodity::class,
            processingStep = emptyList(),
            cacheStrategy = stockCommodityStrategy
        )
        val stockCommodities = stockCommodityResult.getOrNull()?.filterIsInstance<StockCommodity>()
            ?: emptyList()
        cacheAndNotifyActor.send(Action.LatestStockCommodity(stockCommodities))
    }

    /**
     * NonCancellable lets the unsubscribe calls and the Clear send finish even if the caller is
     * cancelled.
     */
    override suspend fun unSubscribe() = withContext(NonCancellable) {
        subscribedCommKeys.forEach { subscribedCommKey ->
            repositoryListenerMap.remove(subscribedCommKey)?.let {
                stockCalculationUnsubscribeUseCase.invoke(
                    listener = it,
                    clazz = StockCalculationStockDetail::class,
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePathCommodityAndCommKey,
                    key = subscribedCommKey
                )
            }
        }
        subscribedCommKeys.clear()
        cacheAndNotifyActor.send(Action.Clear)
    }

    /**
     * This launches rather than sending inline because it is called from inside the actor. A send
     * from there would wait on the actor itself.
     */
    private fun fetchStockCommodity() {
        computeScope.launch {
            val stockCommodityResult = stockCommodityUseCase.invoke(
                clazz = StockCommodity::class,
                processingStep = emptyList(),
                cacheStrategy = stockCommodityStrategy
            )
            val stockCommodities =
                stockCommodityResult.getOrNull()?.filterIsInstance<StockCommodity>()
                    ?: emptyList()
            cacheAndNotifyActor.send(Action.LatestStockCommodity(stockCommodities))
        }
    }

    private fun cacheAndNotify(
        scope: CoroutineScope
    ) = scope.actor<Action> {
        // These three collections are touched only inside this coroutine. cacheIndexMap maps a
        // commKey to its slot in cache.
        val subscribers = mutableListOf<StockListTargetListener>()
        val cache = mutableListOf<StockDetail>()
        val cacheIndexMap = mutableMapOf<String, Int>()
        for (action in channel) {
            when (action) {
                is Action.LatestStockCalculation -> {
                    // Only keys that already have a slot are updated, and only with a strictly
                    // higher serialNumber. With a cached serial of 5, a latest serial of 5 is
                    // ignored and 6 is applied.
                    action.stockCalculations.forEach { latest ->
                        cacheIndexMap[latest.commKey]
                            ?.let { cache[it] }
                            ?.let { cacheData ->
                                if (cacheData.serialNumber < latest.serialNumber) {
                                    cacheIndexMap[latest.commKey]
                                        ?.also { cache[it] = updateShowDataBy(cacheData, latest) }
                                }
                            }
                    }
                    // Listeners get a copy, so later changes to the cache do not alter a list they
                    // already hold. They are notified even when nothing changed.
                    notify(subscribers, cache.toList())
                }
                is Action.LatestStockCommodity -> {
                    // Commodity fields overwrite the slot with no serialNumber check; keys without
                    // a slot are ignored.
                    action.stockCommodities.forEach { latest ->
                        cacheIndexMap[latest.commKey]?.let {
                            val cacheData = cache[it]
                            cache[it] = cacheData.copy(
                                commName = latest.commName,
                                limitUp = latest.limitUp,
                                limitDown = latest.limitDown,
                                refPrice = latest.refPrice
                            )
                        }
                    }
                    notify(subscribers, cache.toList())
                }
                is Action.RealTime -> {
                    val cacheIndex = cacheIndexMap[action.commKey]
                    val information = action.information
                    // An update of another information type, or for an unknown key, leaves the
                    // cache unchanged, but listeners are still notified.
                    if (cacheIndex != null && information is StockCalculationStockDetail) {
                        val cacheData = cache[cacheIndex]
                        if (cacheData.serialNumber < information.serialNumber) {
                            val newShowData = updateShowDataBy(cacheData, information)
                            cache[cacheIndex] = newShowData
                        }
                    }
                    notify(subscribers, cache.toList())
                }
                is Action.AddSubscribe -> {
                    subscribers.add(action.subscriber)
                }
                // Every slot is reset to a bare entry that keeps its key and position, and the
                // index map is rebuilt from the new list. Commodity data is then fetched again; no
                // notify happens here.
                Action.CleanData -> {
                    cache.map {
                        StockDetail(commKey = it.commKey)
                    }.also { newCache ->
                        val mapData = newCache.mapIndexed { index, cacheData ->
                            cacheData.commKey to index
                        }
                        cache.clear()
                        cache.addAll(newCache)
                        cacheIndexMap.clear()
                        cacheIndexMap.putAll(mapData)
                        fetchStockCommodity()
                    }
                }
                // Dropping subscribers means later callbacks still reach the actor but notify
                // nobody, and their keys no longer match any slot.
                Action.Clear -> {
                    subscribers.clear()
                    cache.clear()
                    cacheIndexMap.clear()
                }
                is Action.Init -> {
                    // Each commKey is mapped to its position in the cache after the entries already
                    // there, for example the keys A and B on an empty cache give A to 0 and B to 1.
                    action.commKeys.mapIndexed { index, s ->
                        s to (cache.size + index)
                    }.also {
                        // If a key already has a slot, a new slot is still added and putAll points
                        // the key at it; the old slot stays in the list but gets no further
                        // updates. With cache [A], Init [A] gives two A slots and A to 1.
                        val newCache = it.map { mapData ->
                            mapData.first
                        }.map { commKey ->
                            StockDetail(commKey)
                        }
                        cacheIndexMap.putAll(it.toMap())
                        cache.addAll(newCache)
                        notify(subscribers, cache.toList())
                    }
                }
            }
        }
    }

    /**
     * Listeners are called inside the actor, so a slow onLatest delays every later Action.
     */
    private fun notify(listeners: List<StockListTargetListener>, latest: List<StockDetail>) {
        listeners.forEach {
            it.onLatest(latest)
        }
    }

    private fun updateShowDataBy(
        cacheData: StockDetail,
        information: StockCalculationStockDetail
    ): StockDetail {
        // Only trading fields and serialNumber are replaced, so the next comparison uses this
        // serial. commKey and the commodity fields (name, limits, reference price) are kept.
        return cacheData.copy(
            changeRate = information.changeRate,
            timeStamp = information.timeStamp,
            serialNumber = information.serialNumber,
            open = information.open,
            high = information.high,
            low = information.low,
            dealPrice = information.dealPrice,
            change = information.change,
            volume = information.volume,
            totalVolume = information.totalVolume,
            totalAmount = information.totalAmount,
            totalBidVolume = information.totalBidVolume,
            totalAskVolume = information.totalAskVolume
        )
    }

    /**
     * Forwards socket callbacks for one key into the actor. It launches because these callbacks
     * cannot suspend on send.
     */
    private inner class RepositoryListener(
        private val commKey: String
    ) : AdditionalInformationTargetListener {
        override fun onSubscribed() {
            println("subscribe $commKey success")
        }

        override fun onSubscribeFailed() {
            println("subscribe $commKey failed")
        }

        override fun onInformation(information: AdditionalInformation) {
            computeScope.launch {
                cacheAndNotifyActor.send(
                    Action.RealTime(
                        commKey = commKey,
                        information = information
                    )
                )
            }
        }

        /**
         * This does not use the listener's own commKey: each item is matched by its own commKey,
         * and items of other types are discarded.
         */
        override fun onLatest(data: List<AdditionalInformation>) {
            computeScope.launch {
                val latest = data.filterIsInstance<StockCalculationStockDetail>()
                cacheAndNotifyActor.send(
                    Action.LatestStockCalculation(latest)
                )
            }
        }

        /**
         * Errors are only printed; no retry happens and the cache is not changed.
         */
        override fun onError(throwable: Throwable) {
            println("error: $throwable $commKey")
            throwable.printStackTrace()
        }
    }

    /**
     * Messages handled one at a time by the actor in cacheAndNotify.
     */
    private sealed class Action {
        class AddSubscribe(val subscriber: StockListTargetListener) : Action()
        object Clear : Action()
        object CleanData : Action()
        class Init(val commKeys: List<String>) : Action()
        class RealTime(val commKey: String, val information: AdditionalInformation) : Action()
        class LatestStockCalculation(val stockCalculations: List<StockCalculationStockDetail>) :
            Action()

        class LatestStockCommodity(val stockCommodities: List<StockCommodity>) : Action()
    }
}
