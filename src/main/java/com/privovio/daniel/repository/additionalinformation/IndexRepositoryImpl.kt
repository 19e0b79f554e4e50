/*
 * Keeps a live list of index quotes for a set of commodity keys and pushes each new snapshot to
 * registered listeners. subscribe records the keys, registers the caller and seeds placeholder
 * entries through an actor, then subscribes one RepositoryListener per key that is not yet
 * tracked. Those listeners turn incoming data into actions sent to the actor, which alone holds
 * the subscriber list, the index list and the key-to-position map, and handles actions one at a
 * time. unSubscribe releases every tracked listener and sends Clear, which empties all actor state
 * including subscribers, so a later subscribe starts from nothing.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.Index
import com.privovio.daniel.model.additionalinformation.information.IndexCalculation
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.RepositoryFactory
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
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

class IndexRepositoryImpl(
    private val indexCalculationSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val indexCalculationUnsubscribeUseCase: UnsubscribeUseCase,
    private val gson: Gson = RepositoryFactory.gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : StockListRepository {

    /**
     * Passed unchanged as the cache strategy to every subscribe use-case call.
     */
    private val indexCalculationStrategy = CacheStrategy.Plus(5, TimeUnit.MINUTES)
    /**
     * Passed as keyNamePath to both the subscribe and unsubscribe use cases, so the two calls
     * describe the key the same way.
     */
    private val keyNamePathCommodityAndCommKey = listOf("Commodity", "CommKey")
    /**
     * Holds every key passed to subscribe, including repeats. unSubscribe walks this list and then
     * empties it.
     */
    private val subscribedCommKeys = mutableListOf<String>()
    /**
     * One listener per key. A key already present is not subscribed again, and unSubscribe needs
     * the same listener instance to unsubscribe it.
     */
    private val repositoryListenerMap = mutableMapOf<String, AdditionalInformationWebSocketListener>()

    /**
     * SupervisorJob keeps one failed child coroutine, such as a failed send from a listener
     * callback, from cancelling the scope and the actor in it.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Created once per repository. Every change to the cached indices goes through this channel,
     * so that state is touched only by the actor's coroutine.
     */
    private val cacheAndNotifyActor = computeScope.cacheAndNotify()

    /**
     * 訂閱清單資料流。^_^
     */
    override suspend fun subscribe(listener: StockListTargetListener, commKeys: List<String>): Unit = withContext(dispatcher) {
        // The keys are recorded before any subscribe call starts, so a later unSubscribe can find
        // them.
        subscribedCommKeys.addAll(commKeys)
        // AddSubscribe is sent before Init, so the new listener is already registered when Init
        // notifies with the placeholder entries.
        cacheAndNotifyActor.send(Action.AddSubscribe(listener))
        cacheAndNotifyActor.send(Action.Init(commKeys))

        val listenCommKeyFlow = commKeys.map { commKey ->
            if (repositoryListenerMap.containsKey(commKey).not()) {
                val repositoryListener = RepositoryListener(commKey)
                // The listener is stored before its async call starts. A key repeated later in the
                // same list, or in a later subscribe, then takes the null branch and is not
                // subscribed twice.
                repositoryListenerMap[commKey] = repositoryListener
                async {
                    // targets is a one-element JSON array holding just this key.
                    val compareValueJson: String = gson.toJson(listOf(commKey))
                    indexCalculationSubscribeUseCase.invoke(
                        listener = repositoryListener,
                        clazz = IndexCalculation::class,
                        providerType = ProviderType.I_REALTIME_PROVIDER,
                        keyNamePath = keyNamePathCommodityAndCommKey,
                        key = commKey,
                        targets = compareValueJson,
                        strategy = indexCalculationStrategy
                    )
                }
            } else {
                null
            }
        }.filterNotNull()

        // subscribe returns only after every newly started use-case call finishes. An exception
        // from any of them propagates out of subscribe.
        listenCommKeyFlow.toMutableList().awaitAll()
    }

    /**
     * 取消訂閱清單資料流。^_^
     */
    override suspend fun unSubscribe() = withContext(NonCancellable) {
        subscribedCommKeys.forEach { commKey ->
            val repositoryListener = repositoryListenerMap.remove(commKey) ?: return@forEach
            indexCalculationUnsubscribeUseCase.invoke(
                listener = repositoryListener,
                clazz = IndexCalculation::class,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = keyNamePathCommodityAndCommKey,
                key = commKey
            )
        }
        subscribedCommKeys.clear()
        // Clear also drops every subscriber, so callers must subscribe again to receive updates.
        cacheAndNotifyActor.send(Action.Clear)
    }

    /**
     * 1. 訂閱者可成功接收到最新一包資料。
     * 2. 更新訂閱者資料集合，會通知最新整包資料。
     * 3. 清除現有資料集合。
     * 4. 收到最後一檔成交，商品代碼存在且序號較新就更新，並通知訂閱者。
     * 5. 清快取。
     */
    private fun CoroutineScope.cacheAndNotify(): SendChannel<Action> = actor {

        // These three collections are local to the actor, so only this loop reads or writes them.
        val subscribers = mutableListOf<StockListTargetListener>()
        val indices = mutableListOf<Index>()
        val commKeyPositionMap = mutableMapOf<String, Int>() // key：指數代號，value：指數陣列位置

        // Each call passes a fresh copy made with toList, so subscribers do not see later changes
        // to indices.
        fun notify(latest: List<Index>) {
            subscribers.forEach { subscriber ->
                subscriber.onLatest(latest)
            }
        }

        for (action in channel) {
            when (action) {
                is Action.Init -> {
                    // Positions are computed before addAll appends, so they continue after
                    // existing entries. With 2 entries cached, Init(["A","B"]) maps A to 2 and B
                    // to 3. A repeated key maps to its last position.
                    indices.addAll(action.commKeys.mapIndexed { index, commKey ->
                        commKeyPositionMap[commKey] = indices.size + index
                        Index(commKey = commKey)
                    })
                    notify(indices.toList())
                }
                is Action.CleanData -> {
                    // Keeps the same keys in the same order but resets every entry to an Index
                    // built from its key alone. The position map is then rebuilt from the new list
                    // order. No notification is sent.
                    val cleanIndices = indices.map {
                        Index(commKey = it.commKey)
                    }
                    indices.clear()
                    indices.addAll(cleanIndices)

                    commKeyPositionMap.clear()
                    commKeyPositionMap.putAll(cleanIndices.mapIndexed { index, cleanIndex ->
                        (cleanIndex.commKey to index)
                    })
                }
                is Action.Clear -> {
                    subscribers.clear()
                    indices.clear()
                    commKeyPositionMap.clear()
                }
                is Action.AddSubscribe -> {
                    subscribers.add(action.subscriber)
                }
                is Action.RealTime -> {
                    val information: AdditionalInformation? = action.information
                    val position: Int? = commKeyPositionMap[action.commKey]
                    val tick: IndexCalculation? = information as? IndexCalculation
                    // The update needs both a known key and data that is an IndexCalculation.
                    // Anything else leaves the list unchanged.
                    if (position != null && tick != null) {
                        val existIndex = indices[position]
                        // Only a strictly newer serial number replaces the entry. With a stored
                        // serial of 10, a tick with 11 updates it, while 10 or lower is ignored.
                        if (existIndex.serialNumber < tick.serialNumber) {
                            // 商品代碼存在，序號較新，更新報價資料。
                            val newIndex = existIndex.updateShowDataBy(tick)
                            indices[position] = newIndex
                        }
                    }
                    // Subscribers are notified even when nothing changed.
                    notify(indices.toList())
                }
                is Action.LatestIndexCalculation -> {
                    // Applies a whole batch with the same serial-number rule, then sends a single
                    // notification after all the updates.
                    action.indexCalculations.forEach {
                        val position: Int? = commKeyPositionMap[it.commKey]
                        if (position != null) {
                            val existIndex = indices[position]
                            if (existIndex.serialNumber < it.serialNumber) {
                                // 商品代碼存在，序號較新，更新報價資料。
                                val newIndex = existIndex.updateShowDataBy(it)
                                indices[position] = newIndex
                            }
                        }
                    }
                    notify(indices.toList())
                }
            }
        }
    }

    /**
     * 綁定資料
     *
     * @param tick [IndexCalculation]
     * @return 回傳指數類別
     */
    private fun Index.updateShowDataBy(tick: IndexCalculation): Index {
        // Overwrites only these quote fields from the tick. commKey and any other Index fields
        // keep their current values.
        return copy(
            serialNumber = tick.serialNumber,
            open = tick.open,
            high = tick.high,
            low = tick.low,
            dealPrice = tick.dealPrice,
            totalAmount = tick.totalAmount,
            change = tick.change,
            changeRate = tick.changeRate,
            upQty = tick.upQty,
            downQty = tick.downQty
        )
    }

    /**
     * Bridges use-case callbacks for one key into actor actions.
     */
    private inner class RepositoryListener(private val commKey: String) : AdditionalInformationTargetListener {

        override fun onSubscribed() {
            println("subscribe $commKey success")
        }

        override fun onSubscribeFailed() {
            println("subscribe $commKey failed")
        }

        override fun onInformation(information: AdditionalInformation) {
            // The callback cannot suspend, so the send runs in a coroutine in computeScope. Sends
            // from separate launches are not guaranteed to reach the actor in callback order, but
            // the serial-number check discards older ticks.
            computeScope.launch {
                cacheAndNotifyActor.send(Action.RealTime(commKey = commKey, information = information))
            }
        }

        override fun onError(throwable: Throwable) {
            println("error: $throwable $commKey")
            throwable.printStackTrace()
        }

        override fun onLatest(data: List<AdditionalInformation>) {
            computeScope.launch {
                // Drops any item that is not an IndexCalculation. The actor then matches each
                // remaining item by its own commKey.
                val indexCalculations = data.filterIsInstance<IndexCalculation>()
                cacheAndNotifyActor.send(Action.LatestIndexCalculation(indexCalculations = indexCalculations))
            }
        }
    }

    /**
     * Messages the actor handles one at a time, in the order it receives them.
     */
    private sealed class Action {
        class Init(val commKeys: List<String>) : Action()

        object CleanData : Action()

        object Clear : Action()

        class AddSubscribe(val subscriber: StockListTargetListener) : Action()

        class RealTime(val commKey: String, val information: AdditionalInformation) : Action()
        class LatestIndexCalculation(val indexCalculations: List<IndexCalculation>) : Action()
    }
}
