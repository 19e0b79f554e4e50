/*
 * Keeps the latest group list and pushes it to registered listeners. subscribe registers a
 * listener, loads DanielGroup items through the use case and passes them to one actor coroutine.
 * The actor turns each item into a GroupList and calls every listener with a copy of the list.
 * unSubscribe sends Clear, which gives all listeners an empty list and then drops them. All
 * listener and cache state lives inside the actor, so actions run one at a time in the order they
 * are sent.
 */
package com.privovio.daniel.repository.additionalinformation

import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.information.DanielGroup
import com.privovio.daniel.model.listener.GroupListTargetListener
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GroupListRepositoryImpl(
    private val danielGroupUseCase: GetAllUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : GroupListRepository {

    /**
     * Passed as the cache strategy to every use-case call in this class; 510 minutes is 8 h 30
     * min.
     */
    private val expireOnEightThirtyEverydayStrategy =
        CacheStrategy.OneDay(
            510,
            TimeUnit.MINUTES
        )
    /**
     * SupervisorJob keeps a failed fetch coroutine from cancelling the scope, and with it the
     * actor.
     */
    private val computeScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Initialized after computeScope because the actor is started in that scope.
     */
    private val cacheAndNotifyActor = cacheAndNotify(computeScope)

    override suspend fun subscribe(listener: GroupListTargetListener) {
        withContext(dispatcher) {
            // Sent before the fetch, so the new listener is already registered when the
            // LatestDanielGroup result from this call arrives. Each subscribe fetches again and
            // notifies every listener, not only the new one.
            cacheAndNotifyActor.send(Action.AddSubscribe(listener))
            val result = danielGroupUseCase.invoke(
                DanielGroup::class,
                emptyList(),
                expireOnEightThirtyEverydayStrategy
            )
            // A failed or null result becomes an empty list, so listeners get an empty list rather
            // than an error.
            val value = result.getOrNull()
                ?.filterIsInstance<DanielGroup>() ?: emptyList<DanielGroup>()
            cacheAndNotifyActor.send(Action.LatestDanielGroup(value))
        }
    }

    override suspend fun unSubscribe() {
        // NonCancellable lets Clear still be delivered when the calling coroutine is already being
        // cancelled.
        withContext(NonCancellable) {
            cacheAndNotifyActor.send(Action.Clear)
        }
    }

    private fun cacheAndNotify(scope: CoroutineScope) = scope.actor<Action> {
        val subscribes = mutableListOf<GroupListTargetListener>()
        val cacheData = mutableListOf<GroupList>()
        val groupCache = mutableMapOf<Any, Any>()
        val dataCache = mutableMapOf<Any, Any>()

        for (action in channel) {
            when (action) {
                is Action.AddSubscribe -> {
                    subscribes.add(action.subscriber)
                }
                is Action.CleanData -> {
                    cacheData.clear()
                    dataCache.clear()
                    fetchDanielGroup()
                }
                is Action.LatestDanielGroup -> {
                    // Cleared first so the cache holds only the newest result; for example, three
                    // groups give exactly three GroupList entries.
                    cacheData.clear()
                    action.danielGroups.forEach { danielGroup ->
                        val newData = GroupList(
                            groupName = danielGroup.groupName,
                            groupCount = danielGroup.groupCount,
                            strongStrengthRank = danielGroup.strongStrengthRank,
                            weakStrengthRank = danielGroup.weakStrengthRank,
                            strongGroupRate = danielGroup.strongGroupRate,
                            weakGroupRate = danielGroup.weakGroupRate
                        )
                        cacheData.add(newData)
                    }
                    // Listeners get a copy, so later actions do not change a list they hold.
                    notify(
                        subscribes,
                        cacheData.toMutableList()
                    )
                }
                is Action.Clear -> {
                    // Listeners get an empty list before being dropped. After that, none of them
                    // are notified again until they subscribe again.
                    cacheData.clear()
                    groupCache.clear()
                    notify(
                        subscribes,
                        mutableListOf()
                    )
                    subscribes.clear()
                    dataCache.clear()
                }
            }
        }
    }

    private fun fetchDanielGroup() {
        computeScope.launch {
            val result = danielGroupUseCase.invoke(
                DanielGroup::class,
                emptyList(),
                expireOnEightThirtyEverydayStrategy
            )
            val value = result.getOrNull()
                ?.filterIsInstance<DanielGroup>() ?: emptyList<DanielGroup>()
            cacheAndNotifyActor.send(Action.LatestDanielGroup(value))
        }
    }

    /**
     * Runs on the actor coroutine, so a slow listener delays the handling of every later action.
     */
    private fun notify(
        listeners: List<GroupListTargetListener>,
        latest: MutableList<GroupList>
    ) {
        listeners.forEach {
            it.onLatest(latest)
        }
    }

    private sealed class Action {
        class AddSubscribe(val subscriber: GroupListTargetListener) : Action()
        class LatestDanielGroup(val danielGroups: List<DanielGroup>) : Action()
        object Clear : Action()
        object CleanData : Action()
    }
}
