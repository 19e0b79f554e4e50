/*
 * Loads daily K-line data for one stock, merges a live quote into it and publishes the result for
 * drawing. setCommonKey must run first, because the fetches read commonKey and number from the
 * model it builds. updateChartData then fetches the candle list and the Dtno4842695 list, and
 * derives a retroactive list and a sub-chart list from the latter. updateResponse keeps the latest
 * quote, and checkAndUpdateData merges that quote into all three lists. Reversed copies of those
 * lists are then rebuilt, and either the normal or the reversed set is posted to chartData, chosen
 * by isReverse.
 */
package com.privovio.daniel.stockpicking.daykpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.ext.checkPoolingKLineDataLastUpdate
import com.privovio.daniel.ext.checkSubChartDataListUpdate
import com.privovio.daniel.model.StockInstantDataResponse
import com.privovio.daniel.model.dayk.ChartDataBaseModel
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.model.dayk.StockPageChartData
import com.privovio.daniel.repository.SingleLiveEvent
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.utils.LogEventController
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DailyKLineViewModel : ViewModel() {

    /**
     * Holds the stock key and request count; it is lateinit, so any fetch before setCommonKey
     * fails when the property is read.
     */
    private lateinit var dailyKLineModel: DailyKLineModel

    /**
     * Passed to both merge helpers; it becomes true after the first complete merge and stays true
     * except briefly inside rePostValueForAllRefresh.
     */
    private var isAddedRealTimeData: Boolean = false

    /**
     * Picks which set updateLiveData and rePostValueForAllRefresh publish; changing it alone does
     * not republish anything.
     */
    private var isReverse: Boolean = false

    //即時價，為了把他加在最後一個PoolingKLineData內
    private var realTimeKLineData: StockInstantDataResponse? = null

    //一般 以左至又由新至舊的StockPoolkLine日K資料列表
    private var poolingKLineDataList: List<PoolingKLineData> = listOf()

    //當前股票ID
    private val _currentStockId = MutableLiveData<String>()
    val currentStockId: LiveData<String> = _currentStockId

    //拉著K棒移動查值需要的資料
    private val _showKLineData = SingleLiveEvent<PoolingKLineData>()
    val showKLineData: LiveData<PoolingKLineData> = _showKLineData

    //股票頁繪製需要的所有日數據
    private val _chartData = MutableLiveData<StockPageChartData>()
    val chartData: LiveData<StockPageChartData> = _chartData

    //接收錯誤訊息，呼叫API期間失敗的錯誤
    private val _errorException = MutableLiveData<Throwable>()
    val errorException: LiveData<Throwable> = _errorException

    /**
     * Built with ChartDataBaseModel.getDataList using a count argument of 120 and the raw
     * Dtno4842695 list.
     */
    private var subChartDataList: List<Dtno4842695> = listOf()

    //回推K線列表
    private var retroactivePoolingKLineDataList: List<PoolingKLineData> = listOf()

    //倒轉K棒的資料列表
    private var reverseKLineList: List<PoolingKLineData> = listOf()

    //回推倒轉的StockPoolkLine日K資料列表
    private var reduceReverseKLineList: List<PoolingKLineData> = listOf()

    //倒轉的StockPoolkLine內的副圖資料列表
    private var reverseSubChartDataList: List<Dtno4842695> = listOf()

    /**
     * Also resets the request model, so a later updateChartData fetches for the new key with
     * K_LINE_REQUEST_COUNT.
     */
    fun setCommonKey(commonKey: String) {
        dailyKLineModel = DailyKLineModel(
            commonKey = commonKey,
            number = K_LINE_REQUEST_COUNT
        )
        LogEventController.logEvent(TAG, "currentStockId = $commonKey")
        _currentStockId.value = commonKey
    }

    /**
     * Negative positions pass both checks, but getOrNull then yields null and nothing is posted;
     * postValue allows calls from any thread.
     */
    fun setShowKLineData(position: Int) {
        if (poolingKLineDataList.isEmpty()) {
            return
        }
        if (position >= poolingKLineDataList.size) {
            return
        }
        poolingKLineDataList.getOrNull(position)?.let {
            _showKLineData.postValue(it)
        }
    }

    /**
     * Both lists must cover the position even when only one is read; for example, with 361 normal
     * and 100 retroactive entries, position 150 returns null for either isReduce value.
     */
    fun getShowKLineData(position: Int, isReduce: Boolean): PoolingKLineData? {
        if (retroactivePoolingKLineDataList.isEmpty() || poolingKLineDataList.isEmpty() || position >= poolingKLineDataList.size || position >= retroactivePoolingKLineDataList.size) {
            return null
        }
        return if (isReduce) {
            retroactivePoolingKLineDataList[position]
        } else {
            poolingKLineDataList[position]
        }
    }

    /**
     * Publishes nothing until a live quote exists. If a helper returns null, the method stops
     * there, but any field already assigned above keeps its new value.
     */
    private fun checkAndUpdateData(
        poolingKLineDataList: List<PoolingKLineData>,
        retroactivePoolingKLineDataList: List<PoolingKLineData>,
        subChartDataList: List<Dtno4842695>,
        realTimePoolingKLineData: PoolingKLineData?
    ) {
        if (realTimePoolingKLineData == null) {
            return
        }
        this.poolingKLineDataList = checkPoolingKLineDataLastUpdate(
            poolingKLineDataList.toMutableList(),
            realTimePoolingKLineData = realTimePoolingKLineData,
            isAddedRealTimeData = isAddedRealTimeData
        ) ?: return
        this.retroactivePoolingKLineDataList =
            checkPoolingKLineDataLastUpdate(
                retroactivePoolingKLineDataList.toMutableList(),
                realTimePoolingKLineData = realTimePoolingKLineData,
                isAddedRealTimeData = isAddedRealTimeData
            ) ?: return
        this.subChartDataList = checkSubChartDataListUpdate(
            this.poolingKLineDataList,
            retroactivePoolingKLineDataList = this.retroactivePoolingKLineDataList,
            subChartDataList = subChartDataList.toMutableList(),
            realTimePoolingKLineData = realTimePoolingKLineData,
            isAddedRealTimeData = isAddedRealTimeData
        ) ?: return
        // Reversed copies are rebuilt from the freshly merged lists before publishing, so both
        // views match.
        updateReverseKLine()
        updateLiveData()
        // Set only after publishing, so the first publish and the helpers above still see false.
        isAddedRealTimeData = true
    }

    /**
     * The two requests run one after the other, because each is awaited before the next async
     * starts.
     */
    fun updateChartData() = viewModelScope.launch {
        var dailyKChartDataList: List<Dtno4842695> = listOf()
        // A failure in either request empties the candle list and reports the error, and the code
        // below still runs with whatever sub-chart data was received.
        try {
            poolingKLineDataList = getDailyChartData().await().toMutableList()
            dailyKChartDataList = getSubChartData().await()
        } catch (exception: Exception) {
            // Just track information
            FirebaseCrashlytics.getInstance().recordException(exception)
            poolingKLineDataList = mutableListOf()
            _errorException.value = exception
        }
        // With an empty dailyKChartDataList after a failure, the retroactive and sub-chart lists
        // are derived from no data.
        retroactivePoolingKLineDataList =
            Dtno4842695.getRetroactiveKLineData(dailyKChartDataList).toMutableList()
        subChartDataList = ChartDataBaseModel.getDataList(120, dailyKChartDataList, null)
        // This only publishes if updateResponse has already stored a quote; otherwise the fetched
        // lists wait for the next quote.
        checkAndUpdateData(
            poolingKLineDataList = poolingKLineDataList.toMutableList(),
            retroactivePoolingKLineDataList = retroactivePoolingKLineDataList,
            subChartDataList = subChartDataList,
            realTimePoolingKLineData = PoolingKLineData.get(realTimeKLineData)
        )
    }

    /**
     * Numeric strings are parsed with the OrNull variants, so a malformed field becomes null
     * instead of failing the whole list; getOrThrow turns a failed response into an exception that
     * the await in updateChartData rethrows.
     */
    private suspend fun getDailyChartData(): Deferred<List<PoolingKLineData>> {
        return viewModelScope.async {
            ApiService.getInstance().getDtNo16556318(
                dailyKLineModel.commonKey, dailyKLineModel.number
            ).getOrThrow().map {
                KLineData(
                    date = it.date,
                    open = it.open?.toDoubleOrNull(),
                    high = it.high?.toDoubleOrNull(),
                    low = it.low?.toDoubleOrNull(),
                    close = it.close?.toDoubleOrNull(),
                    volume = it.volume?.toIntOrNull(),
                    change = it.change?.toDoubleOrNull(),
                    changeRate = it.changeRate?.toDoubleOrNull(),
                    amountInThousand = it.amountInThousand?.toLongOrNull()
                )
            }.let { kLineDataList ->
                PoolingKLineData.get(kLineDataList)
            }
        }
    }

    /**
     * Returns the raw list; updateChartData derives the retroactive and sub-chart lists from it.
     */
    private fun getSubChartData(): Deferred<List<Dtno4842695>> {
        return viewModelScope.async {
            ApiService.getInstance().getDtNo4842695(
                dailyKLineModel.commonKey
            ).getOrThrow()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun updateLiveData() {
        _chartData.value = if (isReverse) {
            StockPageChartData(
                reverseKLineList,
                reverseSubChartDataList,
                reduceReverseKLineList
            )
        } else {
            StockPageChartData(
                poolingKLineDataList,
                subChartDataList,
                retroactivePoolingKLineDataList
            )
        }
    }

    /**
     * The flag is false while observers run synchronously inside this setValue, and true
     * afterwards whatever it was before.
     */
    fun rePostValueForAllRefresh() {
        isAddedRealTimeData = false
        _chartData.value = if (isReverse) {
            StockPageChartData(
                reverseKLineList,
                reverseSubChartDataList,
                reduceReverseKLineList
            )
        } else {
            StockPageChartData(
                poolingKLineDataList,
                subChartDataList,
                retroactivePoolingKLineDataList
            )
        }
        isAddedRealTimeData = true
    }

    /**
     * Callers need updateLiveData or rePostValueForAllRefresh afterwards to show the other
     * orientation.
     */
    fun setIsReverseState(isReverse: Boolean) {
        this.isReverse = isReverse
    }

    /**
     * Keeps the quote so the next updateChartData can merge it, then merges it into the current
     * lists right away.
     */
    fun updateResponse(stockInstantDataResponse: StockInstantDataResponse) {
        this.realTimeKLineData = stockInstantDataResponse
        checkAndUpdateData(
            poolingKLineDataList = poolingKLineDataList,
            retroactivePoolingKLineDataList = retroactivePoolingKLineDataList,
            subChartDataList = subChartDataList,
            realTimePoolingKLineData = PoolingKLineData.get(stockInstantDataResponse)
        )
    }

    /**
     * Maps each element with toReverse while keeping list order; each result is a new list, so the
     * normal lists are left unchanged.
     */
    private fun updateReverseKLine() {
        reverseKLineList = poolingKLineDataList.map {
            it.toReverse()
        }.toMutableList()
        reduceReverseKLineList = retroactivePoolingKLineDataList.map {
            it.toReverse()
        }.toMutableList()
        reverseSubChartDataList = subChartDataList.map {
            it.toReverse()
        }.toMutableList()
    }

    val defaultTabPosition = SingleLiveEvent<Int>()
    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun setDefaultTabPosition(position: Int) {
        defaultTabPosition.value = position
    }

    companion object {
        private const val TAG = "DailyKLineViewModel"
        /**
         * Passed as number into DailyKLineModel and on to getDtNo16556318 as its second argument.
         */
        private const val K_LINE_REQUEST_COUNT = 361
    }
}
