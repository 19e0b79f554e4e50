/*
 * Keeps one live order-book snapshot, with five buy and five sell price and quantity levels, and
 * pushes every update to the registered SingleStockListener objects. subscribe records the key and
 * listener under a mutex, then calls the subscribe use case once per new key with a
 * RepositoryListener. That listener forwards incoming data as messages to an actor. The actor
 * alone owns the listener list and the snapshot and applies messages one at a time. unSubscribe,
 * under the same mutex, unregisters each recorded key, clears the keys and tells the actor to drop
 * its listeners and reset the snapshot.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.StockEntrustRealTime
import com.privovio.daniel.model.additionalinformation.information.StockEntrust
import com.privovio.daniel.model.listener.SingleStockListener
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.usecase.GetTargetAfterSubscribeTargetUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StockEntrustRepositoryImpl(
    private val stockEntrustSubscribeUseCase: GetTargetAfterSubscribeTargetUseCase,
    private val stockEntrustUnsubscribeUseCase: UnsubscribeUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : StockDetailRealtimeRepository {
    /**
     * Passed only to the subscribe use case, with a five-minute duration.
     */
    private val stockEntrustStrategy: CacheStrategy.Plus =
        CacheStrategy.Plus(duration = 5, timeUnit = TimeUnit.MINUTES)
    /**
     * The same path goes to both subscribe and unsubscribe, so a key is unregistered with the path
     * it was registered with.
     */
    private val keyNamePathKey: List<String> = listOf("Commodity", "CommKey")

    /**
     * A key subscribed twice is stored twice, and unSubscribe has to tolerate that.
     */
    private val subscribedCommKeys: MutableList<String> = mutableListOf()
    /**
     * An entry means the subscribe use case has already been called for that key, so a repeat
     * subscribe only adds the new listener to the actor.
     */
    private val repositoryListenerMap: MutableMap<String, AdditionalInformationWebSocketListener> =
        mutableMapOf()
    /**
     * SupervisorJob keeps one failed child launch from cancelling the scope and the actor inside
     * it.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Declared after computeScope because property initializers run in order, and the actor needs
     * the scope.
     */
    private val cacheAndNotifyActor = cacheAndNotify(computeScope)

    /**
     * Guards the two plain mutable collections above, which both subscribe and unSubscribe change.
     */
    private val subscriptionMutex = Mutex()

    override suspend fun subscribe(listener: SingleStockListener, commKey: String) {
        // The lock is held until awaitAll returns, so a concurrent unSubscribe waits for the
        // subscribe call to finish.
        withContext(dispatcher) { subscriptionMutex.withLock {
            subscribedCommKeys.add(commKey)
            // Sent before the key's RepositoryListener exists, so the actor sees this listener
            // before any data for the key.
            cacheAndNotifyActor.send(Action.AddSubscribe(listener))

            // targets receives this list's toString, for example "[ABC]" for key "ABC".
            val providerTypeCommKeys = arrayListOf(commKey)
            providerTypeCommKeys
                .mapNotNull { key ->
                    if (repositoryListenerMap.containsKey(key) == false) {
                        val newInformationListener = RepositoryListener(key)
                        repositoryListenerMap[key] = newInformationListener
                        // These async children belong to the withContext scope, so awaitAll waits
                        // for them and any failure propagates to the caller.
                        async {
                            stockEntrustSubscribeUseCase(
                                listener = newInformationListener,
                                clazz = StockEntrust::class,
                                providerType = com.privovio.domain_additionalinformation.data.ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = keyNamePathKey,
                                key = key,
                                targets = providerTypeCommKeys.toString(),
                                strategy = stockEntrustStrategy
                            )
                        }
                    } else {
                        // An already registered key yields no Deferred, and awaitAll on the empty
                        // list returns at once.
                        null
                    }
                }
                .awaitAll()
        } }
    }

    override suspend fun unSubscribe() {
        // NonCancellable lets the cleanup finish even when the calling coroutine is cancelled.
        withContext(NonCancellable) { subscriptionMutex.withLock {
            subscribedCommKeys.forEach { commKey ->
                val webSocketListener =
                    repositoryListenerMap.remove(commKey) ?: return@forEach
                stockEntrustUnsubscribeUseCase(
                    listener = webSocketListener,
                    clazz = StockEntrust::class,
                    providerType = com.privovio.domain_additionalinformation.data.ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePathKey,
                    key = commKey
                )
            }
            subscribedCommKeys.clear()

            // Sent only after every key is unregistered. It empties the actor's listener list and
            // resets the snapshot.
            cacheAndNotifyActor.send(Action.Clear)
        } }
    }

    private sealed class Action {
        class AddSubscribe(val subscriber: SingleStockListener) : Action()
        /**
         * Resets the snapshot but keeps the listeners.
         */
        object CleanData : Action()
        object Clear : Action()
        class RealTime(val information: AdditionalInformation) : Action()
        class LatestStockEntrust(val stockEntrusts: List<StockEntrust>) : Action()
    }

    // Serializes subscriber bookkeeping, cache updates and notifications through one channel
    private fun cacheAndNotify(scope: CoroutineScope): SendChannel<Action> {
        // An actor created with the default capacity is a rendezvous channel, so each send
        // suspends until the loop takes the message.
        return scope.actor {
            val subscribes: MutableList<SingleStockListener> = mutableListOf()
            // Starts from a default instance, so listeners can get default fields until data
            // arrives.
            var showStockEntrust: StockEntrustRealTime = StockEntrustRealTime()
            for (action in channel) {
                when (action) {
                    is Action.AddSubscribe -> {
                        subscribes.add(action.subscriber)
                    }
                    Action.CleanData -> {
                        showStockEntrust = StockEntrustRealTime()
                    }
                    Action.Clear -> {
                        subscribes.clear()
                        showStockEntrust = StockEntrustRealTime()
                    }
                    is Action.RealTime -> {
                        val realTimeStockEntrust = action.information
                        // Information of any other type leaves the snapshot as it is, but
                        // listeners are still notified with it.
                        if (realTimeStockEntrust is StockEntrust) {
                            showStockEntrust = updateShowDataBy(showStockEntrust, realTimeStockEntrust)
                        }
                        subscribes.notify(showStockEntrust)
                    }
                    is Action.LatestStockEntrust -> {
                        // Applied in list order, and each copy overwrites the same fields, so the
                        // last element decides them. An empty list still notifies with the
                        // unchanged snapshot.
                        action.stockEntrusts.forEach {
                            showStockEntrust = updateShowDataBy(showStockEntrust, it)
                        }
                        subscribes.notify(showStockEntrust)
                    }
                }
            }
        }
    }

    /**
     * Fields of StockEntrustRealTime that are not named here keep their earlier values through
     * copy.
     */
    private fun updateShowDataBy(realTime: StockEntrustRealTime, stockEntrust: StockEntrust): StockEntrustRealTime {
        return realTime.copy(
            commKey = stockEntrust.commKey,
            serialNumber = stockEntrust.serialNumber,
            timestamp = stockEntrust.timestamp,
            buyPr1 = stockEntrust.buyPr1,
            buyPr2 = stockEntrust.buyPr2,
            buyPr3 = stockEntrust.buyPr3,
            buyPr4 = stockEntrust.buyPr4,
            buyPr5 = stockEntrust.buyPr5,
            buyQty1 = stockEntrust.buyQty1,
            buyQty2 = stockEntrust.buyQty2,
            buyQty3 = stockEntrust.buyQty3,
            buyQty4 = stockEntrust.buyQty4,
            buyQty5 = stockEntrust.buyQty5,
            sellPr1 = stockEntrust.sellPr1,
            sellPr2 = stockEntrust.sellPr2,
            sellPr3 = stockEntrust.sellPr3,
            sellPr4 = stockEntrust.sellPr4,
            sellPr5 = stockEntrust.sellPr5,
            sellQty1 = stockEntrust.sellQty1,
            sellQty2 = stockEntrust.sellQty2,
            sellQty3 = stockEntrust.sellQty3,
            sellQty4 = stockEntrust.sellQty4,
            sellQty5 = stockEntrust.sellQty5,
        )
    }

    /**
     * Runs on the actor's coroutine, and onLatest is called synchronously, so a slow listener
     * holds up the next message.
     */
    private fun List<SingleStockListener>.notify(latest: StockEntrustRealTime) {
        forEach {
            it.onLatest(latest)
        }
    }

    private inner class RepositoryListener(
        private val commKey: String
    ) : AdditionalInformationTargetListener {
        /**
         * Success and failure are only printed and do not change any state.
         */
        override fun onSubscribed() {
            println("subscribe $commKey success")
        }

        override fun onSubscribeFailed() {
            println("subscribe $commKey failed")
        }

        override fun onInformation(information: AdditionalInformation) {
            // UNDISPATCHED starts the send on the callback's thread immediately, so sends begin in
            // callback order. If the send has to wait, it resumes on the dispatcher.
            computeScope.launch(start = CoroutineStart.UNDISPATCHED) {
                cacheAndNotifyActor.send(Action.RealTime(information))
            }
        }

        override fun onLatest(data: List<AdditionalInformation>) {
            computeScope.launch(start = CoroutineStart.UNDISPATCHED) {
                // Non-StockEntrust elements are dropped before they are sent.
                cacheAndNotifyActor.send(Action.LatestStockEntrust(data.filterIsInstance<StockEntrust>()))
            }
        }

        /**
         * Errors are only printed, and the key stays registered in repositoryListenerMap.
         */
        override fun onError(throwable: Throwable) {
            println("error: $throwable $commKey")
            throwable.printStackTrace()
        }
    }
}
