/*
 * Holds StockTrend entries in LiveData and fills them from updates that
 * CandlestickChartTickUseCase sends to one shared SubscribeListener once subscribe registers it
 * with a key. The listener works on IO threads, drops a pending update when a newer one arrives,
 * and keeps posts DEBOUNCE_TIME apart. It delivers them with postValue, whereas clearData and
 * refreshData set the value directly and must run on the main thread.
 */
package com.privovio.daniel.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.model.additionalinformation.dataclass.StockName
import com.privovio.daniel.model.additionalinformation.dataclass.StockTrend
import com.privovio.daniel.model.listener.StockListTargetListener
import com.privovio.daniel.repository.usecase.CandlestickChartTickUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CandlestickChartTickStockCommodityStockTickViewModel(private val useCase: CandlestickChartTickUseCase) : ViewModel() {
    private var hasSubscribe = false

    private val _stockTrends : MutableLiveData<MutableList<StockTrend>>  by lazy { MutableLiveData(mutableListOf<StockTrend>()) }
    val stockTrends:LiveData<MutableList<StockTrend>>
        get() = _stockTrends

    private val subscribeKeys: MutableList<String> = mutableListOf()

    private val scope = CoroutineScope(Dispatchers.IO)
    private val listener = SubscribeListener(scope, _stockTrends)


    private class SubscribeListener(private val scope: CoroutineScope,
                                    private val liveData: MutableLiveData<MutableList<StockTrend>>) : StockListTargetListener {

        // Begins at 0, so the first offset is larger than DEBOUNCE_TIME and the first update is
        // posted without waiting.
        private var currentShowTime = 0L

        private var showJob: Job? = null
        override fun onLatest(showInformation: List<StockName>) {
            synchronized(this) {
                // A newer update cancels the pending one; updates within DEBOUNCE_TIME of the last shown one are delayed
                showJob?.cancel()
                // The clock is read inside the job. With a post at 2000 and calls at 2050 and
                // 2150, the first waits 200 ms but is cancelled during that wait, and the second
                // waits 100 ms, so only the second list posts, near 2250.
                showJob = scope.launch {
                    val now = System.currentTimeMillis()
                    val timeOffset = (now - currentShowTime)
                    val isOverTime = timeOffset >= DEBOUNCE_TIME
                    if (isOverTime) {
                        currentShowTime = now
                    }
                    // Every post moves currentShowTime. A late one waits the rest of the window,
                    // e.g. last shown at 1000 and called at 1100 gives a 150 ms wait.
                    if (!isOverTime) {
                        delay(DEBOUNCE_TIME - timeOffset)
                        currentShowTime = System.currentTimeMillis()
                    }
                    // postValue hands the list to the main thread, and posts that land before it
                    // runs collapse into the last one.
                    liveData.postValue(showInformation as MutableList<StockTrend>)
                }
            }
        }

    }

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

    fun clearData() {
        _stockTrends.value = mutableListOf()
    }

    fun refreshData() {
        // Reassigning the current list makes LiveData dispatch it to active observers again.
        _stockTrends.value = _stockTrends.value
    }


    companion object {
        private const val DEBOUNCE_TIME = 250L
    }
}
