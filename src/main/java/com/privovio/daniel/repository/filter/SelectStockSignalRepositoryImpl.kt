/*
 * Keeps a live table of which channels currently meet each signal, keyed by commKey, and pushes it
 * to StockSignalListener subscribers. Every state change goes through one actor coroutine. The
 * public subscribe and unsubscribe calls and the per-channel websocket listener callbacks only
 * send Action messages, so the actor's maps are touched from that one coroutine. For each new
 * channel the actor starts a websocket subscription through SubscribeUseCase. Once every tracked
 * channel has answered, with success or failure, it fetches their latest signals through
 * SignalUseCase, and later real-time signals update the table and notify all subscribers.
 */
package com.privovio.daniel.repository.filter

import com.privovio.daniel.model.listener.StockSignalListener
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.usecase.SignalUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.actor

/**
 * Implements SignalRepository on top of the subscribe, unsubscribe and latest-signal use cases;
 * dispatcher defaults to Dispatchers.Default and also backs computeScope, where the actor and all
 * listener sends run.
 */
class SelectStockSignalRepositoryImpl(
    private val signalSubscribeUseCase: SubscribeUseCase,
    private val signalUnsubscribeUseCase: UnsubscribeUseCase,
    private val signalUseCase: SignalUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SignalRepository {

    /**
     * Daniel signal用來篩選的 Channel 名稱
     */
    private val signalKeyNamePath = listOf("Channel")

    /**
     * 取得最新訊號時使用的快取策略
     */
    private val signalStrategy = CacheStrategy.Plus(10L, TimeUnit.MINUTES)

    /**
     * SupervisorJob keeps a failure in one launched child, such as a listener's send, from
     * cancelling the scope and with it the actor.
     */
    private val computeScope =
        CoroutineScope(dispatcher + SupervisorJob())

    /**
     * 已訂閱的 channel list
     */
    private var subscribedChannels = arrayListOf<String>()

    /**
     * signal process actor
     */
    private val signalProcessActor = signalActor(computeScope)

    /**
     * Registers the listener and asks for the channels; the call returns once the actor has taken
     * the message, not when the websocket subscriptions are confirmed.
     */
    override suspend fun subscribe(
        listener: StockSignalListener,
        channels: List<String>
    ) {
        withContext(dispatcher) {
            subscribedChannels = ArrayList(channels)
            signalProcessActor.send(
                Action.AddSubscriberAndInitResource(
                    subscriber = listener,
                    channels = channels
                )
            )
        }
    }

    /**
     * Only the listed channels are dropped; in the actor, channels with no listener are skipped,
     * and subscribers get the table without the removed channel ids.
     */
    override suspend fun unsubscribe(channels: List<String>) {
        signalProcessActor.send(Action.RemoveChannel(channels))
    }

    /**
     * Unsubscribes every tracked channel and forgets all channels, signals and subscribers, so a
     * later subscribe starts from empty state.
     */
    override suspend fun unsubscribe() {
        withContext(dispatcher) {
            signalProcessActor.send(Action.Clear)
        }
    }

    /**
     * Websocket listener for one channel; each callback hands an Action to the actor in a launched
     * coroutine, so the websocket callback never suspends while the actor is busy, for example
     * awaiting subscribe calls.
     */
    private inner class SignalRepositoryListener(
        private val channel: String
    ) : AdditionalInformationWebSocketListener {

        /**
         * Starts on construction: if no subscribe outcome arrives within one minute, the channel
         * is reported through onError and so counts as failed; onInformation does not stop this
         * timer.
         */
        private val timeOutJob: Job = computeScope.launch {
            delay(TimeUnit.MINUTES.toMillis(1))
            onError(SocketTimeoutException(("no message receive from websocket")))
        }

        /**
         * Success stops the timer and lets the actor mark the channel as requested and subscribed.
         */
        override fun onSubscribed() {
            timeOutJob.cancel()
            computeScope.launch {
                signalProcessActor.send(Action.SubscribeSuccess(channel))
            }
            println("signal subscribed $channel")
        }

        override fun onSubscribeFailed() {
            timeOutJob.cancel()
            computeScope.launch {
                signalProcessActor.send(Action.SubscribeFailed(channel))
            }
            println("signal subscribe failed $channel")
        }

        /**
         * Non-Signal information is ignored; each Signal is passed to the actor in its own
         * launched coroutine.
         */
        override fun onInformation(information: AdditionalInformation) {
            (information as? Signal)
                ?.also {
                    computeScope.launch {
                        signalProcessActor.send(Action.RealTimeSignal(it))
                    }
                }
        }

        /**
         * Any error, including the timeout, is handled like a failed subscribe for this channel.
         */
        override fun onError(throwable: Throwable) {
            timeOutJob.cancel()
            computeScope.launch {
                signalProcessActor.send(Action.SubscribeFailed(channel))
            }
            throwable.printStackTrace()
        }
    }

    /**
     * action for process actor
     */
    private sealed class Action {
        class AddSubscriberAndInitResource(
            val subscriber: StockSignalListener,
            val channels: List<String>
        ) : Action()

        class RemoveChannel(val channels: List<String>) : Action()

        class SubscribeSuccess(val channel: String) : Action()

        class SubscribeFailed(val channel: String) : Action()

        class RealTimeSignal(val signal: Signal) : Action()

        object Clear : Action()

        object CleanData : Action()
    }

    /**
     * All mutable state lives as locals of the actor coroutine, so actions are handled one at a
     * time in the order they are received.
     */
    private fun signalActor(scope: CoroutineScope) = scope.actor<Action> {
        val subscribers = mutableSetOf<StockSignalListener>()
        // One listener per channel, kept so that unsubscribing passes the same listener instance
        // that subscribed.
        val channelListenerMap = mutableMapOf<String, SignalRepositoryListener>()
        // A channel enters with all flags false and becomes requested only when its success or
        // failure callback arrives.
        val subscriberChannelMap = mutableMapOf<String, SubscribeState>()
        // This same map instance is what subscribers receive in onLatest.
        val signalMap = ConcurrentHashMap<String, MutableList<String>>()

        for (action in channel) {
            when (action) {
                is Action.RealTimeSignal -> {
                    val realTimeSignal = action.signal
                    // Every commKey seen gets an entry, even one with an empty list when isMeet is
                    // false. The list holds the ids of the channels whose latest signal was met; a
                    // signal that is no longer met takes its channel id out.
                    if (signalMap[realTimeSignal.commKey] == null) {
                        signalMap[realTimeSignal.commKey] = arrayListOf()
                    }
                    // Removing before adding keeps a channel id at most once per commKey: two met
                    // signals for K from channel C leave [C], and a later unmet one leaves [].
                    signalMap[realTimeSignal.commKey]?.remove(realTimeSignal.channelId)
                    if (realTimeSignal.isMeet) {
                        signalMap[realTimeSignal.commKey]?.add(realTimeSignal.channelId)
                    }
                    // Every real-time signal notifies all subscribers, even when the list did not
                    // change.
                    notifySubscribers(signalMap, subscribers)
                }
                is Action.AddSubscriberAndInitResource -> {
                    subscribers.add(action.subscriber)
                    //初始化
                    action.channels
                        .mapNotNull { channel ->
                            val subscribeState = subscriberChannelMap.getOrPut(channel) {
                                SubscribeState()
                            }
                            // Channels that already got a success or failure are skipped, but a
                            // channel still waiting for its callback is subscribed again with its
                            // existing listener.
                            if (subscribeState.requested.not()) {
                                val listener = channelListenerMap.getOrPut(channel) {
                                    SignalRepositoryListener(channel)
                                }
                                // async runs the subscribe calls concurrently as children of the
                                // actor, and awaitAll holds the actor until all of them return, so
                                // no other action is handled meanwhile.
                                async {
                                    signalSubscribeUseCase(
                                        listener = listener,
                                        clazz = Signal::class,
                                        providerType = ProviderType.I_REALTIME_PROVIDER,
                                        keyNamePath = signalKeyNamePath,
                                        key = channel
                                    )
                                }
                            } else {
                                null
                            }
                        }
                        .awaitAll()
                }
                is Action.RemoveChannel -> {
                    action.channels.forEach { channel ->
                        val listener = channelListenerMap.remove(channel) ?: return@forEach
                        signalUnsubscribeUseCase(
                            listener = listener,
                            clazz = Signal::class,
                            providerType = ProviderType.I_REALTIME_PROVIDER,
                            keyNamePath = signalKeyNamePath,
                            key = channel
                        )
                        // The channel id is dropped from every commKey list; commKeys left with
                        // empty lists stay in the map.
                        signalMap.keys.forEach { commKey ->
                            signalMap[commKey]?.remove(channel)
                        }
                        // Removing the state also takes the channel out of the all-requested
                        // check.
                        subscriberChannelMap.remove(channel)
                    }
                    notifySubscribers(signalMap, subscribers)
                }
                is Action.SubscribeFailed -> {
                    // A failure for a channel that is no longer tracked, after RemoveChannel or
                    // Clear, is ignored, and the loop moves on to the next action.
                    if (subscriberChannelMap.containsKey(action.channel).not()) continue
                    // Failed channels still count as requested, so one failure does not block the
                    // latest-signal fetch for the rest.
                    subscriberChannelMap[action.channel] = SubscribeState(
                        requested = true,
                        subscribed = false
                    )
                    // For channels A and B: A succeeds, leaving A requested and B not, so nothing
                    // happens; when B then fails, both are requested and the latest fetch runs for
                    // A and B.
                    val allHasSubscribed = isAllSubscribed(subscriberChannelMap)
                    if (allHasSubscribed) {
                        getSubscribedChannelLatest(subscriberChannelMap, signalMap)
                        notifySubscribers(signalMap, subscribers)
                    }
                }
                is Action.SubscribeSuccess -> {
                    // A fresh state resets hasLatest to false, so the next all-requested pass
                    // fetches this channel's latest signals again.
                    subscriberChannelMap[action.channel] = SubscribeState(
                        requested = true,
                        subscribed = true
                    )
                    val allHasSubscribed = isAllSubscribed(subscriberChannelMap)
                    if (allHasSubscribed) {
                        getSubscribedChannelLatest(subscriberChannelMap, signalMap)
                        notifySubscribers(signalMap, subscribers)
                    }
                }
                is Action.CleanData -> {
                    signalMap.clear()
                    // Subscribers get a new empty map rather than the emptied signalMap.
                    notifySubscribers(ConcurrentHashMap(), subscribers)
                }
                is Action.Clear -> {
                    // Only channels still in subscriberChannelMap that have a listener are
                    // unsubscribed, and then all four collections are emptied.
                    subscriberChannelMap.keys.forEach { channel ->
                        val listener = channelListenerMap[channel] ?: return@forEach
                        signalUnsubscribeUseCase(
                            listener = listener,
                            clazz = Signal::class,
                            providerType = ProviderType.I_REALTIME_PROVIDER,
                            keyNamePath = signalKeyNamePath,
                            key = channel
                        )
                    }
                    channelListenerMap.clear()
                    subscriberChannelMap.clear()
                    signalMap.clear()
                    subscribers.clear()
                }
            }
        }
    }

    /**
     * Calls onLatest on each subscriber on the actor coroutine and passes the given map itself.
     */
    private fun notifySubscribers(
        map: ConcurrentHashMap<String, MutableList<String>>,
        subscribers: Set<StockSignalListener>
    ) {
        subscribers.forEach {
            it.onLatest(map)
        }
    }

    /**
     * True when each tracked channel has had a success or failure callback; an empty map also
     * gives true.
     */
    private fun isAllSubscribed(subscriberChannelMap: MutableMap<String, SubscribeState>) =
        subscriberChannelMap.values.all(SubscribeState::requested)


    /**
     * Only channels that are requested and have no latest yet are fetched; on a failed result
     * nothing changes, and those channels are fetched again on the next pass.
     */
    private suspend fun getSubscribedChannelLatest(
        subscriberChannelMap: MutableMap<String, SubscribeState>,
        signalMap: MutableMap<String, MutableList<String>>
    ) {
        val needGetLatestChannel = subscriberChannelMap.mapNotNull {
            val channel = it.key
            val state = it.value
            channel.takeIf {
                state.requested && state.hasLatest.not()
            }
        }
        // This runs inside the actor, so the actor waits for this call before it handles later
        // actions.
        val result = signalUseCase.invoke(
            channels = needGetLatestChannel,
            cacheStrategy = signalStrategy
        )
        if (result.isSuccess) {
            val map = result.getOrThrow()
            map.entries.forEach {
                val channel = it.key
                val state = subscriberChannelMap[channel]
                // A returned channel with no tracked state is added as requested, subscribed and
                // having its latest.
                subscriberChannelMap[channel] =
                    state?.copy(hasLatest = true) ?: SubscribeState(
                        requested = true,
                        subscribed = true,
                        hasLatest = true
                    )
            }
            // Unlike real-time handling, nothing is removed first: each commKey gets an entry, and
            // the channel id is appended only when isMeet is true.
            map.values.flatten().forEach { realTimeSignal ->
                if (signalMap[realTimeSignal.commKey] == null) {
                    signalMap[realTimeSignal.commKey] = arrayListOf()
                }
                if (realTimeSignal.isMeet) {
                    signalMap[realTimeSignal.commKey]?.add(realTimeSignal.channelId)
                }
            }
        }
    }

    /**
     * requested is set after any subscribe callback, subscribed only on success, and hasLatest
     * once the channel's latest signals were merged.
     */
    private data class SubscribeState constructor(
        val requested: Boolean = false,
        val subscribed: Boolean = false,
        val hasLatest: Boolean = false
    )
}
