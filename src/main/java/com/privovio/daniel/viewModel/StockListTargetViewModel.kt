/*
 * Subscribes a listener to the use case for a set of keys and exposes the stock lists it reports
 * as LiveData. The nested listener runs on its own IO coroutine scope and debounces callbacks:
 * each one cancels the pending post and schedules a new one, so a burst of updates yields only the
 * newest list. Posts are spaced by DEBOUNCE_TIME from the previous post.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.additionalinformation.dataclass.StockDetail
import com.privovio.daniel.model.additionalinformation.dataclass.StockName
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.usecase.StockListTargetUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StockListTargetViewModel(private val useCase: StockListTargetUseCase) : ViewModel() {

    companion object {
        /**
         * Debounce interval in milliseconds, used both as the spacing threshold and to size the
         * delay.
         */
        private const val DEBOUNCE_TIME = 250L
    }

    private val scope: CoroutineScope

    private val _stockLists: MutableLiveData<List<StockDetail>> by lazy {
        MutableLiveData(emptyList())
    }
    val stockLists: LiveData<List<StockDetail>>
        get() = _stockLists

    private val subscribeKeys = mutableListOf<String>()
    private var hasSubscribe = false
    private val listener: SubscribeListener

    init {
        scope = CoroutineScope(Dispatchers.IO)
        listener = SubscribeListener(
            scope,
            _stockLists
        )
    }

    private class SubscribeListener(
        private val scope: CoroutineScope,
        private val liveData: MutableLiveData<List<StockDetail>>
    ) : StockListTargetListener {

        private var showJob: Job? = null
        private var currentShowTime: Long = 0

        override fun onLatest(showInformation: List<StockName>) {
            // Keeps cancelling the old showJob and storing the new one atomic when callbacks
            // arrive on several threads.
            synchronized(this) {
                showJob?.cancel()
                // Only the latest update is posted; updates arriving within DEBOUNCE_TIME are delayed
                showJob = scope.launch {
                    val currentTime = System.currentTimeMillis()
                    val deltaTime = currentTime - currentShowTime
                    // Example: if the last post was 100 ms ago, deltaTime is 100, so the job waits
                    // 150 ms before posting. A newer onLatest during that wait cancels this job,
                    // and only the newer list is posted.
                    if (deltaTime >= DEBOUNCE_TIME) {
                        currentShowTime = currentTime
                    } else {
                        delay(DEBOUNCE_TIME - deltaTime)
                        currentShowTime = System.currentTimeMillis()
                    }
                    liveData.postValue(showInformation as List<StockDetail>)
                }
            }
        }
    }

    fun subscribe(commKeys: List<String>) {
        // Replaces the stored keys rather than appending to them.
        subscribeKeys.clear()
        subscribeKeys.addAll(commKeys)
        hasSubscribe = true
        viewModelScope.launch {
            useCase.subscribe(listener, commKeys)
        }
    }

    fun unsubscribe() {
        viewModelScope.launch {
            useCase.unsubscribe()
        }
    }

    fun clearData() {
        // Setting value directly must happen on the main thread, unlike the postValue used by the
        // listener.
        _stockLists.value = emptyList()
    }

    fun refreshData() {
        // Reassigning the current value makes LiveData dispatch it to observers again without
        // changing the data.
        _stockLists.value = _stockLists.value
    }
}
