/*
 * Holds K-line (candlestick) data for one index or content id and publishes it as LiveData for a
 * chart. Both fetch methods ask the repository for K-line items, convert each to MyKLineData and
 * publish the list, while a failure is posted as a MyErrorCase on errorResult. Realtime ticks go
 * through setDynamicKData, which keeps the latest tick as a pending candle and, once an x position
 * is known, emits a candle entry and a volume entry at that position. The conversion step sets
 * that position and appends the pending candle only when the last fetched item is not today's;
 * saveDynamicK instead appends it to the list that was already published. getMaLine builds
 * moving-average lines from whatever list is published at the time of the call.
 */
package com.privovio.apptemplate.indexpicking.recontructure.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.service.dtnoservice.api.getklindata.KLineData
import com.privovio.apptemplate.indexpicking.ChartSetting
import com.privovio.apptemplate.indexpicking.recontructure.MyKLineData
import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.module.ChartMethod
import com.privovio.utils.isDataStingToday
import com.privovio.utils.LogEventController
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 存放指數/內容 K 線資料的 ViewModel
 * @param showStockId : 指數/內容 id
 * @param kLineTimeRange : K 線期間 (日K/ 週K)
 */
class IndexKLineViewModel(
    private val showStockId: String,
    private val kLineTimeRange: Int,
    private val indexKLineRepository: IndexKLineRepository
) : ViewModel() {

    companion object {
        private const val TAG = "IndexKLineViewModel"
    }

    /**
     * Each constant gives a readable label for the request that failed and is carried as the api
     * field of MyErrorCase.
     */
    enum class MyApi : MyApiAction {
        FETCH_DAILY_K_LINE_DATA {
            override fun getApiName(): String {
                return "日K線資料"
            }
        },
        FETCH_DYNAMIC_K_LINE_DATA {
            override fun getApiName(): String {
                return "即時K線指標"
            }
        },
        FETCH_WEEKLY_K_LINE_DATA {
            override fun getApiName(): String {
                return "周K線資料"
            }
        }
    }

    interface MyApiAction {
        fun getApiName(): String
    }

    /**
     * refNumber is always showStockId in this class; throwable is typed nullable but reactError
     * always passes a non-null one.
     */
    data class MyErrorCase(
        val api: MyApi,
        val refNumber: String,
        val throwable: Throwable?
    )

    /**
     * Identical to getDailyKDynamic except for the error label: both pass the constructor's
     * kLineTimeRange, so the range fetched depends on how the ViewModel was built, not on which
     * method is called. baseDataCount is sent as kDataShowMax.
     */
    fun getWeeklyKData(
        baseDataCount: Int,
        apiParam: MemberApiParam
    ) {
        viewModelScope.launch {
            val result: Result<List<KLineData>> = indexKLineRepository.getContestKLineData(
                memberApiParam = apiParam,
                stockId = showStockId,
                kLineTimeRange = kLineTimeRange,
                kDataShowMax = baseDataCount
            )
            result.onFailure {
                reactError(
                    api = MyApi.FETCH_WEEKLY_K_LINE_DATA,
                    refNumber = showStockId,
                    throwable = it
                )
            }
            // Setting LiveData.value here relies on viewModelScope running on the main dispatcher.
            result.onSuccess { kLineDataList: List<KLineData> ->
                val weeklyKLineDataList = transformToMyKLineDataList(kLineDataList)
                _kLineDataList.value = weeklyKLineDataList
            }
        }
    }

    /**
     * Runs the same repository call as getWeeklyKData; only the api label reported on failure
     * differs.
     */
    fun getDailyKDynamic(
        baseDataCount: Int,
        apiParam: MemberApiParam
    ) {
        viewModelScope.launch {
            val kLineResult: Result<List<KLineData>> = indexKLineRepository.getContestKLineData(
                memberApiParam = apiParam,
                stockId = showStockId,
                kLineTimeRange = kLineTimeRange,
                kDataShowMax = baseDataCount
            )
            kLineResult.onFailure { throwable: Throwable ->
                reactError(
                    api = MyApi.FETCH_DAILY_K_LINE_DATA,
                    refNumber = showStockId,
                    throwable = throwable
                )
            }
            kLineResult.onSuccess { kLineDataList: List<KLineData> ->
                val myDailyKLineDataList = transformToMyKLineDataList(kLineDataList)
                _kLineDataList.value = myDailyKLineDataList
            }
        }
    }

    /**
     * saveDynamicK appends to this same ArrayList in place without assigning a new value, so
     * observers are not notified of that append.
     */
    private val _kLineDataList = MutableLiveData<ArrayList<MyKLineData>>()
    val kLineDataList: LiveData<ArrayList<MyKLineData>> = _kLineDataList

    /**
     * True after a pending realtime candle was appended, either by transformToMyKLineDataList or
     * saveDynamicK; set false only when a conversion did not append one.
     */
    var isDynamicDataAdd = false
    /**
     * X position for the realtime candle, equal to the fetched item count. It is written only when
     * the last fetched item is not today's; otherwise it keeps its earlier value, or stays null.
     */
    private val indexOfDynamicKData = MutableLiveData<Int>()
    /**
     * False when a conversion appended the pending candle, true when it did not.
     */
    val isMarketClosed = MutableLiveData<Boolean>()

    /**
     * 即時 K 線
     */
    private val tempDynamicKLineData = MutableLiveData<MyKLineData>()

    /**
     * 即時 K 線 CandleEntry
     */
    private val _dynamicCandleEntry = MutableLiveData<CandleEntry>()
    /**
     * Exposed for the chart. Written by setDynamicKData, the conversion step and saveDynamicK,
     * each using the matching index in dynamicBarEntry.
     */
    val dynamicCandleEntry: LiveData<CandleEntry> = _dynamicCandleEntry

    /**
     * 即時 K 線 BarEntry
     */
    private val _dynamicBarEntry = MutableLiveData<BarEntry>()
    val dynamicBarEntry: LiveData<BarEntry> = _dynamicBarEntry

    /**
     * ma 線資料
     */
    var maLineDataSet: ArrayList<ILineDataSet>? = null

    private val _errorResult = MutableLiveData<MyErrorCase>()
    val errorResult: LiveData<MyErrorCase> = _errorResult

    /**
     * 設定/更新 即時 K 線
     */
    suspend fun setDynamicKData(tickInfoSet: TickInfoSet) {
        LogEventController.logEvent(TAG, "on setDynamicKData")
        viewModelScope.launch {
            // A tick whose sale and open prices are both zero is dropped and changes nothing.
            if (tickInfoSet.salePr == 0.0 && tickInfoSet.openPr == 0.0) {
                return@launch
            }
            val kDynamic = MyKLineData(tickInfoSet)
            val tempDate: String = kDynamic.date
            // Any missing price or volume aborts the update, so the pending candle keeps its
            // previous value.
            val tempClosePrice: Double = kDynamic.closePrice ?: return@launch
            val tempCeilingPrice: Double = kDynamic.ceilingPrice ?: return@launch
            val tempOpeningPrice: Double = kDynamic.openingPrice ?: return@launch
            val tempMinPrice: Double = kDynamic.lowestPrice ?: return@launch
            val tempTotalVolume: Long = kDynamic.totalVolume ?: return@launch
            // The index is read once here; a fetch that finishes between this read and the emit
            // below does not move this candle.
            val currentDynamicDataIndex = indexOfDynamicKData.value
            withContext(Dispatchers.Main) {
                // Volume is narrowed with Long.toInt, which keeps only the low 32 bits of totals
                // above Int range; the full Long goes to volumePriceSetting.
                val newDynamicData = MyKLineData(
                    dateSetting = tempDate,
                    openSetting = tempOpeningPrice,
                    highSetting = tempCeilingPrice,
                    lowSetting = tempMinPrice,
                    closeSetting = tempClosePrice,
                    volumeSetting = tempTotalVolume.toInt(),
                    volumePriceSetting = tempTotalVolume
                )
                // Stored even when no index exists yet, so the next conversion can append it to
                // the fetched list.
                tempDynamicKLineData.value = newDynamicData
                // Example: after fetching 120 items with no item for today, the index is 120, so
                // the tick is drawn at x = 120, just after the last fetched item at x = 119.
                if (currentDynamicDataIndex != null) {
                    LogEventController.logEvent(TAG, "on has dynamicX")
                    _dynamicCandleEntry.value = CandleEntry(
                        currentDynamicDataIndex.toFloat(),
                        tempCeilingPrice.toFloat(),
                        tempMinPrice.toFloat(),
                        tempOpeningPrice.toFloat(),
                        tempClosePrice.toFloat()
                    )
                    _dynamicBarEntry.value = BarEntry(
                        currentDynamicDataIndex.toFloat(),
                        tempTotalVolume.toFloat()
                    )
                } else {
                    LogEventController.logEvent(TAG, "on dynamicX null")
                }
            }
        }
    }

    /**
     * K 線類別 轉換 (把 [KLineData] 轉為 [MyKLineData])
     * @param list : 背景傳進來的日/周K線
     * @return a list of [MyKLineData]
     */
    private fun transformToMyKLineDataList(list: List<KLineData>): ArrayList<MyKLineData> {
        val myKDataList = arrayListOf<MyKLineData>()
        list.forEach {
            myKDataList.add(MyKLineData(it))
        }
        val originDataCount = myKDataList.size
        // An empty list counts as not today, so the index becomes 0 and a pending candle would be
        // the only item.
        val isTodayData = myKDataList.lastOrNull()?.let { isDataStingToday(it.date) } ?: false
        if (!isTodayData) {
            indexOfDynamicKData.value = originDataCount
        }
        /**
         * 最後一筆不是今日資料且有即時 K 線時才加入即時 K 線
         */
        val tempDynamicKData = tempDynamicKLineData.value
        // The pending candle is appended only when one exists and the fetched data has no item for
        // today, so today's bar is not drawn twice.
        if (tempDynamicKData != null && !isTodayData) {
            isMarketClosed.value = false
            myKDataList.add(tempDynamicKData)
            /**
             * 有可能最後一筆是 null
             * 就如 NULL 一般需極力避免的畸形兒
             */
            val lastData = -1.0
            // Missing close becomes -1.0 and missing high, open or low fall back to that close.
            // Example: close null and high 10.0 gives K = -1, H = 10, O = -1, L = -1. A missing
            // volume becomes 0.
            val dynamicK = tempDynamicKData.closePrice ?: lastData
            val dynamicH = tempDynamicKData.ceilingPrice ?: dynamicK
            val dynamicO = tempDynamicKData.openingPrice ?: dynamicK
            val dynamicL = tempDynamicKData.lowestPrice ?: dynamicK
            val dynamicVL = tempDynamicKData.totalVolume ?: 0L
            // The size before the append is the appended candle's position, the same value stored
            // in indexOfDynamicKData.
            val index = originDataCount.toFloat()
            /**
             * 裡面放真正的即時k線要產生的資料
             */
            _dynamicCandleEntry.value = CandleEntry(
                index,
                dynamicH.toFloat(),
                dynamicL.toFloat(),
                dynamicO.toFloat(),
                dynamicK.toFloat()
            )
            _dynamicBarEntry.value = BarEntry(index, dynamicVL.toFloat())
            isDynamicDataAdd = true
            LogEventController.logEvent(TAG, "sDynamicDataAdd = true")
        } else {
            isMarketClosed.value = true
            isDynamicDataAdd = false
            LogEventController.logEvent(TAG, "sDynamicDataAdd = false")
        }
        // The caller publishes this list; the entries above were already emitted before it is
        // published.
        return myKDataList
    }

    /**
     * 儲存即時 K 線
     */
    fun saveDynamicK() {
        // Does nothing when no tick has been stored or no list has been published yet.
        val originKLineDataList = _kLineDataList.value
        this@IndexKLineViewModel.tempDynamicKLineData.value?.also { dynamicKData ->
            originKLineDataList?.apply {
                // Appends without checking the date or isDynamicDataAdd, so each call adds one
                // more copy of the pending candle.
                add(dynamicKData)
            }
            if (originKLineDataList != null) {
                /**
                 * 有可能最後一筆是 null
                 * 就如 NULL 一般需極力避免的畸形兒
                 */
                val lastData = -1.0
                val dynamicK = dynamicKData.closePrice ?: lastData
                val dynamicH = dynamicKData.ceilingPrice ?: dynamicK
                val dynamicO = dynamicKData.openingPrice ?: dynamicK
                val dynamicL = dynamicKData.lowestPrice ?: dynamicK
                val dynamicVL = dynamicKData.totalVolume ?: 0L
                // lastIndex after the append is the new item's position. Example: 120 items become
                // 121, so the index is 120. indexOfDynamicKData is not updated here.
                val originDataCount = originKLineDataList.lastIndex
                val index = originDataCount.toFloat()
                /**
                 * 裡面放真正的即時k線要產生的資料
                 */
                _dynamicCandleEntry.value = CandleEntry(
                    index,
                    dynamicH.toFloat(),
                    dynamicL.toFloat(),
                    dynamicO.toFloat(),
                    dynamicK.toFloat()
                )
                _dynamicBarEntry.value = BarEntry(index, dynamicVL.toFloat())
                isDynamicDataAdd = true
            }
        }
    }

    /**
     * 套用 ma 線至 [LineData]
     * @param chartSetting 圖表設定
     */
    fun getMaLine(
        chartSetting: ChartSetting
    ): LineData {
        // Reads the list as published now; if nothing was published yet it uses an empty list.
        val maLineData = LineData()
        val indexData = _kLineDataList.value.orEmpty()
        // Replaced on every call, so it holds only the lines built by the latest call.
        maLineDataSet = arrayListOf<ILineDataSet>()

        // Each value in the index array selects the matching entries of the period and colour
        // arrays; both are converted with toInt before use.
        chartSetting.shortMaNumberIndexArray.forEach { maIndex ->
            val maLine: LineDataSet = ChartMethod.getIndexKMaLine(
                MAlineNum = chartSetting.shortMaNumberArray[maIndex].toInt(),
                indexKDatas = indexData,
                color = chartSetting.shortMaColorArray[maIndex].toInt(),
                defaultEntryCountSetting = chartSetting.kDataShowMax
            )
            // A line with no entries is left out of both maLineDataSet and the returned LineData.
            if (checkDataSetHasEntry(maLine)) {
                maLineDataSet?.add(maLine)
                maLineData.addDataSet(maLine)
            }
        }
        // Same steps as the short lines, using the long period, index and colour arrays.
        chartSetting.longMaNumberIndexArray.forEach { maIndex ->
            val maLine: LineDataSet = ChartMethod.getIndexKMaLine(
                MAlineNum = chartSetting.longMaNumberArray[maIndex].toInt(),
                indexKDatas = indexData,
                color = chartSetting.longMaColorArray[maIndex].toInt(),
                defaultEntryCountSetting = chartSetting.kDataShowMax
            )
            if (checkDataSetHasEntry(maLine)) {
                maLineDataSet?.add(maLine)
                maLineData.addDataSet(maLine)
            }
        }
        return maLineData
    }

    /**
     * 檢查 [ILineDataSet] 裡面是否有 [Entry]
     * @param dataSet 要被檢查的 [ILineDataSet]
     * @return true : 裡面有 Entry
     * @return false: 裡面無 Entry
     */
    private fun checkDataSetHasEntry(dataSet: ILineDataSet): Boolean {
        // Only the entry count is checked; the entry values are not.
        val entryCount = dataSet.entryCount
        return entryCount > 0
    }

    /**
     * 紀錄錯誤發生資訊
     */
    private fun reactError(api: MyApi, refNumber: String, throwable: Throwable) {
        // Uses .value, so it must run on the main thread; both callers reach it from
        // viewModelScope.
        _errorResult.value = MyErrorCase(
            api = api,
            refNumber = refNumber,
            throwable = throwable
        )
    }
}
