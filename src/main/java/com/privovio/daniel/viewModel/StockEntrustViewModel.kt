/*
 * Exposes live entrust data for one stock to the UI as LiveData. subscribe registers a private
 * listener with the use case under a key, and the use case then calls onLatest with each new
 * value. onLatest posts at most once per 250 ms window from an IO coroutine, and always posts the
 * newest value. refreshData sends the current value to observers again, and clearData resets it to
 * an empty object.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.daniel.model.additionalinformation.dataclass.StockEntrustRealTime
import com.privovio.daniel.model.additionalinformation.dataclass.StockName
import com.privovio.daniel.model.listener.SingleStockListener
import com.privovio.daniel.repository.usecase.StockDetailRealtimeUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StockEntrustViewModel(private val useCase: StockDetailRealtimeUseCase) : ViewModel() {

    companion object {
        private const val DEBOUNCE_TIME = 250L
    }

    /**
     * Starts from a default StockEntrustRealTime, so observers get a value before the first post
     * arrives.
     */
    private val _stockEntrust = MutableLiveData(StockEntrustRealTime())
    val stockEntrust: LiveData<StockEntrustRealTime>
        get() = _stockEntrust

    private var hasSubscribe = false
    /**
     * Each subscribe clears this list before adding, so it holds at most one key, the latest.
     */
    private val subscribeKeys = mutableListOf<String>()
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The listener writes to this same LiveData, which is how its posts reach stockEntrust.
     */
    private val listener = SubscribeListener(scope, _stockEntrust)

    fun subscribe(commKey: String) {
        subscribeKeys.clear()
        subscribeKeys.add(commKey)
        hasSubscribe = true
        viewModelScope.launch {
            useCase.subscribe(listener, commKey)
        }
    }

    fun unsubscribe() {
        viewModelScope.launch {
            useCase.unsubscribe()
        }
    }

    fun refreshData() {
        // Setting the same value makes LiveData send it again to active observers. setValue must
        // be called on the main thread.
        _stockEntrust.value = _stockEntrust.value
    }

    fun clearData() {
        _stockEntrust.value = StockEntrustRealTime()
    }

    private class SubscribeListener(
        private val scope: CoroutineScope,
        private val liveData: MutableLiveData<StockEntrustRealTime>
    ) : SingleStockListener {

        /**
         * Time of the last post in ms. Starting at 0 makes the first update's diff far above 250,
         * so it posts at once.
         */
        private var currentShowTime = 0L
        private var showJob: Job? = null

        override fun onLatest(showInformation: StockName) {
            // Locking on the listener makes cancelling and replacing showJob one step when
            // onLatest is called from several threads.
            synchronized(this) {
                // Cancel the pending update and throttle how often new data is posted
                showJob?.cancel()
                showJob = scope.launch {
                    val nowTime = System.currentTimeMillis()
                    val diff = nowTime - currentShowTime
                    // The mark moves on every post. E.g. last post at 1000 and an update at 1100
                    // gives diff 100, so it waits the remaining 150 ms. An update at 1300 posts
                    // at once and moves the mark to 1300.
                    val isSuccess = if (diff >= DEBOUNCE_TIME) {
                        currentShowTime = nowTime
                        true
                    } else {
                        false
                    }
                    if (isSuccess.not()) {
                        delay(DEBOUNCE_TIME - diff)
                        currentShowTime = System.currentTimeMillis()
                    }
                    // postValue passes the value to the main thread, which lets this IO coroutine
                    // update the LiveData.
                    liveData.postValue(showInformation as StockEntrustRealTime)
                }
            }
        }
    }
}
