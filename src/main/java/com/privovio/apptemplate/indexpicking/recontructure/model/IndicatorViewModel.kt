/*
 * Loads three daily indicator series for one symbol through IndicatorRepository.getDtnoData,
 * merges them by position into IndexIndicatorKData rows, and publishes the result and a live
 * intraday candle through LiveData. getKLineDataSignal starts a chain of fetches. In each step, a
 * successful fetch parses its JSON with Gson, stores the list and its last date, and launches the
 * next fetch; the heat-line step ends by calling combineAllData. A failed fetch posts a
 * MyErrorCase and stops the chain, so the merge runs only after all three lists are stored. Live
 * ticks arrive through setDynamicKData, which shares dynamicKLineData and indexOfDynamicKData with
 * combineAllData, so the intraday row is placed one slot past the last daily row whether the tick
 * or the merge comes first.
 */
package com.privovio.apptemplate.indexpicking.recontructure.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.android_backend.request.MemberApiParam
import com.privovio.android_backend.util.toListOfSomething
import com.privovio.apptemplate.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.apptemplate.indexpicking.recontructure.danielrepository.IndicatorRepository
import com.privovio.apptemplate.indexpicking.recontructure.model.gsonobject.BullBearSignalObject
import com.privovio.apptemplate.indexpicking.recontructure.model.gsonobject.HeatLineSignalObject
import com.privovio.apptemplate.indexpicking.recontructure.model.gsonobject.ShortTermSignalObject
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.utils.LogEventController
import com.privovio.utils.isDataStingToday
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "IndicatorViewModel"

/**
 * Holds the merged data for showStockId. Every fetch goes through the injected repository, and all
 * LiveData writes happen inside viewModelScope, which runs on the main thread.
 */
class IndicatorViewModel(
    val showStockId: String,
    private val indicatorRepository: IndicatorRepository
) : ViewModel() {
    /**
     * Set to false when combineAllData appends an intraday row. Set to true when it does not,
     * either because the last daily row is already dated today or because no live tick has been
     * stored.
     */
    var isAfterMarket = false

    //對應的均線資料
    var maLineDataSet: ArrayList<ILineDataSet>? = null

    /**
     * Holds one merged row per bull/bear entry, optionally followed by the intraday row;
     * saveDynamicK also extends this ArrayList in place.
     */
    private val _kLineDataList = MutableLiveData<ArrayList<IndexIndicatorKData>>()
    val kLineDataList: LiveData<ArrayList<IndexIndicatorKData>>
        get() = _kLineDataList

    var isChartSetFinish = false
    /**
     * Becomes true once a candle for the live tick has been placed at the dynamic index; only this
     * class writes it.
     */
    var isDynamicDataAdd = false
        private set

    //出現即時盯盤資料的index
    val indexOfDynamicKData = MutableLiveData<Int>()
    /**
     * Holds the latest intraday row built from a tick. combineAllData reads it, so a tick that
     * arrives before the merge is still appended.
     */
    val dynamicKLineData = MutableLiveData<IndexIndicatorKData>()
    /**
     * The x of this candle is always the dynamic index, which places it right after the last daily
     * candle.
     */
    val dynamicCandleEntry = MutableLiveData<CandleEntry>()

    /**錯誤回傳*/
    private val _errorResult =
        MutableLiveData<MyErrorCase>()
    val errorResult: LiveData<MyErrorCase>
        get() = _errorResult

    /**多空訊號清單*/
    private val _bullBearSignalList = MutableLiveData<List<BullBearSignalObject>>()

    /**多空訊號日期*/
    private val _bullBearSignalDate = MutableLiveData<String>()
    val bullBearSignalDate: LiveData<String>
        get() = _bullBearSignalDate

    /**短線指標清單*/
    private val _shortTermSignal = MutableLiveData<List<ShortTermSignalObject>>()

    /**短線指標日期*/
    private val _shortTermSignalDate = MutableLiveData<String>()
    val shortTermSignalDate: LiveData<String>
        get() = _shortTermSignalDate

    /**內資指標*/
    private val _heatLineSignal = MutableLiveData<List<HeatLineSignalObject>>()

    /**內資指標*/
    private val _heatLineSignalDate = MutableLiveData<String>()
    val heatLineSignalDate: LiveData<String>
        get() = _heatLineSignalDate

    /**
     * Starts true only when showStockId is exactly TWA00.
     */
    val isTwa00 = MutableLiveData("TWA00" == showStockId)

    /**
     * Bundles the failing endpoint, its action number and the cause into one MyErrorCase; the
     * cause is null when the response was empty.
     */
    private fun reactError(api: MyApi, apiNumber: Long, throwable: Throwable?) {
        _errorResult.value = MyErrorCase(
            api = api, refNumber = apiNumber, throwable = throwable
        )
    }

    /**
     * Entry point of the fetch chain. baseDataCount goes into DTRange, so all three requests ask
     * for the same number of rows, and the index-by-index merge in combineAllData depends on that.
     */
    fun getKLineDataSignal(baseDataCount: Int, apiParam: MemberApiParam) {
        //多空指標
        viewModelScope.launch {
            val action = 4698855L
            val param =
                "AssignID=$showStockId;DTMode=0;DTRange=${baseDataCount};DTOrder=2;MajorTable=M002;MTPeriod=0"
            // getDtnoData returns a Result. onFailure posts the error, and getOrElse ends this
            // coroutine, so the later fetches and the merge never run.
            val kLineObject = indicatorRepository.getDtnoData(
                memberApiParam = apiParam,
                action = action,
                param = param,
                dateTag = "",
                noTag = "",
                lastModified = 0
            )
                .onFailure { throwable ->
                    reactError(
                        api = MyApi.FETCH_K_LINE_DATA,
                        apiNumber = action,
                        throwable = throwable
                    )
                }
                .getOrElse { return@launch }
            // The parsed rows are stored before the empty check so that combineAllData can read
            // them later from the LiveData.
            val list = kLineObject.toListOfSomething(Gson(), BullBearSignalObject::class.java)
            _bullBearSignalList.value = list
            // last() needs a non-empty result; an empty response posts an error and ends the
            // chain here.
            if (list.isEmpty()) {
                reactError(
                    api = MyApi.FETCH_K_LINE_DATA,
                    apiNumber = action,
                    throwable = null
                )
                return@launch
            }
            _bullBearSignalDate.value = list.last().date

            // Logs whether the last date is today, using the same test combineAllData uses to
            // decide on an intraday row.
            LogEventController.logEvent("Dynamic", "多空指標${list.last().date} is today = ${list.last().date.isDataStingToday}")

            // Starts the next fetch only after this list and its date are stored, which keeps the
            // three requests strictly sequential.
            getShortTermSignal(baseDataCount, apiParam)
        }
    }

    private fun getShortTermSignal(baseDataCount: Int, apiParam: MemberApiParam) {
        //短線指標
        viewModelScope.launch {
            val action = 4698885L
            val param =
                "AssignID=$showStockId;DTMode=0;DTRange=${baseDataCount};DTOrder=2;MajorTable=M002;MTPeriod=0"
            // Uses the same request shape as the bull/bear fetch; only the action number and the
            // error tag differ.
            val shortTermSignal = indicatorRepository.getDtnoData(
                memberApiParam = apiParam,
                action = action,
                param = param,
                dateTag = "",
                noTag = "",
                lastModified = 0
            )
                .onFailure { throwable ->
                    reactError(
                        api = MyApi.FETCH_SHORT_TERM_INDICATOR,
                        apiNumber = action,
                        throwable = throwable
                    )
                }.getOrElse { return@launch }

            val list = shortTermSignal.toListOfSomething(Gson(), ShortTermSignalObject::class.java)
            _shortTermSignal.value = list
            _shortTermSignalDate.value = list.last().date

            LogEventController.logEvent("Dynamic", "短線指標${list.last().date} is today = ${list.last().date.isDataStingToday}")

            getHeatLineSignal(baseDataCount, apiParam)
        }
    }

    private fun getHeatLineSignal(baseDataCount: Int, apiParam: MemberApiParam) {
        //內資指標
        viewModelScope.launch {
            val action = 4912905L
            val param =
                "AssignID=$showStockId;DTMode=0;DTRange=${baseDataCount};DTOrder=2;MajorTable=M002;MTPeriod=0"
            // This is the last fetch of the chain; if it fails, combineAllData is not called for
            // this round.
            val heatSignal = indicatorRepository.getDtnoData(
                memberApiParam = apiParam,
                action = action,
                param = param,
                dateTag = "",
                noTag = "",
                lastModified = 0
            )
                .onFailure { throwable ->
                    reactError(
                        api = MyApi.FETCH_INDEX_HEAT_INDICATOR,
                        apiNumber = action,
                        throwable = throwable
                    )
                }
                .getOrElse { return@launch }

            val indexHeatSignalList = heatSignal.toListOfSomething(Gson(), HeatLineSignalObject::class.java)
            _heatLineSignal.value = indexHeatSignalList
            _heatLineSignalDate.value = indexHeatSignalList.last().date

            LogEventController.logEvent("Dynamic", "內資指標 ${indexHeatSignalList.last().date} is today = ${indexHeatSignalList.last().date.isDataStingToday}")


            combineAllData()
        }
    }

    /**
     * 重新對齊與整理資料
     */
    private fun combineAllData() {
        viewModelScope.launch {

            // Checks each stored list; a null value ends the merge without posting anything.
            val bullBearList = _bullBearSignalList.value ?: return@launch
            val shortTermList = _shortTermSignal.value ?: return@launch
            val heatLine = _heatLineSignal.value ?: return@launch

            val list =
                ArrayList<IndexIndicatorKData>()
            // Walks the bull/bear list and reads the same index from the other two lists, so those
            // lists must be at least as long and in the same date order.
            for (i in bullBearList.indices) {
                list.add(
                    IndexIndicatorKData(
                        date = bullBearList[i].date,
                        openingPrice = bullBearList[i].openPrice,
                        ceilingPrice = bullBearList[i].ceilingPrice,
                        lowestPrice = bullBearList[i].lowestPrice,
                        closePrice = bullBearList[i].closePrice,
                        bbSignal = bullBearList[i].bullBearSignal,
                        shortTermSignal = shortTermList[i].signal,
                        heatLineSignal = heatLine[i].indexHeatTenMa,
                    )
                )
            }
            //找出即時盯盤資料的index
            val dynamicX = list.size

            //確認是否有盤中資料 沒有的話 indexOfDynamicKData賦值
            val isDataStingToday ={
                list.last().date.isDataStingToday
            }.invoke()

            // Example: three daily rows ending yesterday give dynamicX 3, so the intraday candle
            // takes x 3, one past the last daily candle at x 2. If the last row is already dated
            // today, the index is left as it was and no intraday slot is opened.
            if (!isDataStingToday) {
                indexOfDynamicKData.value = dynamicX
            }

            //有盤中資料 加進陣列中
            val dynamicData = dynamicKLineData.value
            // Appends an intraday row only when a tick is stored and the daily data stops before
            // today, so the same day never gets a second row.
            if (dynamicData != null && !isDataStingToday) {
                isAfterMarket = false
                list.add(dynamicData)
                val defaultPrice = -1.0
                // A missing close falls back to -1.0, and a missing high, low or open falls back
                // to the close; for example, a close of 17000 with no high gives a high of 17000.
                val close = dynamicData.closePrice ?: defaultPrice
                dynamicCandleEntry.value = CandleEntry(
                    dynamicX.toFloat(),
                    (dynamicData.ceilingPrice ?: close).toFloat(),
                    (dynamicData.lowestPrice ?: close).toFloat(),
                    (dynamicData.openingPrice ?: close).toFloat(),
                    close.toFloat()
                )
                isDynamicDataAdd = true

                LogEventController.logEvent("IndicatorViewModel","Dynamic Test is DynamicDataAdd = true")

            } else {
                isAfterMarket = true
                isDynamicDataAdd = false

                LogEventController.logEvent("IndicatorViewModel","Dynamic Test is DynamicDataAdd = false")
            }

            // Posted last so that observers receive the list with the intraday row already
            // appended.
            _kLineDataList.value = list
        }
    }

    /**
     * Turns a live tick into the intraday row and its candle. The candle is built only after
     * combineAllData has set indexOfDynamicKData; before that, the row is kept for the merge to
     * append. Because the work runs in a newly launched coroutine, this call returns before the
     * values are posted.
     */
    suspend fun setDynamicKData(tickInfoSet: TickInfoSet) {
        viewModelScope.launch {
            //開高低收四個值都是0，利用收盤價來判定，開高低收就會被賦值的
            if (tickInfoSet.salePr == 0.0 && tickInfoSet.openPr == 0.0) {
                // A tick with both sale price and open price at zero is dropped, and the previous
                // intraday row and candle stay unchanged.
                return@launch
            }
            val dynamicData = IndexIndicatorKData(tickInfoSet = tickInfoSet)
            val defaultPrice = -1.0
            // Uses the same fallbacks as combineAllData: the close defaults to -1.0, and the other
            // three prices default to the close.
            val close = (dynamicData.closePrice ?: defaultPrice)
            val high = (dynamicData.ceilingPrice ?: close)
            val open = (dynamicData.openingPrice ?: close)
            val low = (dynamicData.lowestPrice ?: close)
            val dynamicX = indexOfDynamicKData.value
            // LiveData.value must be set on the main thread, so every write here happens inside
            // this block.
            withContext(Dispatchers.Main) {
                dynamicKLineData.value = dynamicData
                if (dynamicX != null) {
                    LogEventController.logEvent("IndicatorViewModel","Dynamic Test on has dynamicX")
                    dynamicCandleEntry.value = CandleEntry(
                        dynamicX.toFloat(),
                        high.toFloat(),
                        low.toFloat(),
                        open.toFloat(),
                        close.toFloat()
                    )
                    isDynamicDataAdd = true
                } else {
                    LogEventController.logEvent("IndicatorViewModel","Dynamic Test on dynamicX null")
                    isDynamicDataAdd = false
                }
            }

        }
    }

    /**
     * 將目前的即時資料直接加進list裡面
     */
    fun saveDynamicK() {
        // Appends the current intraday row to the merged list in place. The LiveData is not
        // reassigned, so observers are not notified of this change.
        val list = _kLineDataList.value
        val dynamic = dynamicKLineData.value
        if (dynamic != null) {
            list?.add(dynamic)
            isDynamicDataAdd = true
        }
    }

    /**
     * Tags each fetch step with a display name used in error reporting.
     */
    enum class MyApi : MyApiAction {
        /**多空指標、開高低收*/
        FETCH_K_LINE_DATA {
            override val apiName: String
                get() = "多空指標與開高低收"

        },

        /**短線指標*/
        FETCH_SHORT_TERM_INDICATOR {
            override val apiName: String
                get() = "短線指標"
        },

        /**大盤指標*/
        FETCH_INDEX_HEAT_INDICATOR {
            override val apiName: String
                get() = "大盤指標"
        }
    }

    interface MyApiAction {
        val apiName: String
    }

    /**
     * refNumber holds the action number of the request that failed.
     */
    data class MyErrorCase(
        val api: MyApi,
        /**
         * 封包編號
         */
        val refNumber: Long,
        val throwable: Throwable?
    )


    companion object {
        private const val TAI_INDEX = "TWA00"
    }
}
