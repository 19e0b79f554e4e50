/*
 * Holds the K-line (candlestick) chart state for one stock. It fetches KLineData through the
 * repository, converts it to MyKLineData, and publishes the list through LiveData. A live tick
 * becomes a pending candle whose chart entries sit at the x index just past the fetched bars.
 * transformToMyKLineDataList reads the last bar's date to decide whether that pending candle is
 * appended, and it sets isMarketClosed, isDynamicDataAdd and indexOfDynamicKData. setDynamicKData
 * can only place entries after such a fetch has set that index. getMaLine builds moving-average
 * lines from whatever list is currently held, and fetch failures go to errorResult tagged with a
 * MyApi value.
 */
package com.privovio.daniel.indexpicking.recontructure.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.indexpicking.ChartSetting
import com.privovio.daniel.indexpicking.recontructure.MyKLineData
import com.privovio.daniel.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.daniel.model.market.TickInfoSet
import com.privovio.daniel.module.ChartMethod
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.isDataStingToday
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/******
 *  Feature : k線圖表 viewModel
 */
class IndexKLineViewModel(
    private val showStockId: String,
    private val kLineTimeRange: Int,
    private val indexKLineRepository: IndexKLineRepository
) : ViewModel() {

    companion object {
        /**
         * Passed to LogEventController by every log call in this class.
         */
        private const val TAG = "IndexKLineViewModel"
    }

    //region variables
    private val _kLineDataList = MutableLiveData<ArrayList<MyKLineData>>()
    /**
     * A successful fetch replaces the whole list, while saveDynamicK adds to the held ArrayList in
     * place rather than assigning a new value.
     */
    val kLineDataList: LiveData<ArrayList<MyKLineData>> = _kLineDataList

    /**
     * X position for the live candle, set by the transform to the fetched list's size when the
     * last bar's date fails isDataStingToday(); with 120 bars it becomes 120, one past the last
     * index.
     */
    internal val indexOfDynamicKData = MutableLiveData<Int>()

    /**
     * Set true when the last bar passes isDataStingToday() or no pending candle exists, false when
     * the pending candle was appended.
     */
    val isMarketClosed = MutableLiveData<Boolean>()

    // 儲存, 即時戳記的變數
    internal val tempDynamicKLineData = MutableLiveData<MyKLineData>()

    // 儲存 即時戳記 Entry
    internal val _dynamicCandleEntry = MutableLiveData<CandleEntry>()
    /**
     * Live candle entry, written by setDynamicKData, by the transform when it appends the pending
     * candle, and by saveDynamicK.
     */
    val dynamicCandleEntry: LiveData<CandleEntry> = _dynamicCandleEntry

    internal val _dynamicBarEntry = MutableLiveData<BarEntry>()
    /**
     * Volume bar paired with dynamicCandleEntry at the same x.
     */
    val dynamicBarEntry: LiveData<BarEntry> = _dynamicBarEntry

    private val _errorResult = MutableLiveData<MyErrorCase>()
    /**
     * Most recent fetch failure; refNumber is always showStockId in this class.
     */
    val errorResult: LiveData<MyErrorCase> = _errorResult
    //endregion

    //region api
    fun getWeeklyKData(baseDataCount: Int) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The repository returns a Result, and the period comes from the constructor's
            // kLineTimeRange, not from this method.
            val result = indexKLineRepository.getContestKLineData(
                showStockId,
                kLineTimeRange,
                baseDataCount
            )
            // Branching on exceptionOrNull means getOrThrow below runs only on success and cannot
            // throw.
            val e = result.exceptionOrNull()
            if (e == null) {
                result.getOrThrow()
                    .let {
                        // The transform also updates indexOfDynamicKData, isMarketClosed,
                        // isDynamicDataAdd and the dynamic entries before the list itself is
                        // published.
                        _kLineDataList.value = transformToMyKLineDataList(it)
                    }
            } else {
                reactError(
                    api = MyApi.FETCH_WEEKLY_K_LINE_DATA,
                    refNumber = showStockId,
                    throwable = e
                )
            }
        }
    }

    /**
     * Same request and conversion as getWeeklyKData; only the MyApi tag on failure differs.
     */
    fun getDailyKDynamic(baseDataCount: Int) {
        viewModelScope.launch {
            val result = indexKLineRepository.getContestKLineData(
                showStockId,
                kLineTimeRange,
                baseDataCount
            )
            val e = result.exceptionOrNull()
            if (e == null) {
                result.getOrThrow()
                    .let {
                        _kLineDataList.value = transformToMyKLineDataList(it)
                    }
            } else {
                reactError(
                    api = MyApi.FETCH_DAILY_K_LINE_DATA,
                    refNumber = showStockId,
                    throwable = e
                )
            }
        }
    }

    /**
     *  Function: 在即時更新時更新戳記
     */
    suspend fun setDynamicKData(
        tickInfoSet: TickInfoSet
    ) {
        // Although suspend, this launches a separate coroutine and returns without waiting for it.
        LogEventController.logEvent(TAG, "on setDynamicKData")
        viewModelScope.launch {
            // A tick whose sale and open prices are both 0.0 is ignored entirely.
            if (tickInfoSet.salePr == 0.0 && tickInfoSet.openPr == 0.0) {
                return@launch
            }

            val dynamicKLineData =
                MyKLineData(tickInfoSet)

            val date = dynamicKLineData.date
            // Any missing price or volume aborts the update, leaving the previous pending candle
            // and entries unchanged.
            val closePrice = dynamicKLineData.closePrice ?: return@launch
            val ceilingPrice = dynamicKLineData.ceilingPrice ?: return@launch
            val openingPrice = dynamicKLineData.openingPrice ?: return@launch
            val lowestPrice = dynamicKLineData.lowestPrice ?: return@launch
            val totalVolume = dynamicKLineData.totalVolume ?: return@launch
            // Null until a fetch has set it, in which case only the pending candle is stored
            // below.
            val dynamicX: Int? = indexOfDynamicKData.value

            // LiveData values must be set on the main thread.
            withContext(Dispatchers.Main) {
                // Stored even when no x index exists yet, so a later transform can append it to a
                // freshly fetched list.
                tempDynamicKLineData.value = MyKLineData(
                    date,
                    openingPrice,
                    ceilingPrice,
                    lowestPrice,
                    closePrice,
                    totalVolume.toInt(),
                    totalVolume
                )

                if (dynamicX != null) {
                    LogEventController.logEvent(TAG, "on has dynamicX")
                    // MPAndroidChart order is x, high, low, open, close, so ceilingPrice serves as
                    // the high.
                    _dynamicCandleEntry.value = CandleEntry(
                        dynamicX.toFloat(),
                        ceilingPrice.toFloat(),
                        lowestPrice.toFloat(),
                        openingPrice.toFloat(),
                        closePrice.toFloat()
                    )
                    _dynamicBarEntry.value = BarEntry(
                        dynamicX.toFloat(),
                        totalVolume.toFloat()
                    )
                } else {
                    LogEventController.logEvent(TAG, "on dynamicX null")
                }
            }
        }
    }
    //endregion

    var maLineDataSet: ArrayList<ILineDataSet>? = null

    /**
     * Set true when the pending candle has been appended to a list, by the transform or
     * saveDynamicK, and false when the transform finds no pending candle or the last bar passes
     * isDataStingToday().
     */
    var isDynamicDataAdd = false

    /**
     * Empty input, or a last bar with a null date, returns a new empty list and leaves every flag
     * and LiveData untouched.
     */
    private fun transformToMyKLineDataList(list: List<KLineData>): ArrayList<MyKLineData> {
        return arrayListOf<MyKLineData>().apply {
            list.forEach {
                add(MyKLineData(kLineData = it))
            }
        }
            .run {
                // Captured before any append, so it equals the index the appended candle takes: 60
                // fetched bars put the live candle at x = 60 in a 61-item list.
                val currentKDataSize = this.size
                lastOrNull()
                    ?.date
                    ?.let {
                        val isDataStingToday = it.isDataStingToday()
                        if (!isDataStingToday) {
                            indexOfDynamicKData.value = currentKDataSize
                        }
                        // The pending candle left by setDynamicKData, if any.
                        tempDynamicKLineData.value
                                ?.let { lastDynamicKData ->
                                    if (isDataStingToday) {
                                        isMarketClosed.value = true
                                        isDynamicDataAdd = false
                                        LogEventController.logEvent(TAG, "sDynamicDataAdd = false")
                                    } else {
                                        isMarketClosed.value = false
                                        // Appended after the fetched bars, matching the x used for
                                        // the entries below.
                                        add(lastDynamicKData)

                                        // A null close becomes -1.0, and null high, open and low
                                        // fall back to close; with all four null the candle is
                                        // flat at -1.0 and the volume is 0.
                                        val closePrice = lastDynamicKData.closePrice.let { real ->
                                            real ?: -1.0
                                        }
                                        val ceilingPrice = lastDynamicKData.ceilingPrice.let { real ->
                                            real ?: closePrice
                                        }
                                        val openingPrice = lastDynamicKData.openingPrice.let { real ->
                                            real ?: closePrice
                                        }
                                        val lowestPrice = lastDynamicKData.lowestPrice.let { real ->
                                            real ?: closePrice
                                        }
                                        val totalVolume = lastDynamicKData.totalVolume.let { real ->
                                            real ?: 0L
                                        }

                                        _dynamicCandleEntry.value = CandleEntry(
                                            currentKDataSize.toFloat(),
                                            ceilingPrice.toFloat(),
                                            lowestPrice.toFloat(),
                                            openingPrice.toFloat(),
                                            closePrice.toFloat()
                                        )
                                        _dynamicBarEntry.value = BarEntry(
                                            currentKDataSize.toFloat(),
                                            totalVolume.toFloat()
                                        )

                                        isDynamicDataAdd = true
                                        LogEventController.logEvent(TAG, "sDynamicDataAdd = true")
                                    }
                                }
                                ?: run {
                                    isMarketClosed.value = true
                                    isDynamicDataAdd = false
                                    LogEventController.logEvent(TAG, "sDynamicDataAdd = false")
                                }
                        // Returns the same list, with the pending candle appended when that branch
                        // ran.
                        this
                    }
                    ?: arrayListOf()
            }
    }

    /**
     * Adds the pending candle to the held list and repositions the dynamic entries at its new last
     * index; each call appends it again, so two calls add it twice.
     */
    fun saveDynamicK() {
        val lastKDataList = _kLineDataList.value
        // Does nothing when no pending candle exists, and if no list has been fetched the add and
        // the entry update are both skipped.
        tempDynamicKLineData.value?.let { lastDynamicKData ->
            lastKDataList?.add(lastDynamicKData)
            lastKDataList?.let { theLastKDataList ->
                val currentListSize = theLastKDataList.lastIndex

                // Same null fallbacks as in the transform: close to -1.0, the other prices to
                // close, volume to 0.
                val closePrice = lastDynamicKData.closePrice.let { real ->
                    real ?: -1.0
                }
                val ceilingPrice = lastDynamicKData.ceilingPrice.let { real ->
                    real ?: closePrice
                }
                val openingPrice = lastDynamicKData.openingPrice.let { real ->
                    real ?: closePrice
                }
                val lowestPrice = lastDynamicKData.lowestPrice.let { real ->
                    real ?: closePrice
                }
                val totalVolume = lastDynamicKData.totalVolume.let { real ->
                    real ?: 0L
                }

                // lastIndex is read after the add, so 60 earlier bars give x = 60, the same
                // position the transform would use.
                _dynamicCandleEntry.value = CandleEntry(
                    currentListSize.toFloat(),
                    ceilingPrice.toFloat(),
                    lowestPrice.toFloat(),
                    openingPrice.toFloat(),
                    closePrice.toFloat()
                )
                _dynamicBarEntry.value = BarEntry(
                    currentListSize.toFloat(),
                    totalVolume.toFloat()
                )

                isDynamicDataAdd = true
            }
        } ?: kotlin.run {
            return
        }

    }

    /**
     * Builds one line per selected short average, then per selected long average, so short lines
     * come first in both the returned LineData and maLineDataSet.
     */
    fun getMaLine(chartSetting: ChartSetting): LineData {
        val lineData = LineData()
        // Uses an empty list when nothing has been fetched yet.
        val list: ArrayList<MyKLineData> = (_kLineDataList.value) ?: arrayListOf()

        // Replaced on every call and holds only the data sets that actually have entries.
        maLineDataSet = arrayListOf()

        // Each index selects a matching position in the number and colour arrays, so it must be in
        // range for both; index 1 picks shortMaNumberArray[1] and shortMaColorArray[1].
        chartSetting.shortMaNumberIndexArray.forEach {
            val maNumberIndex = it.toInt()
            val maNumber = chartSetting.shortMaNumberArray[maNumberIndex].toInt()
            val maColor = chartSetting.shortMaColorArray[maNumberIndex].toInt()
            val lineDataSet = ChartMethod.getIndexKMaLine(
                period = maNumber,
                data = list,
                color = maColor,
                showMax = chartSetting.kDataShowMax
            )
            // Data sets with no entries are left out of both containers.
            if (checkDataSetHasEntry(lineDataSet)) {
                maLineDataSet!!.add(lineDataSet)
                lineData.addDataSet(lineDataSet)
            }
        }

        chartSetting.longMaNumberIndexArray.forEach {
            val maNumberIndex = it.toInt()
            val maNumber = chartSetting.longMaNumberArray[maNumberIndex].toInt()
            val maColor = chartSetting.longMaColorArray[maNumberIndex].toInt()
            val lineDataSet = ChartMethod.getIndexKMaLine(
                period = maNumber,
                data = list,
                color = maColor,
                showMax = chartSetting.kDataShowMax
            )
            if (checkDataSetHasEntry(lineDataSet)) {
                maLineDataSet!!.add(lineDataSet)
                lineData.addDataSet(lineDataSet)
            }
        }

        return lineData
    }

    private fun checkDataSetHasEntry(dataSet: ILineDataSet): Boolean {
        return dataSet.entryCount > 0
    }

    private fun reactError(
        api: MyApi,
        refNumber: String,
        throwable: Throwable
    ) {
        // Each call replaces the previous error, so observers see only the latest failure.
        _errorResult.value = MyErrorCase(
            api = api,
            refNumber = refNumber,
            throwable = throwable
        )
    }

    /**
     * throwable is nullable, but reactError always supplies one.
     */
    data class MyErrorCase(
        val api: MyApi,
        val refNumber: String,
        val throwable: Throwable?
    )

    /**
     * Each entry supplies its own display label through MyApiAction.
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
}
