/*
 * Loads weekly candlestick rows and a sub-chart dataset for the key set by setCommonKey, and
 * publishes them as one StockPageChartData. updateAllData runs both requests one after the other,
 * converts the sub-chart rows, and derives the retroactive K-line list from them. Only when all
 * three lists are non-empty does it rebuild reversed copies and post. isReverse selects the plain
 * or reversed set, but it is read only in rePostValueForSubChart, so a change needs a repost.
 * Failures are reported to Crashlytics and delivered through errorMessage.
 */
package com.privovio.daniel.stockpicking.weekkpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.model.dayk.ChartDataBaseModel
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.model.dayk.StockPageChartData
import com.privovio.daniel.model.response.KLineHistoryData
import com.privovio.daniel.model.weekk.Dtno4969638
import com.privovio.daniel.repository.SingleLiveEvent
import com.privovio.daniel.service.ApiService
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WeeklyKLineViewModel : ViewModel() {
    companion object {
        /**
         * Row count passed to the K-line request in getKChartData.
         */
        private const val K_LINE_REQUEST_COUNT = 108
    }

    /**
     * Read only by rePostValueForSubChart, so setting it changes nothing until the next repost.
     */
    private var isReverse = false
    private var commonKey: String = ""

    private var poolingKLineDataList = listOf<PoolingKLineData>()
    private var subChartDataList = listOf<Dtno4842695>()
    private var retroactiveKLineDataList = listOf<PoolingKLineData>()
    /**
     * These three reversed lists stay empty until updateReverseKLine runs after the first
     * successful load.
     */
    private var reverseKLineList = mutableListOf<PoolingKLineData>()
    private var reduceReverseKLineList = mutableListOf<PoolingKLineData>()
    private var reverseSubChartDataList = mutableListOf<Dtno4842695>()

    private val _chartData =
        MutableLiveData<StockPageChartData>()
    val chartData: LiveData<StockPageChartData> = _chartData

    private val _errorMessage = SingleLiveEvent<Throwable>()
    val errorMessage: LiveData<Throwable> = _errorMessage

    val defaultTabPosition = SingleLiveEvent<Int>()

    /**
     * 設定查詢使用的 key
     */
    fun setCommonKey(commonKey: String) {
        this.commonKey = commonKey
    }

    fun updateAllData() = viewModelScope.launch {
        // Both requests are awaited in this block, so a failure in either clears the K-line list
        // and leaves the sub-chart rows empty. The check below then fails, and the previously
        // posted chart stays visible.
        val originSubChartData = try {
            poolingKLineDataList = getKChartData().await()
            getSubChartData()
                .await()
                .map {
                    it.toDtno4842695()
                }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            poolingKLineDataList = mutableListOf()
            _errorMessage.value = exception
            emptyList()
        }

        // These derivations also run on the empty list after a failure, which produces empty
        // results.
        subChartDataList = ChartDataBaseModel.getDataList(60, originSubChartData, null)
        retroactiveKLineDataList = Dtno4842695.getRetroactiveKLineData(originSubChartData).toMutableList()

        // If any of the three lists is empty, the reversed lists and chartData from an earlier
        // load are kept.
        if (checkAllDataReceive(
                originKLineData = poolingKLineDataList,
                originSubChartData = subChartDataList,
                originRetroactiveKLineData = retroactiveKLineDataList
            )
        ) {

            // The reversed copies must be rebuilt before posting, because reverse mode publishes
            // them directly.
            updateReverseKLine()
            rePostValueForSubChart()
        }
    }

    /**
     * Picks the entry at position from the retroactive list when isReduce is true, otherwise from
     * the plain K-line list. It ignores isReverse. For example, with 108 plain and 100 retroactive
     * rows, position 104 gives null when reducing and the plain entry otherwise. Expects a
     * non-negative position.
     */
    fun getShowKLineData(
        position: Int,
        isReduce: Boolean
    )
            : PoolingKLineData? {

        // Both lists must be loaded, even though only one of them is read.
        if (retroactiveKLineDataList.isEmpty()) return null
        if (poolingKLineDataList.isEmpty()) return null

        val maxIndexForRetroactiveKLineList = retroactiveKLineDataList.size

        val retroactiveKLineData = if (position < maxIndexForRetroactiveKLineList) {

            retroactiveKLineDataList[position]
        } else {
            null
        }

        val poolingKLineData = if (position < poolingKLineDataList.size) {

            poolingKLineDataList[position]
        } else {
            null
        }

        return if (isReduce) {

            retroactiveKLineData
        } else {
            poolingKLineData
        }
    }
    /**
     * Started in viewModelScope, so a thrown exception reaches the caller at await inside
     * updateAllData's try block.
     */
    private fun getKChartData() = viewModelScope.async {

        // Requests K_LINE_REQUEST_COUNT rows; any numeric field that fails to parse becomes null instead of
        // failing the whole request.
        val originData = ApiService.getInstance().getDtNo18219630(commonKey, K_LINE_REQUEST_COUNT).getOrThrow().map {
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
        }
        // The parsed rows, with unparseable numbers already set to null, are handed to
        // PoolingKLineData.get.
        return@async PoolingKLineData.get(originData)
    }

    private fun getSubChartData() = viewModelScope.async {

        // getOrThrow turns a failed result into an exception for updateAllData to catch.
        return@async ApiService.getInstance().getDtNo4969638(commonKey).getOrThrow()
    }
    private fun checkAllDataReceive(
        originKLineData: List<PoolingKLineData>,
        originSubChartData: List<Dtno4842695>,
        originRetroactiveKLineData: List<PoolingKLineData>
    ): Boolean {

        return originKLineData.isNotEmpty()
                && originSubChartData.isNotEmpty()
                && originRetroactiveKLineData.isNotEmpty()
    }

    /**
     * Public so the UI can call it after setIsReverse to switch the posted set.
     */
    fun rePostValueForSubChart() {

        val chartValue = if (isReverse) {
            StockPageChartData(
                poolingKLineDataList = reverseKLineList,
                subChartDataList = reverseSubChartDataList,
                retroactivePoolingKLineDataList = reduceReverseKLineList
            )
        } else {

            StockPageChartData(
                poolingKLineDataList = poolingKLineDataList,
                subChartDataList = subChartDataList,
                retroactivePoolingKLineDataList = retroactiveKLineDataList
            )
        }

        // The value setter must run on the main thread. viewModelScope coroutines run there by
        // default.
        _chartData.value = chartValue
    }

    /**
     * Each list is mapped with toReverse from the current plain lists, so this must follow the
     * assignments in updateAllData.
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

    /**
     * 設定預設的 Tab position
     */
    fun setDefaultTabPosition(position: Int) {
        defaultTabPosition.value = position
    }
}
