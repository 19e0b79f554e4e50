/*
 * Exposes the full stock list to the UI as LiveData, fed by a listener that subscribe registers
 * with the list use case. Each onLatest call cancels any pending post and starts an IO coroutine.
 * That coroutine posts at once, or first waits out the rest of a 250 ms window, so a burst of
 * lists ends in one post of the newest. refreshLiveData sends the current list again, and
 * clearData empties it.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.additionalinformation.dataclass.StockName
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.usecase.StockListAllUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StockListAllViewModel(private val useCase: StockListAllUseCase
) : ViewModel() {

    companion object {
        private const val DEBOUNCE_TIME = 250L
    }

    /**
     * The lazy value is created during construction anyway, because the listener's initializer
     * reads it.
     */
    private val _stockList by lazy {
        MutableLiveData<List<StockList>>(emptyList())
    }
    val stockList: LiveData<List<StockList>>
        get() = _stockList

    private var hasSubscribe = false
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The listener gets the same LiveData instance that stockList exposes.
     */
    private val listener = SubscribeListener(scope, _stockList)
    fun subscribe() {
        hasSubscribe = true
        viewModelScope.launch {
            useCase.subscribe(listener)
        }
    }

    fun unsubscribe() {
        viewModelScope.launch {
            useCase.unsubscribe()
        }
    }

    fun refreshLiveData() {
        // Setting the same list makes LiveData send it again to active observers. This must run on
        // the main thread.
        _stockList.value = _stockList.value
    }

    fun clearData() {
        _stockList.value = emptyList()
    }

    private class SubscribeListener(
        private val scope: CoroutineScope,
        private val liveData: MutableLiveData<List<StockList>>
    ) : StockListTargetListener {

        /**
         * Time of the last post in ms. Starting at 0 means the first update posts without waiting.
         */
        private var currentShowTime = 0L
        private var showJob: Job? = null

        override fun onLatest(showInformation: List<StockName>) {
            // The lock makes cancelling the old job and storing the new one happen together across
            // calling threads.
            synchronized(this) {
                // Cancel the pending update and throttle how often new data is posted
                showJob?.cancel()
                showJob = scope.launch {
                    val nowTime = System.currentTimeMillis()
                    val diff = nowTime - currentShowTime
                    // An update at least 250 ms after the last post resets the mark. Earlier ones
                    // wait out the rest of the window and then move the mark, and a newer update
                    // cancels the waiting one.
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
                    // Because of type erasure, as? checks only that the value is a List and not
                    // its element type. The empty list is used only when that check yields null.
                    liveData.postValue(showInformation as? List<StockList> ?: emptyList())
                }
            }
        }
    }
}
