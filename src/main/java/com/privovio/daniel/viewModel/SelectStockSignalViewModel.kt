/*
 * Tracks stock-signal channel subscriptions made through StockSignalUseCase and exposes incoming
 * signals as LiveData. Every subscribe and unsubscribe call first updates cacheChannels and the
 * hasSubscribed flag synchronously, then launches the use-case call in viewModelScope. All
 * subscriptions share one SubscribeListener, so every channel's data lands in the same LiveData.
 * The listener debounces onLatest: each call cancels the pending post and schedules a new one on
 * an IO scope. The result is at most about one post per 250 ms, and it always carries the newest
 * map.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.listener.StockSignalListener
import com.privovio.daniel.repository.usecase.StockSignalUseCase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectStockSignalViewModel(private val useCase: StockSignalUseCase) : ViewModel() {
    private var hasSubscribed = false
    private val _selectStockSignals by lazy {
        MutableLiveData<ConcurrentHashMap<String, List<String>>>()
    }
    val selectStockSignals: LiveData<ConcurrentHashMap<String, List<String>>>
        get() = _selectStockSignals

    /**
     * This scope is separate from viewModelScope, so its debounce jobs are not cancelled when the
     * ViewModel is cleared.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * One shared listener for every subscribe call; results from all channels feed
     * _selectStockSignals.
     */
    private val listener = SubscribeListener(scope, _selectStockSignals)
    /**
     * A set, so subscribing to the same channel twice keeps one entry, although the use case is
     * still called again.
     */
    private val cacheChannels = mutableSetOf<String>()

    private val selectStockFilter = MutableLiveData<Int>()

    fun updateFilter(selectStockFilter: Int) {
        this.selectStockFilter.value = selectStockFilter
    }

    fun subscribe(channel: String) {
        hasSubscribed = true
        cacheChannels.add(channel)
        viewModelScope.launch {
            useCase.subscribe(listener = listener, channels = listOf(channel))
        }
    }

    fun subscribeAll(channels: List<String>) {
        hasSubscribed = true
        cacheChannels.addAll(channels)
        viewModelScope.launch {
            useCase.subscribe(listener = listener, channels = channels)
        }
    }

    /**
     * Removes only this channel and leaves hasSubscribed true even if no channels remain.
     */
    fun unsubscribe(channel: String) {
        cacheChannels.remove(channel)
        viewModelScope.launch {
            useCase.unsubscribe(channels = listOf(channel))
        }
    }

    /**
     * Clears all local tracking, then calls the use case's unsubscribe with its default arguments.
     */
    fun unsubscribeAll() {
        hasSubscribed = false
        cacheChannels.clear()
        viewModelScope.launch {
            useCase.unsubscribe()
        }
    }

    /**
     * 訂閱回來的資料存在這
     *
     * @property scope CoroutineScope
     * @property signals MutableLiveData<ConcurrentHashMap<String, List<String>>>
     * @property showJob Job?
     * @property currentShowTime Long
     */
    private class SubscribeListener(private val scope: CoroutineScope, private val signals: MutableLiveData<ConcurrentHashMap<String, List<String>>>) : StockSignalListener {
        /**
         * Holds the pending delayed post so the next onLatest can cancel it.
         */
        private var showJob: Job? = null
        /**
         * Starts at 0, so the first onLatest sees a gap of at least 250 ms and posts immediately.
         */
        private var currentShowTime: Long = 0L

        companion object {
            private const val DEBOUNCE_TIME = 250L
        }
        override fun onLatest(showInformation: ConcurrentHashMap<String, MutableList<String>>) {
            // The lock covers only cancelling and replacing showJob; the launched body runs later,
            // outside it.
            synchronized(this) {
                //上一次更新畫面排程取消
                showJob?.cancel()

                //更新畫面排程
                showJob = scope.launch {
                    val now = System.currentTimeMillis()
                    // Example: last shown at 1000 ms and called at 1100 gives a delayTime of 100,
                    // so it waits the remaining 150 ms and then moves currentShowTime. A call at
                    // 1300 gives 300 ≥ 250 and posts at once.
                    var delayTime = (now - currentShowTime)
                    val isNeedNow = (delayTime >= DEBOUNCE_TIME)
                    if (isNeedNow) {
                        currentShowTime = now
                        delayTime = 0L
                    }

                    //如果delayTime已經 >= DEBOUNCE_TIME 直接略過delay
                    if (!isNeedNow) {
                        // delay is cancellable, so a newer onLatest arriving during the wait drops
                        // this post. The newer call then still measures from the old
                        // currentShowTime.
                        delay(DEBOUNCE_TIME - delayTime)
                        // postValue is required because this coroutine runs on an IO thread, not
                        // the main thread.
                        currentShowTime = System.currentTimeMillis()
                    }

                    //更新畫面
                    signals.postValue(showInformation as ConcurrentHashMap<String, List<String>>)
                }
            }
        }
    }
}
