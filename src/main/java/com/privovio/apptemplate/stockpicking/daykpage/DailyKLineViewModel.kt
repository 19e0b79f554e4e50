/*
 * Holds the state behind a daily K-line chart page: it loads historical K lines and sub-chart data
 * from StockPickingRepository, merges each intraday response into them, and publishes the combined
 * result through chartData. setCommonKey must run first, because the fetches read the request
 * model it builds. Both updateChartData and updateResponse pass through checkAndUpdateData, which
 * publishes only once all three merged lists come back non-null and the reversed copies have been
 * rebuilt. The isReverse flag picks whether observers get the normal or the reversed lists, and
 * isAddedRealTimeData tells the merge helpers whether an intraday bar has already been applied.
 */
package com.privovio.apptemplate.stockpicking.daykpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.StockPickingRepository
import com.privovio.ext.checkPoolingKLineDataLastUpdate
import com.privovio.ext.checkSubChartDataListUpdate
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.model.dayk.ChartDataBaseModel
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.StockPageChartData
import com.privovio.model.dayk.SubChartData
import com.privovio.repository.SingleLiveEvent
import com.privovio.utils.DtnoParamsExtension
import com.privovio.utils.LogEventController
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DailyKLineViewModel(
    private val stockPickingRepository: StockPickingRepository,
    ) : ViewModel() {

    companion object {
        /**
         * Time range type and bar count sent with every K-line request through DailyKLineModel.
         */
        private const val TIME_RANGE_TYPE: Int = 1
        private const val NUMBER: Int = 361
        private const val TAG: String = "DailyKLineViewModel"
    }

    /**
     * Built by setCommonKey; the fetch methods read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dailyKLineModel: DailyKLineModel
    //是否為第一次加入盤中資料
    private var isAddedRealTimeData = false
    //白金指標是否已反轉
    private var isReverse = false
    //盤中 K 線資料
    private var realTimeKLineData: StockInstantDataResponse? = null
    //歷史 K 線資料
    private var poolingKLineDataList: List<PoolingKLineData> = mutableListOf()

    private val _currentStockId = MutableLiveData<String>()
    val currentStockId: LiveData<String> = _currentStockId

    private val _showKLineData = SingleLiveEvent<PoolingKLineData>()
    /**
     * 更新顯示的 K 線資料
     */
    val showKLineData: LiveData<PoolingKLineData> = _showKLineData

    private val _chartData = MutableLiveData<StockPageChartData>()
    /**
     * K 線圖資料，包含 K 線歷史資料、盤中資料、回測資料、子圖等需繪製內容
     */
    val chartData: LiveData<StockPageChartData> = _chartData

    private val _errorException = MutableLiveData<Throwable>()
    /**
     * K 線圖資料錯誤 Exception 回傳
     */
    val errorException : LiveData<Throwable> = _errorException

    //子裝備資料
    private var subChartDataList: List<SubChartData> = mutableListOf()

    //回測資料 K 線
    private var retroactivePoolingKLineDataList: List<PoolingKLineData> = mutableListOf()

    /**
     * 白銀 K 線資料
     */
    private var reverseKLineList: MutableList<PoolingKLineData> = mutableListOf()

    /**
     * 白銀回測 K 線資料
     */
    private var reduceReverseKLineList: MutableList<PoolingKLineData> = mutableListOf()

    /**
     * 白銀子裝備資料
     */
    private var reverseSubChartDataList: MutableList<SubChartData> = mutableListOf()

    val defaultTabPosition = SingleLiveEvent<Int>()

    /**
     * Replaces the request model, so the next updateChartData loads this key; the lists loaded for
     * the previous key stay until then. Uses setValue, so call it on the main thread.
     */
    fun setCommonKey(commonKey: String) {
        dailyKLineModel = DailyKLineModel(
            commonKey = commonKey,
            timeRangeType = TIME_RANGE_TYPE,
            number = NUMBER,
        )
        LogEventController.logEvent(
            tag = TAG,
            message = "currentStockId = $commonKey"
        )
        _currentStockId.value = commonKey
    }

    fun setShowKLineData(position : Int) {
        // Negative positions fall through to getOrNull and post nothing; postValue lets this run
        // off the main thread.
        if (poolingKLineDataList.isEmpty()) return
        if (position >= poolingKLineDataList.size) return
        poolingKLineDataList.getOrNull(position)?.let {
            _showKLineData.postValue(it)
        }
    }

    /**
     * Position must be inside both lists even when only one is read: with 361 historical bars and
     * 120 backtest bars, position 200 returns null for either value of isReduce.
     */
    fun getShowKLineData(position : Int , isReduce : Boolean) : PoolingKLineData? {
        if ((retroactivePoolingKLineDataList.isEmpty()) || poolingKLineDataList.isEmpty() || (position >= poolingKLineDataList.size) || (position >= retroactivePoolingKLineDataList.size)) return null
        return if (isReduce) retroactivePoolingKLineDataList[position] else poolingKLineDataList[position]
    }

    /**
     * Determine whether to update the latest data based on the currently entered data
     */
    private fun checkAndUpdateData(
        poolingKLineDataList: List<PoolingKLineData>,
        retroactivePoolingKLineDataList: List<PoolingKLineData>,
        subChartDataList: List<SubChartData>,
        realTimePoolingKLineData: PoolingKLineData?,
    ) {
        // Nothing is merged or published until intraday data exists; a load without it only leaves
        // the fetched lists in the fields.
        realTimePoolingKLineData?.let { poolingKLineData ->
            poolingKLineDataList.checkPoolingKLineDataLastUpdate(poolingKLineData, isAddedRealTimeData)?.let {
                this.poolingKLineDataList = it
            }  ?: return
            retroactivePoolingKLineDataList.checkPoolingKLineDataLastUpdate(
                poolingKLineData,
                isAddedRealTimeData
            )?.let {
                this.retroactivePoolingKLineDataList = it
            } ?: return
            // Reads the field just assigned, not the parameter, so the sub-chart merge sees the
            // historical list that already has the intraday bar applied.
            this.poolingKLineDataList.checkSubChartDataListUpdate(
                this.retroactivePoolingKLineDataList,
                subChartDataList,
                poolingKLineData,
                isAddedRealTimeData
            )?.let {
                this@DailyKLineViewModel.subChartDataList = it
            } ?: return
            updateReverseKLine()
            updateLiveData()
            // Set only after a full successful pass, so the first intraday merge gets false and
            // every later one gets true.
            isAddedRealTimeData = true
        }
    }

    /**
     * Update K line chart data, including K line, backtest data and sub-chart
     */
    fun updateChartData() = viewModelScope.launch {
        // The historical fetch is awaited before the sub-chart fetch starts, so the requests run
        // one after another and a failure in the first skips the second.
        val subChartData: List<SubChartData> = try {
            poolingKLineDataList = this@DailyKLineViewModel.getDailyChartData().await().toMutableList()
            getSubChartData().await()
        } catch (e: Exception) {
            // On failure the historical list is emptied and the error published, but the method
            // continues with an empty sub-chart list, so the backtest and sub-chart fields are
            // cleared too.
            FirebaseCrashlytics.getInstance().recordException(e)
            poolingKLineDataList = mutableListOf()
            _errorException.value = e
            listOf()
        }
        //更新回測資料
        retroactivePoolingKLineDataList =  SubChartData.getRetroactiveKLineData(subChartData).toMutableList()
        //更新子圖資料 K 線(120根)
        subChartDataList = ChartDataBaseModel.getDataList<SubChartData>(120, subChartData) as MutableList<SubChartData>
        // Reapplies the last stored intraday response to the fresh lists; a copy of the historical
        // list goes in as the parameter while the field keeps the loaded one.
        checkAndUpdateData(
            poolingKLineDataList = poolingKLineDataList.toMutableList(),
            retroactivePoolingKLineDataList = retroactivePoolingKLineDataList,
            subChartDataList = subChartDataList,
            realTimePoolingKLineData = PoolingKLineData.get(realTimeKLineData)
        )
    }

    /**
     * Get historical daily chart data
     */
    suspend fun getDailyChartData() = viewModelScope.async {
        // getOrThrow turns a failed repository result into an exception that surfaces from await
        // in updateChartData.
        PoolingKLineData.get(
            stockPickingRepository.getKLineDataList(dailyKLineModel.commonKey, dailyKLineModel.timeRangeType, dailyKLineModel.number).getOrThrow()
        )
    }

    /**
     * Get the latest sub-chart data
     */
    private fun getSubChartData() = viewModelScope.async {
        // Unwrapped the same way, so its failure is also caught in updateChartData.
        stockPickingRepository.getSubChartDataList(
            paramsString = DtnoParamsExtension.getParamsString(dailyKLineModel.commonKey),
            fixedDateFrom = "",
            clazz = SubChartData::class.java
        ).getOrThrow()
    }

    /**
     * Update LiveData in the viewmodel
     */
    fun updateLiveData(){
        // Uses setValue, so it must run on the main thread; the flag from setIsReverseState
        // decides which set of three lists is sent.
        _chartData.value =  if (isReverse) StockPageChartData(
            poolingKLineDataList = reverseKLineList,
            subChartDataList = reverseSubChartDataList,
            retroactivePoolingKLineDataList = reduceReverseKLineList
        ) else {
            StockPageChartData(
                poolingKLineDataList = poolingKLineDataList,
                subChartDataList = subChartDataList,
                retroactivePoolingKLineDataList = retroactivePoolingKLineDataList
            )
        }
    }

    fun rePostValueForAllRefresh(){
        // Republishes the current lists unchanged; the flag is false only while setValue
        // dispatches to observers, so anything they trigger synchronously is handled as a first
        // intraday merge.
        isAddedRealTimeData = false
        _chartData.value =  if (isReverse) StockPageChartData(
            poolingKLineDataList = reverseKLineList,
            subChartDataList = reverseSubChartDataList,
            retroactivePoolingKLineDataList = reduceReverseKLineList
        ) else {
            StockPageChartData(
                poolingKLineDataList = poolingKLineDataList,
                subChartDataList = subChartDataList,
                retroactivePoolingKLineDataList = retroactivePoolingKLineDataList
            )
        }
        isAddedRealTimeData = true
    }

    /**
     * Record White Silver status
     */
    fun setIsReverseState(isReverse : Boolean){
        // Only records the flag; observers see the switch after the next updateLiveData or
        // rePostValueForAllRefresh.
        this.isReverse = isReverse
    }

    /**
     * Assign Intra-day value
     */
    fun updateResponse(stockInstantDataResponse: StockInstantDataResponse){
        // Kept so that updateChartData can reapply the latest intraday data after reloading
        // history.
        realTimeKLineData = stockInstantDataResponse
        checkAndUpdateData(
            poolingKLineDataList = poolingKLineDataList,
            retroactivePoolingKLineDataList = retroactivePoolingKLineDataList,
            subChartDataList = subChartDataList,
            realTimePoolingKLineData = PoolingKLineData.get(stockInstantDataResponse)
        )
    }

    /**
     * Handling white silver inversion of K-line, backtesting data, and sub-charts
     */
    private fun updateReverseKLine(){
        // All three reversed lists are rebuilt from the current fields before updateLiveData, so
        // the reversed view matches the lists just merged.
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

    fun setDefaultTabPosition(position: Int) {
        // Uses setValue, so call it on the main thread.
        defaultTabPosition.value = position
    }
}
