/*
 * Loads weekly K-line candles and weekly sub-chart rows for one stock code, derives a retroactive
 * candle list from those rows, and publishes all three lists through chartData. setCommonKey must
 * be called before updateAllData, because both fetches read commonKey. Results are published only
 * when all three lists are non-empty. Reversed copies are then built, so rePostValueForSubChart
 * can switch between the normal and reversed views from the isReverse flag without fetching again.
 * Fetch failures are recorded to Crashlytics and passed to errorMessage.
 */
package com.privovio.apptemplate.stockpicking.weekkpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.StockPickingRepository
import com.privovio.model.dayk.ChartDataBaseModel
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.StockPageChartData
import com.privovio.model.dayk.SubChartData
import com.privovio.model.weekk.WeekSubChartData
import com.privovio.repository.SingleLiveEvent
import com.privovio.utils.DtnoParamsExtension
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WeeklyKLineViewModel(
    private val indicatorRepository: StockPickingRepository
) : ViewModel() {

    /** 共通代號 */
    private var commonKey: String = ""

    /**
     * Read only by rePostValueForSubChart; changing it through setIsReverse does not repost, so
     * the caller must call rePostValueForSubChart afterwards.
     */
    private var isReverse: Boolean = false


    private var poolingKLineDataList: List<PoolingKLineData> = emptyList()
    private var subChartDataList: List<SubChartData> = emptyList()
    private var retroactiveKLineDataList: List<PoolingKLineData> = emptyList()

    /**
     * Reversed copies of the three source lists, rebuilt by updateReverseKLine after each
     * successful load and never edited on their own.
     */
    private var reverseKLineList: MutableList<PoolingKLineData> = mutableListOf()
    private var reduceReverseKLineList: MutableList<PoolingKLineData> = mutableListOf()
    private var reverseSubChartDataList: MutableList<SubChartData> = mutableListOf()

    private val _chartData: MutableLiveData<StockPageChartData?> = MutableLiveData()
    val chartData: LiveData<StockPageChartData?> = _chartData

    /** Error message */
    private val _errorMessage = SingleLiveEvent<Throwable>()
    val errorMessage: LiveData<Throwable> = _errorMessage

    /** 預設當前tab位置(日線還是週線) */
    val defaultTabPosition = SingleLiveEvent<Int>()

    companion object {
        private const val TAG = "WeeklyKLineViewModel"

        private const val NUMBER = 108

        private const val TIME_RANGE_TYPE = 2
    }

    fun setCommonKey(commonKey: String) {
        this.commonKey = commonKey
    }

    //更新K線與副圖資料
    fun updateAllData() = viewModelScope.launch{

        var weekSubChartDataList: List<SubChartData>
        // Both awaits share one try, so if either request fails, both lists are cleared. The later
        // check then fails and chartData keeps whatever it held before.
        try {
            poolingKLineDataList = getKChartData().await()
            weekSubChartDataList = getSubChartData().await().map { it.toSubChartData() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            poolingKLineDataList = arrayListOf()
            weekSubChartDataList = emptyList()
            _errorMessage.value = e
        }

        subChartDataList = ChartDataBaseModel.getDataList(
            60,
            weekSubChartDataList,
            null
        )

        // Built from the raw weekly rows, not from the subChartDataList produced by getDataList
        // just above.
        retroactiveKLineDataList = SubChartData.getRetroactiveKLineData(weekSubChartDataList).toMutableList()


        // If any list is empty, the reversed copies are left unchanged and nothing is posted.
        if (checkAllDataReceive(
                poolingKLineDataList,
                subChartDataList,
                retroactiveKLineDataList
            )
        ) {
            updateReverseKLine()
            rePostValueForSubChart()

        }

    }

    /**
     * Always reads the unreversed lists, whatever isReverse is. Returns null if either list is
     * empty or position is past the chosen list; for example, with 108 entries, position 108 gives
     * null.
     */
    fun getShowKLineData(position: Int, isReduce: Boolean): PoolingKLineData? {

        return when {
            retroactiveKLineDataList.isNullOrEmpty() || poolingKLineDataList.isNullOrEmpty() -> null
            else -> {
                val reduceRecordData =
                    if (position < retroactiveKLineDataList.size) retroactiveKLineDataList[position] else null
                val recordData =
                    if (position < poolingKLineDataList.size) poolingKLineDataList[position] else null
                if (isReduce) reduceRecordData else recordData
            }
        }
    }

    //將股票的K線資料轉換成Deferred
    internal suspend fun getKChartData(): Deferred<List<PoolingKLineData>> = viewModelScope.async {

        // The mapped Result is unwrapped with getOrThrow inside async, so a failure surfaces only
        // when updateAllData calls await.
        indicatorRepository.getKLineDataList(commonKey,TIME_RANGE_TYPE,NUMBER).map {
            PoolingKLineData.get(it)
        }.getOrThrow()

    }

    /**
     * updateAllData awaits getKChartData before calling this, so the two requests run one after
     * the other, not in parallel.
     */
    internal suspend fun getSubChartData(): Deferred<List<WeekSubChartData>> = viewModelScope.async {
        val params = DtnoParamsExtension.getParams(commonKey)
        indicatorRepository.getSubChartWeeklyDataList(params,"",WeekSubChartData::class.java).getOrThrow()


    }


    private fun checkAllDataReceive(
        originData: List<PoolingKLineData>,
        originSubChartData: List<SubChartData>,
        originRetroactiveKLineData: List<PoolingKLineData>
    ): Boolean {
        if (originData.isEmpty() || originSubChartData.isEmpty() || originRetroactiveKLineData.isEmpty())
            return false
        return true
    }

    fun rePostValueForSubChart() {
        // Assigning LiveData.value must happen on the main thread; viewModelScope runs on the main
        // dispatcher, so calls from updateAllData meet this rule.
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
                retroactiveKLineDataList
            )
        }
    }

    /**
     * Must run after the three source lists are assigned, or the reversed copies will reflect the
     * previous load.
     */
    private fun updateReverseKLine() {
        reverseKLineList = poolingKLineDataList.map {
            it.toReverse()
        }.toMutableList()

        reduceReverseKLineList = retroactiveKLineDataList.map {
            it.toReverse()
        }.toMutableList()

        reverseSubChartDataList = subChartDataList.map {
            it.toReverse()
        }.toMutableList()
    }

    fun setIsReverse(isReverse: Boolean) {
        this.isReverse = isReverse
    }

    fun setDefaultTabPosition(position: Int) {
        defaultTabPosition.value = position
    }
}
