/*
 * Keeps a map from group name to commKey lists and pushes it to registered listeners. subscribe,
 * unSubscribe and the internal fetch do not change that state themselves. Instead they send Action
 * messages to one actor coroutine in computeScope, and that actor owns both the listener list and
 * the map. subscribe registers its listener before it sends the fetched data, so the new listener
 * is in place when those results are merged and broadcast. unSubscribe sends Clear, which empties
 * both.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.information.DanielGroupModel
import com.privovio.daniel.model.listener.DanielGroupModelListener
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DanielGroupModelRepositoryImpl(
    private val danielGroupModelUseCase: GetAllUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : DanielGroupModelRepository {

    /**
     * Messages that the actor handles one at a time, in the order they are sent.
     */
    @FlowPreview
    @ExperimentalCoroutinesApi
    private sealed class Action {
        /**
         * Add [DanielGroupModelListener].
         */
        class AddSubscribe(val subscriber: DanielGroupModelListener) : Action()

        /**
         * Fetch the latest data again.
         */
        object CleanData : Action()

        /**
         * [danielGroupModels]: the latest group model data.
         */
        class LatestDanielGroupModel(val danielGroupModels: List<DanielGroupModel>) : Action()

        /**
         * Clear data.
         */
        object Clear : Action()
    }

    /**
     * Scope for the actor and data fetching.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Cache expires at 8:30 every day.
     */
    private val expireOnEightThirtyEverydayStrategy = CacheStrategy.OneDay(
        timeUnit = TimeUnit.MINUTES,
        duration = 8 * 60L + 30L
    )

    /**
     * Built when the object is created, which depends on computeScope being declared above.
     * Because that scope uses a SupervisorJob, a failing fetch launched in it does not cancel this
     * actor.
     */
    @ExperimentalCoroutinesApi
    private val cacheAndNotifyActor = cacheAndNotify(computeScope)

    /**
     * Adds [listener] and pushes the latest [DanielGroupModel] data.
     */
    override suspend fun subscribe(listener: DanielGroupModelListener) = withContext(dispatcher) {
        val channel = cacheAndNotifyActor
        // Sending AddSubscribe first means the actor's FIFO channel adds the listener before it
        // handles the data sent below.
        channel.send(Action.AddSubscribe(listener))
        // A failed result, or items that are not DanielGroupModel, leave an empty list. An empty
        // list adds nothing and triggers no notification.
        val newListIncludeListener = danielGroupModelUseCase(
            clazz = DanielGroupModel::class,
            processingStep = emptyList(),
            cacheStrategy = expireOnEightThirtyEverydayStrategy
        )
            .getOrNull()
            ?.filterIsInstance<DanielGroupModel>()
            ?: emptyList()
        channel.send(Action.LatestDanielGroupModel(danielGroupModels = newListIncludeListener))
    }

    /**
     * 取消訂閱
     */
    override suspend fun unSubscribe() = withContext(NonCancellable) {
        //清除記錄的訂閱商品
        subscribedCommKeys.clear()
        //動作給actor 清除所以資料
        val channel = cacheAndNotifyActor
        // Clear removes every listener, not just the caller's. The NonCancellable context lets
        // this send complete even if the caller is cancelled.
        channel.send(Action.Clear)
    }

    /**
     * Only this coroutine reads or writes allListeners and cacheList, so neither needs locking.
     * The default actor channel is rendezvous, so each send suspends until the actor takes the
     * message.
     */
    @ExperimentalCoroutinesApi
    private fun cacheAndNotify(scope: CoroutineScope) = scope.actor<Action> {
        /**
         * All subscribed listeners.
         */
        val allListeners = mutableListOf<DanielGroupModelListener>()

        /**
         * 資料會一直在cacheList儲存下來
         */
        val cacheList = ConcurrentHashMap<String, MutableList<String>>()


        // The loop runs until the channel is closed or computeScope is cancelled.
        for (action in channel) {
            when (action) {
                is Action.LatestDanielGroupModel -> {
                    // Each Pair holds the commKey first and the group name second.
                    val group2CommKeys: List<Pair<String, String>> = action.danielGroupModels.map { Pair(it.commKey, it.groupName) }
                    group2CommKeys.forEach {
                        val commKey = it.first
                        val groupName = it.second

                        if (cacheList[groupName] == null) {
                            // On a group's first commKey, the new list already contains that key.
                            cacheList.putIfAbsent(groupName, mutableListOf(commKey))
                        }
                        // Adds the key only if it is not already present. For example, (A,g1),
                        // (B,g1), (A,g1) leaves g1 mapped to [A, B].
                        cacheList[groupName]?.takeIf { commKey !in it }?.add(commKey)

                        // Listeners get the live map instance rather than a copy, so later merges
                        // and Clear change what they hold.
                        notify(allListeners, cacheList)
                    }
                }
                is Action.AddSubscribe -> {
                    allListeners.add(action.subscriber)
                }
                Action.Clear -> {
                    allListeners.clear()
                    cacheList.clear()
                }
                Action.CleanData -> {
                    fetchDanielGroupModel()
                }
            }
        }
    }

    /**
     * 取得集團
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    private fun fetchDanielGroupModel() {
        // Fetching in a separate coroutine keeps the actor loop free, and the result comes back
        // through the channel like any other update.
        computeScope.launch {
            val danielGroupModel = danielGroupModelUseCase(
                clazz = DanielGroupModel::class,
                processingStep = emptyList(),
                cacheStrategy = expireOnEightThirtyEverydayStrategy
            ).getOrNull()?.filterIsInstance<DanielGroupModel>() ?: listOf()
            val channel = cacheAndNotifyActor
            channel.send(Action.LatestDanielGroupModel(danielGroupModel))
        }
    }

    /**
     * Notify DanielGroupModels update.
     */
    private fun notify(
        scope: List<DanielGroupModelListener>,
        latest: ConcurrentHashMap<String, MutableList<String>>
    ) {
        // Listeners run on the actor coroutine in the order they subscribed, so a slow onLatest
        // delays every queued action.
        scope.map {
            it.onLatest(latest)
        }
    }

    /**
     * Trace commKey list.
     */
    private val subscribedCommKeys = mutableListOf<String>()


}
