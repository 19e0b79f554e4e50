/*
 * Holds the stock indices the UI observes, starting as an empty list. subscribe records the given
 * keys, then passes them with a private listener to the use case from viewModelScope. The listener
 * debounces updates on an IO scope, keeps only the Index items of each list, and posts the newest
 * result at most once per 250 ms window into the LiveData that indices exposes.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.additionalinformation.dataclass.Index
import com.privovio.daniel.model.additionalinformation.dataclass.StockName
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.usecase.StockListIndexUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 指數
 */
class IndexViewModel(
    private val useCase: StockListIndexUseCase
) : ViewModel() {

    companion object {
        /**
         * Minimum gap in milliseconds between two posts; an update arriving sooner waits out the
         * rest of the gap.
         */
        private const val DEBOUNCE_TIME = 250L
    }

    private val _indices : MutableLiveData<List<Index>> by lazy { MutableLiveData<List<Index>>(emptyList()) }
    val indices : LiveData<List<Index>>
        get() = _indices
    /**
     * Each subscribe call replaces its contents, so it holds a copy of only the last key list
     * passed in.
     */
    private val subscribeKeys: MutableList<String> = mutableListOf()
    private var hasSubscribe : Boolean = false

    fun subscribe(commKeys: List<String>) {
        subscribeKeys.clear()
        subscribeKeys.addAll(commKeys)
        hasSubscribe = true
        viewModelScope.launch {

            useCase.subscribe(listener = listener, commKeys = commKeys)
        }
    }

    fun unsubscribe() {
        viewModelScope.launch {
            useCase.unSubscribe()
        }
    }

    private val scope = CoroutineScope(Dispatchers.IO)
    private val listener = SubscribeListener(scope, _indices)

    private class SubscribeListener(private val scope: CoroutineScope,
                                    private val liveData: MutableLiveData<List<Index>>) : StockListTargetListener {
        // Time in ms of the last post; starting at 0 lets the first update post without waiting.
        private var currentShowTime = 0L
        private var showJob: Job? = null

        override fun onLatest(showInformation: List<StockName>) {
            synchronized(this) {
                // Cancelling the pending post means only the last list of a burst within one
                // window reaches observers.
                showJob?.cancel()
                showJob = scope.launch {
                    // E.g. last mark 1000, update at 1100: diff 100, so it waits the remaining
                    // 150 ms and moves the mark. At 1300: diff 300, so it posts at once and moves
                    // the mark.
                    val now = System.currentTimeMillis()
                    var diff = now - currentShowTime
                    if (diff >= DEBOUNCE_TIME) {
                        currentShowTime = now
                        diff = 0L
                    } else {
                        delay(DEBOUNCE_TIME - diff)
                        currentShowTime = System.currentTimeMillis()
                    }

                    // Items that are not Index are dropped, so a list with none still posts an
                    // empty list; postValue is needed because this runs on an IO thread.
                    liveData.postValue(showInformation.filterIsInstance<Index>())
                }
            }
        }
    }
}
