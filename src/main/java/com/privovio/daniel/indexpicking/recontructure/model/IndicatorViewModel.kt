/*
 * Holds chart state for one stock. It loads three indicator series in a fixed chain, merges them
 * row by row into the IndexIndicatorKData list behind kLineDataList, and keeps a live candle built
 * from tick data. getKLineDataSignal starts the chain, and each successful step launches the next,
 * ending in combineAllData. A failure, or an empty first series, posts a MyErrorCase to
 * errorResult, and no later step runs. setDynamicKData stores the live bar and emits a CandleEntry
 * at indexOfDynamicKData once combineAllData has set that index.
 */
package com.privovio.daniel.indexpicking.recontructure.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.daniel.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.daniel.indexpicking.recontructure.model.gsonobject.BullBearSignalObject
import com.privovio.daniel.indexpicking.recontructure.model.gsonobject.HeatLineSignalObject
import com.privovio.daniel.indexpicking.recontructure.model.gsonobject.ShortTermSignalObject
import com.privovio.daniel.model.market.TickInfoSet
import com.privovio.daniel.model.response.Dtno4698855
import com.privovio.daniel.model.response.Dtno4698885
import com.privovio.daniel.model.response.Dtno4912905
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.isDataStingToday
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "IndicatorViewModel"

class IndicatorViewModel(
    val showStockId: String
) : ViewModel() {

    companion object {
        private const val TAI_INDEX = "TWA00"
    }

    /**
     * combineAllData sets this to true when no live bar is appended, either because history
     * already ends with today or because no tick has arrived yet. It sets it to false when a live
     * bar is appended.
     */
    var isAfterMarket = false
    var isChartSetFinish = false
    /**
     * Any caller can read this, but only code in this module can set it. combineAllData,
     * setDynamicKData and saveDynamicK each update it.
     */
    var isDynamicDataAdd = false
        internal set
    var maLineDataSet: ArrayList<ILineDataSet>? = null
    /**
     * X position of the live candle, equal to the number of history rows. It is set only when the
     * last history row is not from today. For example, 120 rows, indexed 0 to 119, put the live
     * bar at x = 120.
     */
    internal val indexOfDynamicKData = MutableLiveData<Int>()
    /**
     * Latest live bar from setDynamicKData. combineAllData appends it when the history lacks
     * today's row, and saveDynamicK appends it on request.
     */
    internal val dynamicKLineData = MutableLiveData<IndexIndicatorKData>()
    /**
     * Candle for the live bar. Any price missing from the bar falls back to the close price.
     */
    val dynamicCandleEntry = MutableLiveData<CandleEntry>()

    private val _kLineDataList =
        MutableLiveData<ArrayList<IndexIndicatorKData>>()
    val kLineDataList: LiveData<ArrayList<IndexIndicatorKData>>
        get() = _kLineDataList

    /**
     * Each failing step posts one MyErrorCase, naming the step and the number of the ApiService
     * call it used.
     */
    private val _errorResult = MutableLiveData<MyErrorCase>()
    val errorResult: LiveData<MyErrorCase>
        get() = _errorResult

    /**
     * The three series are kept so that combineAllData can read all of them after the chain ends.
     * The matching date LiveData hold each series' last date.
     */
    private val _bullBearSignalList = MutableLiveData<List<BullBearSignalObject>>()

    private val _bullBearSignalDate = MutableLiveData<String>()
    val bullBearSignalDate: LiveData<String>
        get() = _bullBearSignalDate

    private val _shortTermSignal = MutableLiveData<List<ShortTermSignalObject>>()

    private val _shortTermSignalDate = MutableLiveData<String>()
    val shortTermSignalDate: LiveData<String>
        get() = _shortTermSignalDate

    private val _heatLineSignal = MutableLiveData<List<HeatLineSignalObject>>()

    private val _heatLineSignalDate = MutableLiveData<String>()
    val heatLineSignalDate: LiveData<String>
        get() = _heatLineSignalDate

    /**
     * True only when this instance was built for the TAI_INDEX id. The value is computed once, at
     * construction.
     */
    val isTwa00 = MutableLiveData(showStockId == TAI_INDEX)

    /**
     * This assigns value directly, so it must run on the main thread. Every caller here runs
     * inside viewModelScope, whose dispatcher is the main one.
     */
    private fun reactError(
        api: MyApi,
        apiNumber: Long,
        throwable: Throwable?
    ) {
        _errorResult.value = MyErrorCase(api, apiNumber, throwable)
    }

    /**
     * First step of the chain. The order is bull/bear, then short-term, then heat line, then
     * combineAllData. The same baseDataCount goes to all three calls, because combineAllData pairs
     * rows by index and expects the series to line up row for row.
     */
    fun getKLineDataSignal(baseDataCount: Int) {
        viewModelScope.launch {
            ApiService.getInstance().getDtNo4698855(
                showStockId, baseDataCount
            ).onSuccess {
                // The series is stored before the empty check, so even an empty result replaces
                // the previous list.
                val bullBearSignalObject = it.toBullBearSignalObject()
                _bullBearSignalList.value = bullBearSignalObject
                // An empty response posts an error and ends the chain here, because last() throws
                // NoSuchElementException on an empty list.
                if (bullBearSignalObject.isEmpty()) {
                    reactError(MyApi.FETCH_K_LINE_DATA, 4698855L, null)
                    return@onSuccess
                }
                // The last row's date is published as this series' date and logged together with
                // whether it is today.
                _bullBearSignalDate.value = bullBearSignalObject.last().date
                LogEventController.logEvent(
                    "Dynamic", "多空指標" +
                            bullBearSignalObject.last().date +
                            " is today = ${bullBearSignalObject.last().date.isDataStingToday()}"
                )
                // The short-term call starts only after this step has succeeded with at least one
                // row.
                getShortTermSignal(baseDataCount)
            }.onFailure {
                // The error uses the same reference number as the empty-response case, but here it
                // carries the throwable.
                reactError(MyApi.FETCH_K_LINE_DATA, 4698855L, it)
            }
        }
    }

    /**
     * Second step of the chain. On success it stores the short-term series and its last date, then
     * starts getHeatLineSignal. On failure it posts FETCH_SHORT_TERM_INDICATOR.
     */
    private fun getShortTermSignal(baseDataCount: Int) {
        viewModelScope.launch {
            ApiService.getInstance().getDtNo4698885(
                showStockId,
                baseDataCount
            ).onSuccess {
                val shortTermSignalObject = it.toShortTermSignalObject()
                _shortTermSignal.value = shortTermSignalObject
                _shortTermSignalDate.value = shortTermSignalObject.last().date
                LogEventController.logEvent(
                    "Dynamic", "短線指標" +
                            shortTermSignalObject.last().date +
                            " is today = ${shortTermSignalObject.last().date.isDataStingToday()}"
                )
                getHeatLineSignal(baseDataCount)
            }.onFailure {
                reactError(MyApi.FETCH_SHORT_TERM_INDICATOR, 4698885L, it)
            }
        }
    }

    /**
     * Third step of the chain. Success stores the heat-line series and hands over to
     * combineAllData. Failure posts FETCH_INDEX_HEAT_INDICATOR.
     */
    private fun getHeatLineSignal(baseDataCount: Int) {
        viewModelScope.launch {
            ApiService.getInstance().getDtNo4912905(
                showStockId,
                baseDataCount
            ).onSuccess {
                val heatLineObject = it.toHeatLineSignalObject()
                _heatLineSignal.value = heatLineObject
                _heatLineSignalDate.value = heatLineObject.last().date
                LogEventController.logEvent(
                    "Dynamic", "內資指標 " +
                            heatLineObject.last().date +
                            " is today = ${heatLineObject.last().date.isDataStingToday()}"
                )
                combineAllData()
            }.onFailure {
                reactError(MyApi.FETCH_INDEX_HEAT_INDICATOR, 4912905L, it)
            }
        }
    }

    /**
     * Builds kLineDataList from the stored series. It returns without posting anything if any of
     * the three series is still unset.
     */
    private fun combineAllData() {
        viewModelScope.launch {
            val bullBearSignalList = _bullBearSignalList.value ?: return@launch
            val shortTermSignal = _shortTermSignal.value ?: return@launch
            val heatLineSignal = _heatLineSignal.value ?: return@launch

            val reconstructDataList = arrayListOf<IndexIndicatorKData>()

            // The bull/bear series sets the row count. Row i takes its date, open, high, low,
            // close and bull/bear signal from that series, the signal from the short-term series
            // at i, and indexHeatTenMa from the heat-line series at i.
            val size = bullBearSignalList.size
            for (index in 0 until size) {
                reconstructDataList.add(
                    IndexIndicatorKData(
                        bullBearSignalList[index].date,
                        bullBearSignalList[index].openPrice,
                        bullBearSignalList[index].ceilingPrice,
                        bullBearSignalList[index].lowestPrice,
                        bullBearSignalList[index].closePrice,
                        bullBearSignalList[index].bullBearSignal,
                        shortTermSignal[index].signal,
                        heatLineSignal[index].indexHeatTenMa
                    )
                )
            }

            // Captured before any live bar is appended, so it equals the index the live bar will
            // occupy.
            val dayListSize = reconstructDataList.size

            //判斷是否為今日資料，若不是則在最後新增即時資料
            val isLatestData = reconstructDataList.last().date.isDataStingToday()

            // When the history already ends with today, indexOfDynamicKData keeps its previous
            // value. That value is null unless an earlier call set it.
            if (isLatestData.not()) {
                indexOfDynamicKData.value = dayListSize
            }

            val dynamicKData: IndexIndicatorKData? = dynamicKLineData.value
            // A live bar is appended only if a tick has already arrived and the history lacks
            // today. Otherwise the else branch marks the state as after market.
            if (dynamicKData != null && !isLatestData) {
                isAfterMarket = false

                reconstructDataList.add(dynamicKData)

                // Missing prices fall back to the close, and a missing close falls back to -1.0.
                // For example, close 17000 with no high gives a candle whose high is 17000.
                val closingPrice = dynamicKData.closePrice ?: -1.0
                val highestPrice = dynamicKData.ceilingPrice ?: closingPrice
                val openingPrice = dynamicKData.openingPrice ?: closingPrice
                val lowestPrice = dynamicKData.lowestPrice ?: closingPrice

                // MPAndroidChart's CandleEntry takes x, high, low, open and close in that order.
                val tempDynamicCandleEntry =
                    CandleEntry(
                        dayListSize.toFloat(),
                        highestPrice.toFloat(),
                        lowestPrice.toFloat(),
                        openingPrice.toFloat(),
                        closingPrice.toFloat()
                    )

                dynamicCandleEntry.value = tempDynamicCandleEntry
                isDynamicDataAdd = true
                LogEventController.logEvent("IndicatorViewModel", "Dynamic Test is DynamicDataAdd = true")
            } else {
                isAfterMarket = true
                isDynamicDataAdd = false
                LogEventController.logEvent("IndicatorViewModel", "Dynamic Test is DynamicDataAdd = false")
            }
            // Posted last, so observers receive the list with the live bar already appended.
            _kLineDataList.value = reconstructDataList
        }
    }

    /**
     * Turns one tick into the live bar. A tick whose sale price and open price are both 0.0 is
     * ignored.
     */
    suspend fun setDynamicKData(tickInfoSet: TickInfoSet) {
        viewModelScope.launch {
            if (tickInfoSet.salePr == 0.0 && tickInfoSet.openPr == 0.0) {
                return@launch
            }

            val fixedPriceData = IndexIndicatorKData(tickInfoSet)
            val closePrice = fixedPriceData.closePrice ?: -1.0
            val highestPrice = fixedPriceData.ceilingPrice ?: closePrice
            val openingPrice = fixedPriceData.openingPrice ?: closePrice
            val lowestPrice = fixedPriceData.lowestPrice ?: closePrice

            // Read before the switch to the main thread. It stays null until combineAllData finds
            // history without today's row, and while it is null no candle is emitted.
            val dynamicX = indexOfDynamicKData.value

            // LiveData value setters must run on the main thread.
            withContext(Dispatchers.Main) {
                dynamicKLineData.value = fixedPriceData

                if (dynamicX != null) {
                    LogEventController.logEvent("IndicatorViewModel", "Dynamic Test on has dynamicX")
                    val tempDynamicCandleEntry =
                        CandleEntry(
                            dynamicX.toFloat(),
                            highestPrice.toFloat(),
                            lowestPrice.toFloat(),
                            openingPrice.toFloat(),
                            closePrice.toFloat()
                        )

                    // 產生 Dynamic Candle Stick
                    dynamicCandleEntry.value = tempDynamicCandleEntry
                    isDynamicDataAdd = true
                } else {
                    LogEventController.logEvent("IndicatorViewModel", "Dynamic Test on dynamicX null")
                    isDynamicDataAdd = false
                }
            }
        }
    }

    /**
     * 將即時 K 棒加入目前的 K 線資料
     * */
    fun saveDynamicK() {
        // Appends the live bar to the current list instance in place. kLineDataList is not
        // assigned again, so this call sends no new value to observers. Nothing changes if there
        // is no live bar yet.
        val kLineDataList: ArrayList<IndexIndicatorKData>? = _kLineDataList.value

        dynamicKLineData.value?.let { newDynamicLineData ->
            // 直接在原本的資料新增
            kLineDataList?.add(newDynamicLineData)
            isDynamicDataAdd = true
        }
    }

    /**
     * A numeric field that fails to parse becomes 0.0, or 0 for the signal, rather than null. The
     * date is copied as is.
     */
    private fun List<Dtno4698855>.toBullBearSignalObject(): List<BullBearSignalObject> {
        return map {
            BullBearSignalObject(
                date = it.date,
                openPrice = it.openPrice.toDoubleOrNull() ?: 0.0,
                ceilingPrice = it.ceilingPrice.toDoubleOrNull() ?: 0.0,
                lowestPrice = it.lowestPrice.toDoubleOrNull() ?: 0.0,
                closePrice = it.closePrice.toDoubleOrNull() ?: 0.0,
                shortBullPercentage = it.shortBullPercentage.toDoubleOrNull() ?: 0.0,
                shortBearPercentage = it.shortBearPercentage.toDoubleOrNull() ?: 0.0,
                bullBearGap = it.bullBearGap.toDoubleOrNull() ?: 0.0,
                putOverCall = it.putOverCall.toDoubleOrNull() ?: 0.0,
                adjustPutOverCall = it.adjustPutOverCall.toDoubleOrNull() ?: 0.0,
                bullBearSignal = it.bullBearSignal.toIntOrNull() ?: 0,
                twentyMa = it.twentyMa.toDoubleOrNull() ?: 0.0,
                sixtyMa = it.sixtyMa.toDoubleOrNull() ?: 0.0,
                subClosePrice = it.subClosePrice.toDoubleOrNull() ?: 0.0,
            )
        }
    }

    /**
     * Same parsing rule as the bull/bear mapping: non-numeric values become 0.0, and the signal
     * becomes 0.
     */
    private fun List<Dtno4698885>.toShortTermSignalObject(): List<ShortTermSignalObject> {
        return map {
            ShortTermSignalObject(
                date = it.date,
                kValue = it.kValue.toDoubleOrNull() ?: 0.0,
                dValue = it.dValue.toDoubleOrNull() ?: 0.0,
                twoKSum = it.twoKSum.toDoubleOrNull() ?: 0.0,
                twoDSum = it.twoDSum.toDoubleOrNull() ?: 0.0,
                closePrice = it.closePrice.toDoubleOrNull() ?: 0.0,
                fiveMa = it.fiveMa.toDoubleOrNull() ?: 0.0,
                signal = it.signal.toIntOrNull() ?: 0
            )
        }
    }

    /**
     * Same parsing rule. combineAllData reads only indexHeatTenMa from the result.
     */
    private fun List<Dtno4912905>.toHeatLineSignalObject(): List<HeatLineSignalObject> {
        return map {
            HeatLineSignalObject(
                date = it.date,
                tenMaOtc = it.tenMaOtc.toDoubleOrNull() ?: 0.0,
                tenMaTse = it.tenMaTse.toDoubleOrNull() ?: 0.0,
                indexHeatTenMa = it.indexHeatTenMa.toDoubleOrNull() ?: 0.0,
                indexHeatTwo = it.indexHeatTwo.toDoubleOrNull() ?: 0.0
            )
        }
    }


    /**
     * refNumber holds the number of the ApiService call that failed, for example 4698885 for
     * getDtNo4698885. throwable is null for the empty-response case.
     */
    data class MyErrorCase(
        val api: MyApi,
        val refNumber: Long,
        val throwable: Throwable?
    )

    /**
     * One entry for each step of the chain, each supplying its own display label through apiName.
     */
    enum class MyApi : MyApiAction {
        FETCH_K_LINE_DATA {
            override val apiName: String
                get() = "多空指標與開高低收"
        },
        FETCH_SHORT_TERM_INDICATOR {
            override val apiName: String
                get() = "短線指標"
        },
        FETCH_INDEX_HEAT_INDICATOR {
            override val apiName: String
                get() = "大盤指標"
        };
    }

    interface MyApiAction {
        val apiName: String
    }
}
