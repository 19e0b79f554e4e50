/*
 * Draws a daily candlestick main chart and an indicator sub-chart on two MPAndroidChart
 * CombinedCharts, and supplies formatted label strings for a highlight overlay. bindData copies
 * the K-line list, sets the x-axis range, optionally scrolls to the newest bar, trims the list to
 * a display window when it has at least 120 records, computes six moving-average line sets and
 * redraws the candles. showMa and removeMa then add or remove those moving-average sets on the
 * main chart. bindData must run before showMa, because displayKChart replaces the main chart data
 * with candles only. bindSubChartData stores indicator data and picks a SubChartController, which
 * reads the pooled K-line list, to build the sub-chart; the get* methods index those stored lists
 * by position.
 */
package com.privovio.apptemplate.stockpicking.daykpage

import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.privovio.apptemplate.stockpicking.StockPageHighLightLineView
import com.privovio.apptemplate.stockpicking.SubChartType
import com.privovio.apptemplate.stockpicking.kchart.CustomCombinedChartRenderer
import com.privovio.apptemplate.stockpicking.kchart.KChartSetting
import com.privovio.apptemplate.stockpicking.kchart.MultiChartGestureListener
import com.privovio.apptemplate.stockpicking.subchart.CorporationInvestSubChartController
import com.privovio.apptemplate.stockpicking.subchart.ForeignInvestmentSubChartController
import com.privovio.apptemplate.stockpicking.subchart.InvestTrustSubChartController
import com.privovio.apptemplate.stockpicking.subchart.KDSubChartController
import com.privovio.apptemplate.stockpicking.subchart.MACDSubChartController
import com.privovio.apptemplate.stockpicking.subchart.SubChartController
import com.privovio.apptemplate.stockpicking.subchart.VolumeSubChartController
import com.privovio.ext.MaCalculatorExt
import com.privovio.ext.MaCalculatorExt.DayKMa
import com.privovio.model.dayk.ChartDataBaseModel
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartData
import com.privovio.model.dayk.SubChartDisplayInfo
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.HashMap
import kotlin.math.abs
import kotlin.math.max

/**
 * 圖表管理
 * 涵蓋K棒和均線圖
 */
class ChartManager(
    private val mainChart: CombinedChart,
    private val subChart: CombinedChart,
    private val highLightView: StockPageHighLightLineView
) {

    /**
     * Builds the sub-chart's CombinedData. bindSubChartData replaces it with a new controller for
     * the requested SubChartType before each build.
     */
    private var subChartController: SubChartController =
        VolumeSubChartController()

    companion object {
        private const val TAG = "ChartManager"
        // Shared stroke width for the moving-average lines and the candle shadows.
        private const val LINE_WIDTH = 0.7f
        private const val K_LINE_CANDLE_CHART_LABEL = "CandleChart"
        // Both charts get the same fixed right-axis width, so their plot areas stay equally wide
        // and the x positions of main and sub chart line up.
        private const val CHART_EXTRA_SPACE = 40F
    }

    /**
     * Chooses which group showMa and removeMa act on: shortMaDataSet (5, 10, 20, 60) or
     * longMaDataSet (120, 240).
     */
    enum class MaType {
        ShortMa,
        LongMa
    }

    /**
     * Holds four sets in a fixed order: index 0 is MA5, 1 is MA10, 2 is MA20 and 3 is MA60.
     * getShortMaData maps indices to label keys by this order.
     */
    private val shortMaDataSet: MutableList<LineDataSet> = mutableListOf()

    /**
     * Holds two sets: index 0 is MA120 and index 1 is MA240. getLongMaData relies on this order.
     */
    private val longMaDataSet: MutableList<LineDataSet> = mutableListOf()

    /**
     * 從start到最新資料的資料
     */
    private val poolingKLineDataList: MutableList<PoolingKLineData> = mutableListOf()

    /**
     * Holds the indicator rows that getVolumeData, getKDData, getMacd and the investor getters
     * read by position.
     */
    private val subChartDataList: MutableList<SubChartData> = mutableListOf()

    /**
     * 設定檔，包括均線種類
     */
    private val chartSetting: KChartSetting = KChartSetting(
        1,
        121,
        30,
        60,
        arrayOf(
            Pair(5, ColorCollection.SHORT_MA_5),
            Pair(10, ColorCollection.SHORT_MA_10),
            Pair(20, ColorCollection.SHORT_MA_20),
            Pair(60, ColorCollection.SHORT_MA_60)

        ),
        arrayOf(
            Pair(120, ColorCollection.LONG_MA_120),
            Pair(240, ColorCollection.LONG_MA_240)
        )
    )

    /**
     * 目前顯示在螢幕上的最後一根，最新資料的基準點
     */
    var displayCandleDataLength: Float = 0F
        /**
         * Recomputed by setAxisMaximum as the visible bar count minus 0.5, which is also the
         * x-axis maximum of both charts.
         */
        private set

    /**
     * Set only through the ChartDataBaseModel callback when bindData receives at least 120
     * records; shorter lists leave the previous value in place.
     */
    var startIndex: Int = 0
        private set

    private var syncChartGestureListener: MultiChartGestureListener? = null

    /**
     * Gestures on the main chart are forwarded to the sub-chart so both scroll and zoom together.
     * The highlight view is refreshed after each move animation ends, and the custom renderer
     * draws the main chart.
     */
    init {
        syncChartGestureListener = MultiChartGestureListener()
        mainChart.onChartGestureListener = syncChartGestureListener
        mainChart.renderer = CustomCombinedChartRenderer(
            mainChart,
            mainChart.animator,
            mainChart.viewPortHandler
        )
        syncChartGestureListener?.setSrcChart(mainChart)
        syncChartGestureListener?.addDstCharts(subChart)
        syncChartGestureListener?.setUpdateHighLightView {
            highLightView.onChartMoveAnimationEnd()
        }
        // 依預設顯示根數縮放主圖與副圖
        val zoomFactor = chartSetting.displaySize / chartSetting.displayDefaultCount
        // Both charts get the same horizontal factor with a y scale of 1, so their visible windows
        // match and vertical scale is left alone.
        mainChart.zoom(zoomFactor.toFloat(), 1f, 1f, 1f)
        subChart.zoom(zoomFactor.toFloat(), 1f, 1f, 1f)
    }

    /**
     * 清空K棒圖
     */
    private fun clearKLine() {
        // Clears the main chart's data. The bar length goes back to zero until setAxisMaximum
        // recomputes it later in bindData.
        mainChart.clear()
        displayCandleDataLength = 0F
    }

    /**
     * 計算均線
     * @param poolingKLineDataList PoolingKLineData delta data
     */
    private fun calculateMa(
        poolingKLineDataList: List<PoolingKLineData>,
        chartPresentListSize: Int
    ) {
        // The lists are cleared first so repeated binds replace the sets instead of piling up.
        // Each color comes from the shortMaType or longMaType entry at the same index, while the
        // period comes from the DayKMa constant, so the setting arrays must keep this order.
        shortMaDataSet.clear()
        longMaDataSet.clear()
        shortMaDataSet.add(
            0,
            getMaLineDataSet(
                poolingKLineDataList,
                DayKMa.DAY_MA_5,
                chartSetting.shortMaType[0].second,
                chartPresentListSize
            )
        )
        shortMaDataSet.add(
            1,
            getMaLineDataSet(
                poolingKLineDataList,
                DayKMa.DAY_MA_10,
                chartSetting.shortMaType[1].second,
                chartPresentListSize
            )
        )
        shortMaDataSet.add(
            2,
            getMaLineDataSet(
                poolingKLineDataList,
                DayKMa.DAY_MA_20,
                chartSetting.shortMaType[2].second,
                chartPresentListSize
            )
        )
        shortMaDataSet.add(
            3,
            getMaLineDataSet(
                poolingKLineDataList,
                DayKMa.DAY_MA_60,
                chartSetting.shortMaType[3].second,
                chartPresentListSize
            )
        )
        // Long averages follow the same pattern: longMaType[0] supplies the MA120 color and
        // longMaType[1] the MA240 color.
        longMaDataSet.add(
            0,
            getMaLineDataSet(
                poolingKLineDataList,
                DayKMa.DAY_MA_120,
                chartSetting.longMaType[0].second,
                chartPresentListSize
            )
        )
        longMaDataSet.add(
            1,
            getMaLineDataSet(
                poolingKLineDataList,
                DayKMa.DAY_MA_240,
                chartSetting.longMaType[1].second,
                chartPresentListSize
            )
        )
    }

    /**
     * 用position取得短天期均線的資料
     * @param position data position
     */
    fun getShortMaData(position: Int): HashMap<String, String> {
        // Finds an entry by its x value rather than by list index, so a set with no entry at that
        // x adds no key, and the map can have fewer than four keys.
        val map = HashMap<String, String>()
        for (i in 0 until shortMaDataSet.size) {
            val dataSet = shortMaDataSet[i].values
            for (index in dataSet.indices) {
                val x = dataSet[index].x
                val y = dataSet[index].y
                if (x == position.toFloat()) {
                    // Formats to two decimals; for example, y = 123.456 in the first set gives
                    // "5ma 123.46" under DAY_MA_5.tag.
                    val formatValue = String.format(getFormat(), y)
                    when (i) {
                        0 -> {
                            map[DayKMa.DAY_MA_5.tag] = "5ma $formatValue"
                        }
                        1 -> {
                            map[DayKMa.DAY_MA_10.tag] = "10ma $formatValue"
                        }
                        2 -> {
                            map[DayKMa.DAY_MA_20.tag] = "20ma $formatValue"
                        }
                        3 -> {
                            map[DayKMa.DAY_MA_60.tag] = "60ma $formatValue"
                        }
                    }
                }
            }
        }
        return map
    }

    /**
     * 用position取得長天期均線的資料
     * @param position data position
     */
    fun getLongMaData(position: Int): HashMap<String, String> {
        val map = HashMap<String, String>()

        for (i in 0 until longMaDataSet.size) {
            val dataSet = longMaDataSet[i].values
            // Unlike getShortMaData, this uses position directly as a list index into each set's
            // entries. Positions outside 0 until size are skipped for that set.
            if (position < dataSet.size && position >= 0) {
                val y = dataSet[position].y
                val formatValue = String.format(getFormat(), y)
                when (i) {
                    0 -> {
                        map[DayKMa.DAY_MA_120.tag] = "120ma $formatValue"
                    }
                    1 -> {
                        map[DayKMa.DAY_MA_240.tag] = "240ma $formatValue"
                    }
                }
            }
        }
        return map
    }

    /**
     * 把delta data血拼到this.poolingKLineDataList之中
     * @param poolingKLineDataList delta data
     */
    private fun updatePoolingData(poolingKLineDataList: List<PoolingKLineData>?) {
        // A null list leaves the stored data as it was. Otherwise the elements are copied into the
        // owned list, so later changes to the caller's list do not change it, though the element
        // objects are shared.
        poolingKLineDataList ?: return
        this.poolingKLineDataList.clear()
        for (data in poolingKLineDataList) {
            this.poolingKLineDataList.add(data)
        }
    }

    /**
     * 顯示均線圖
     * @param maType
     */
    fun showMa(maType: MaType) {
        // Reuses the chart's current line data when it exists, so short and long averages can be
        // shown together. A fresh CombinedData here would carry no candles.
        var lineData = mainChart.combinedData?.lineData
        val data = mainChart.combinedData ?: CombinedData()
        if (lineData == null) {
            lineData = LineData()
        }
        var dataSet: MutableList<LineDataSet> = mutableListOf()
        when (maType) {
            MaType.ShortMa -> {
                dataSet = shortMaDataSet
            }
            MaType.LongMa -> {
                dataSet = longMaDataSet
            }
        }
        for (i in 0 until dataSet.size) {
            // Sets with no entries are skipped and are not added to the chart.
            if (dataSet[i].values.isNotEmpty()) {
                lineData.addDataSet(dataSet[i])
            }
        }
        // Attaches the line data to the combined data and reassigns the chart data, so the chart
        // recalculates before refreshChart redraws it.
        data.setData(lineData)
        mainChart.data = data
        refreshChart(mainChart)
    }

    /**
     * 消除均線圖
     * @param maType
     */
    fun removeMa(maType: MaType) {
        // Does nothing when the chart has no combined data or no line data.
        val data = mainChart.combinedData ?: return
        val lineData = data.lineData ?: return
        var dataSet: MutableList<LineDataSet> = mutableListOf()
        when (maType) {
            MaType.ShortMa -> {
                dataSet = shortMaDataSet
            }
            MaType.LongMa -> {
                dataSet = longMaDataSet
            }
        }
        for (i in 0 until dataSet.size) {
            // Removes the set objects held in the list right now; sets from an earlier calculateMa
            // are not touched.
            lineData.removeDataSet(dataSet[i])
        }
        refreshChart(mainChart)
    }

    /**
     * 把資料由List<PoolingKLineData> 轉成LineDataSet
     * @param dayKMa DayKMa
     * @param color 均線的顏色
     * @return LineDataSet
     */
    private fun getMaLineDataSet(
        poolingKLineDataList: List<PoolingKLineData>,
        dayKMa: DayKMa,
        @ColorInt color: Int,
        chartPresentListSize: Int
    ): LineDataSet {
        // Passes the full pooled list and the number of presented bars to MaCalculatorExt, which
        // computes the averages and turns them into chart entries.
        val daysMaDataList = MaCalculatorExt.getDaysMaDataList(poolingKLineDataList, dayKMa, chartPresentListSize)
        val entries = MaCalculatorExt.getMaEntry(daysMaDataList)
        // Plots on the left axis like the candles. Circles, values and highlighting are off, so
        // only a thin colored line is drawn.
        val dataSet = LineDataSet(entries, dayKMa.tag).apply {
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.LEFT
            setColor(color)
            lineWidth = LINE_WIDTH
            isHighlightEnabled = false
        }
        return dataSet
    }

    /**
     * 設定Chart相關的資訊
     * @param poolingKLineDataList delta data
     */
    fun bindData(
        poolingKLineDataList: List<PoolingKLineData>,
        isSwitchFromReduceButton: Boolean,
        isFromReserve: Boolean,
        displaySize: Int
    ) {
        // Order matters here: setAxisMaximum needs both the new pooled list and the new display
        // size before the x-axis maximum is computed.
        clearKLine()
        updatePoolingData(poolingKLineDataList)
        chartSetting.setDisplaySize(displaySize)
        setAxisMaximum()
        // Scrolls both charts to the newest bar only on a normal bind. Binds triggered by the
        // reduce button or the reserve path keep the current scroll position.
        if (!isSwitchFromReduceButton && !isFromReserve){
            subChart.moveViewToX(subChart.xAxis.axisMaximum)
            mainChart.moveViewToX(mainChart.xAxis.axisMaximum)
        }
        // With at least 120 records, ChartDataBaseModel picks the presented window of displaySize
        // and reports its start through the callback. The averages are still computed from the
        // whole pooled list. Shorter lists are presented whole.
        val chartPresentData = if (poolingKLineDataList.size >= 120) {
            val dataList = ChartDataBaseModel.getDataList(
                displaySize,
                poolingKLineDataList,
                object : ChartDataBaseModel.ChartPresentStartIndex {
                    override fun getStartIndex(index: Int) {
                        this@ChartManager.startIndex = index
                    }
                })
            calculateMa(poolingKLineDataList, dataList.size)
            dataList
        } else {
            calculateMa(poolingKLineDataList, poolingKLineDataList.size)
            poolingKLineDataList
        }
        // The highlight view receives the same presented list the candles are drawn from, so its
        // positions match the candle x values.
        highLightView.bindingData(chartPresentData, mainChart, chartSetting)
        displayKChart(chartPresentData)
    }

    /**
     * 設置長條狀圖最大長度
     */
    private fun setAxisMaximum() {
        // The x maximum is min(size, displaySize) - 0.5, so the last candle, centered on an
        // integer x, keeps half a bar of margin. For example, 300 records with displaySize 100
        // give 99.5, 50 records give 49.5, and an empty list gives -0.5.
        val dataLength = this.poolingKLineDataList.size
        val maxAxisLength = if (dataLength >= chartSetting.displaySize) {
            chartSetting.displaySize
        } else {
            dataLength
        }
        displayCandleDataLength = maxAxisLength - 0.5f
        mainChart.xAxis.axisMaximum = displayCandleDataLength
        subChart.xAxis.axisMaximum = displayCandleDataLength
    }

    /**
     * Replaces the stored indicator rows with a copy of the given elements.
     */
    private fun copySubChartDataList(subChartDataList: List<SubChartData>) {
        this.subChartDataList.clear()
        for (data in subChartDataList) {
            this.subChartDataList.add(data)
        }
    }

    /**
     * SubChart矩形圖資料設定
     * @param subChartDataList subChartData(List<SubChartData>)，與subChartDataList無關係
     * @param isReductionButtonSelected Boolean
     */
    private fun setDisplaySubChartData(
        subChartDataList: List<SubChartData>,
        isReductionButtonSelected: Boolean,
        subChartType: SubChartType
    ) {
        // The controller builds the sub-chart data from the indicator rows and the pooled K-line
        // list, so bindData should already have filled poolingKLineDataList.
        val combinedData = subChartController.getCombineChart(
            subChartDataList,
            poolingKLineDataList,
            isReductionButtonSelected
        )
        setDisplaySubChartData(combinedData, subChartType)
    }

    /**
     * Chart資訊設定，與KChart類似
     * @param combinedData subChartData(List<SubChartData>，與subChartDataList無關係)，從SubChartType經過工廠改造出來
     * @param chartType
     */
    private fun setDisplaySubChartData(combinedData: CombinedData, chartType: SubChartType) {
        // Auto-scale is turned off so the y range set by initYAxisForSubChart holds while
        // scrolling; the main chart turns auto-scale on instead.
        initChartCommonSettingForSubChart(subChart, combinedData, chartType)
        subChart.setAutoScaleMinMaxEnabled(false)
        refreshChart(subChart)
    }

    /**
     * 更新 this.subChartDataList
     * @param subChartDataList List<SubChartData>
     */
    private fun updateSubChartData(subChartDataList: List<SubChartData>) {
        // Clears and refills the stored indicator rows from the given list.
        this.subChartDataList.clear()
        for (data in subChartDataList) {
            this.subChartDataList.add(data)
        }
    }

    /**
     * 繫結subChart的資料
     * @param subChartDataList
     * @param subChartType
     * @param isReductionButtonSelected
     */
    fun bindSubChartData(
        subChartDataList: List<SubChartData>,
        subChartType: SubChartType,
        isReductionButtonSelected: Boolean
    ) {
        copySubChartDataList(subChartDataList)
        updateSubChartData(subChartDataList)
        // Recomputes the x maximum from the pooled K-line list so the sub-chart's x range matches
        // the main chart's.
        setAxisMaximum()
        // Each branch installs a new controller for the chosen type before building, so later
        // rebuilds use that type's controller.
        when (subChartType) {
            SubChartType.VOLUME -> {
                subChartController = VolumeSubChartController()
                setDisplaySubChartData(subChartDataList, isReductionButtonSelected, subChartType)
            }
            SubChartType.KD -> {
                subChartController = KDSubChartController()
                setDisplaySubChartData(subChartDataList, isReductionButtonSelected, subChartType)
            }
            SubChartType.MACD -> {
                subChartController = MACDSubChartController()
                setDisplaySubChartData(subChartDataList, isReductionButtonSelected, subChartType)
            }
            SubChartType.INVEST_TRUST -> {
                subChartController = InvestTrustSubChartController()
                setDisplaySubChartData(subChartDataList, isReductionButtonSelected, subChartType)
            }
            SubChartType.CORPORATION -> {
                subChartController = CorporationInvestSubChartController()
                setDisplaySubChartData(subChartDataList, isReductionButtonSelected, subChartType)
            }
            SubChartType.FOREIGN_INVESTMENT -> {
                subChartController = ForeignInvestmentSubChartController()
                setDisplaySubChartData(subChartDataList, isReductionButtonSelected, subChartType)
            }
        }
    }

    /**
     * K棒圖資料設定
     * @param kLineDataList List<PoolingKLineData>
     */
    private fun displayKChart(kLineDataList: List<PoolingKLineData>) {
        // Builds a new CombinedData that holds only the candles. Any moving-average lines on the
        // chart are dropped, and showMa must be called again to bring them back.
        val entryList = getEntryListFromKLineDataList(kLineDataList)
        val candleData = getCandleData(entryList)
        val data = CombinedData()
        data.setData(candleData)
        initChartCommonSetting(mainChart, data)
        // Lets the y range follow the candles that are visible while scrolling.
        mainChart.setAutoScaleMinMaxEnabled(true)
        refreshChart(mainChart)
    }

    /**
     * K棒資料設定
     * @param entries List<CandleEntry>
     * @return CandleData
     */
    private fun getCandleData(entries: List<CandleEntry>): CandleData {
        // Rising candles are filled red and falling ones use the ColorCollection decreasing color.
        // With shadowColorSameAsCandle set, the library draws each shadow in its candle's color.
        val dataSet = CandleDataSet(entries, K_LINE_CANDLE_CHART_LABEL).apply {
            axisDependency = YAxis.AxisDependency.LEFT
            shadowColorSameAsCandle = true
            shadowWidth = LINE_WIDTH
            setIncreasingColor(Color.RED)
            setIncreasingPaintStyle(Paint.Style.FILL)
            setDecreasingPaintStyle(Paint.Style.FILL)
            shadowColor = ColorCollection.CANDLE_CHART_SHADOW_COLOR
            neutralColor = ColorCollection.CANDLE_CHART_NEUTRAL_COLOR
            decreasingColor = ColorCollection.CANDLE_DECREASING_COLOR
            setDrawValues(false)
        }
        return CandleData(dataSet)
    }

    /**
     * 取得SubChart List<SubChartData> 的volume
     * @param position data position
     * @return SubChartDisplayInfo
     */
    fun getVolumeData(position: Int): SubChartDisplayInfo {
        // Positions outside 0 until size return an empty SubChartDisplayInfo. A null volume shows
        // as zero; for example, volume 1500 gives "量1500".
        if (this.subChartDataList.isNotEmpty() && position < this.subChartDataList.size && position >= 0) {
            val volume = subChartDataList[position].volume
            val volumeString = "量${volume ?: 0}"
            return SubChartDisplayInfo(volumeString)
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 取得SubChart List<SubChartData> 的NineD與NineK的值
     * @param position data position
     * @param isReductionButtonSelected Boolean
     * @return SubChartDisplayInfo，分別為NineK, NineD
     */
    fun getKDData(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        if (this.subChartDataList.isNotEmpty() && position < this.subChartDataList.size && position >= 0) {
            val dataItem = subChartDataList[position]
            // When the reduction button is selected, the retroactive K and D values are read;
            // otherwise the plain ones are. A null value becomes 0 and is shown as "0.00".
            val nineD: Float = if (isReductionButtonSelected) {
                dataItem.retroactiveDValue ?: 0F
            } else {
                dataItem.dValue ?: 0F
            }
            val ninek: Float = if (isReductionButtonSelected) {
                dataItem.retroactiveKValue ?: 0F
            } else {
                dataItem.kValue ?: 0F
            }
            val kValueString =
                "K(9) ${String.format(getFormat(), ninek)}"
            val dValueString =
                "D(9) ${String.format(getFormat(), nineD)}"
            return SubChartDisplayInfo(
                kString = kValueString,
                dString = dValueString,
                kColor = ColorCollection.KD_CHART_LINE_K_COLOR,
                dColor = ColorCollection.KD_CHART_LINE_D_COLOR
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 取得SubChart List<SubChartData> MACD的值
     * @param position data position
     * @param isReductionButtonSelected Boolean
     * @return SubChartDisplayInfo，分別為DIF, MACD, DIF-MACD
     */
    fun getMacd(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        if (this.subChartDataList.isNotEmpty() && position < this.subChartDataList.size && position >= 0) {
            val dataItem = subChartDataList[position]
            // The reduction flag chooses between retroactive and plain values for all three
            // numbers, with null read as 0. kString carries DIF, dString carries MACD and
            // macdString carries DIF-MACD, colored by its sign.
            val difMinusMacd: Float = if (isReductionButtonSelected) {
                dataItem.retroactiveDIFMinusMACD ?: 0F
            } else {
                dataItem.DIFMinusMACD ?: 0F
            }
            val dif: Float = if (isReductionButtonSelected) {
                dataItem.retroactiveDIF ?: 0F
            } else {
                dataItem.DIF ?: 0F
            }
            val macd: Float = if (isReductionButtonSelected) {
                dataItem.retroactiveMACD ?: 0F
            } else {
                dataItem.MACD ?: 0F
            }
            val difMinusMacdValueColor = getColorByValue(difMinusMacd)

            val difValueString = "DIF ${String.format(getFormat(), dif)}"
            val macdValueString = "MACD ${String.format(getFormat(), macd)}"
            val difMinusMacdValueString =
                "DIF-MACD ${String.format(getFormat(), difMinusMacd)}"
            return SubChartDisplayInfo(
                kString = difValueString,
                dString = macdValueString,
                macdString = difMinusMacdValueString,
                kColor = ColorCollection.DIF_LINE_COLOR,
                dColor = ColorCollection.MACD_LINE_COLOR,
                macdColor = difMinusMacdValueColor
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * Shows investment-trust net buy or sell and holding ratio for the row at position;
     * out-of-range positions return an empty SubChartDisplayInfo.
     */
    fun getInvestTrust(position: Int): SubChartDisplayInfo {
        if (this.subChartDataList.isNotEmpty() && position < this.subChartDataList.size && position >= 0) {
            val dataItem = this.subChartDataList[position]
            // A null net value becomes 0, shown as "0.00" in white. The ratio is printed
            // unformatted, and a null ratio shows as "-%".
            val buyMinusSellValue = dataItem.investmentTrustNetBuyOrSell ?: 0F
            val buyMinusSellString = "投信買超賣超 ${String.format(getFormat(), buyMinusSellValue)}"
            val ratio: String = dataItem.investmentHoldRatio?.toString() ?: "-"
            val buyMinusSellColor = getColorByValue(buyMinusSellValue)
            val holdRatio = "投信持股比率 $ratio%"
            return SubChartDisplayInfo(
                kString = buyMinusSellString,
                dString = holdRatio,
                kColor = buyMinusSellColor,
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * Shows foreign-investor net buy or sell and holding ratio for the row at position;
     * out-of-range positions return an empty SubChartDisplayInfo.
     */
    fun getForeignInvestment(position: Int): SubChartDisplayInfo {
        if (this.subChartDataList.isNotEmpty() && position < this.subChartDataList.size && position >= 0) {
            val dataItem = this.subChartDataList[position]
            // Works like getInvestTrust: a null net value becomes 0 and its sign picks the color,
            // while a null ratio shows "-%".
            val buyMinusSellValue = dataItem.foreignInvestorNetBuyOrSell ?: 0F
            val buyMinusSellString =
                "外資買超賣超 ${String.format(getFormat(), buyMinusSellValue)}"
            val ratio: String = dataItem.foreignerHoldRatio?.toString() ?: "-"
            val buyMinusSellColor = getColorByValue(buyMinusSellValue)
            val holdRatio = "外資持股比率 $ratio%"
            return SubChartDisplayInfo(
                kString = buyMinusSellString,
                dString = holdRatio,
                kColor = buyMinusSellColor,
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * Shows corporation net buy or sell and holding ratio for the row at position; out-of-range
     * positions return an empty SubChartDisplayInfo.
     */
    fun getCorporationInvestment(position: Int): SubChartDisplayInfo {
        if (this.subChartDataList.isNotEmpty() && position < this.subChartDataList.size && position >= 0) {
            val dataItem = this.subChartDataList[position]
            // Works like getInvestTrust: a null net value becomes 0 and its sign picks the color,
            // while a null ratio shows "-%".
            val buyMinusSellValue = dataItem.corporationNetBuyOrSell ?: 0F
            val buyMinusSellString =
                "法人買超賣超 ${String.format(getFormat(), buyMinusSellValue)}"
            val ratio: String = dataItem.corporationHoldRatio?.toString() ?: "-"
            val buyMinusSellColor = getColorByValue(buyMinusSellValue)
            val holdRatio = "法人持股比率 $ratio%"
            return SubChartDisplayInfo(
                kString = buyMinusSellString,
                dString = holdRatio,
                kColor = buyMinusSellColor,
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 重載、刷新畫面
     * @param combinedChart the chart for refresh
     */
    private fun refreshChart(combinedChart: CombinedChart) {
        // notifyDataSetChanged makes the chart recompute its value ranges and offsets from the
        // current data, and invalidate then redraws the view with them.
        combinedChart.notifyDataSetChanged()
        combinedChart.invalidate()
    }

    /**
     * 把delta data塞進List<CandleEntry>
     * @param kLineDataList List<PoolingKLineData> delta data
     */
    private fun getEntryListFromKLineDataList(kLineDataList: List<PoolingKLineData>): List<CandleEntry> {
        val dataLength = kLineDataList.size
        val result = mutableListOf<CandleEntry>()
        // x is the index within the presented list, not within the pooled list, so candles sit at
        // 0 to n-1 inside the -0.5 to n-0.5 axis range. ceilingPrice is used as the high and
        // lowestPrice as the low.
        for (i in 0 until dataLength) {
            val it = kLineDataList[i]
            val entry = CandleEntry(
                i.toFloat(),
                it.ceilingPrice.toFloat(),
                it.lowestPrice.toFloat(),
                it.openingPrice.toFloat(),
                it.closePrice.toFloat()
            )
            result.add(entry)
        }
        return result
    }

    /**
     * 副圖的共用設定
     * @param combineChart CombinedChart kChart
     * @param combinedData CombinedData kChart
     * @param chartType SubChartType SubChart
     */
    private fun initChartCommonSettingForSubChart(
        combineChart: CombinedChart,
        combinedData: CombinedData,
        chartType: SubChartType,
    ) {
        // Shares initChart and initXAxis with the main chart, but uses a y-axis setup that depends
        // on the indicator type.
        initChart(combineChart, combinedData)
        val axisLeft = combineChart.axisLeft
        val axisRight = combineChart.axisRight
        initYAxisForSubChart(axisLeft, axisRight, combinedData, chartType)
        val axisBottom = combineChart.xAxis
        initXAxis(axisBottom)
    }

    /**
     * 副圖y軸的初始化
     * @param left YAxis Left
     * @param right YAxis Right
     * @param combinedData CombinedData
     * @param chartType SubChartType
     */
    private fun initYAxisForSubChart(
        left: YAxis,
        right: YAxis,
        combinedData: CombinedData,
        chartType: SubChartType,
    ) {
        // For MACD the range is made symmetric around zero; for example, yMax 3.2 and yMin -1.5
        // give ±3.2, which keeps zero in the vertical middle.
        val maxData = max(abs(combinedData.yMax), abs(combinedData.yMin))
        left.resetAxisMaximum()
        left.resetAxisMinimum()
        // Every type starts with 8 unforced labels. Types other than VOLUME then force exactly 8
        // evenly spaced labels; VOLUME keeps the unforced count.
        left.setLabelCount(8, false)
        if (chartType == SubChartType.MACD) {
            left.axisMaximum = maxData
            left.axisMinimum = -maxData
        }
        // The left axis draws nothing; all labels appear on the right axis.
        left.setDrawAxisLine(false)
        left.setDrawGridLines(false)
        left.setDrawLabels(false)
        if (chartType != SubChartType.VOLUME) {
            left.setLabelCount(8, true)
        }
        right.resetAxisMaximum()
        right.resetAxisMinimum()
        right.setLabelCount(8, false)
        if (chartType != SubChartType.VOLUME) {
            right.setLabelCount(8, true)
        }
        if (chartType == SubChartType.MACD) {
            right.axisMaximum = maxData
            right.axisMinimum = -maxData
        }
        right.setDrawAxisLine(false)
        // Right-axis labels sit outside the plot area at the same fixed width as on the main
        // chart.
        right.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        right.textColor = Color.WHITE
        right.textSize = 11F
        right.maxWidth = CHART_EXTRA_SPACE
        right.minWidth = CHART_EXTRA_SPACE
    }

    /**
     * 為了Kchart所該做的初始化D:
     * @param combineChart CombinedChart
     * @param combinedData CombinedData
     */
    private fun initChartCommonSetting(combineChart: CombinedChart, combinedData: CombinedData) {
        initChart(combineChart, combinedData)
        val axisLeft = combineChart.axisLeft
        val axisRight = combineChart.axisRight
        initYAxis(axisLeft, axisRight)
        val axisBottom = combineChart.xAxis
        initXAxis(axisBottom)
    }

    /**
     * ChartView的初始化動作
     * @param combineChart CombinedChart View
     * @param combinedData CombinedData
     */
    private fun initChart(combineChart: CombinedChart, combinedData: CombinedData) {
        // Clears the chart and drops the old data before the new CombinedData is assigned.
        combineChart.clear()
        combineChart.data = null
        combineChart.data = combinedData
        combineChart.minOffset = 0F
        combineChart.description.isEnabled = false
        combineChart.legend.isEnabled = false
        // Tap and drag highlighting, double-tap zoom and vertical scaling are all off, so the
        // chart only pans and zooms horizontally.
        combineChart.isHighlightPerDragEnabled = false
        combineChart.isHighlightPerTapEnabled = false
        combineChart.isDoubleTapToZoomEnabled = false
        combineChart.isScaleYEnabled = false
        combineChart.setExtraOffsets(5f, 5f, 0f, 5f)
        // Limits zooming in so at least displayMinCount bars stay visible.
        combineChart.setVisibleXRangeMinimum(chartSetting.displayMinCount.toFloat())
    }

    /**
     * y軸的初始化
     * @param left YAxis Left
     * @param right YAxis Right
     */
    private fun initYAxis(left: YAxis, right: YAxis) {
        // Both y-axis limits are reset, so the main chart's range follows its data and
        // auto-scaling; only the right axis shows labels.
        left.resetAxisMaximum()
        left.resetAxisMinimum()
        left.setDrawAxisLine(false)
        left.setDrawGridLines(false)
        left.setDrawLabels(false)
        right.resetAxisMaximum()
        right.resetAxisMinimum()
        right.setDrawAxisLine(false)
        right.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        right.textColor = Color.WHITE
        right.textSize = 11F
        right.maxWidth = CHART_EXTRA_SPACE
        right.minWidth = CHART_EXTRA_SPACE
    }

    /**
     * 初始化x軸的部分
     * @param xAxis XAxis
     */
    private fun initXAxis(xAxis: XAxis) {
        // With the first candle at x = 0, a minimum of -0.5 leaves half a bar of margin, matching
        // the -0.5 offset used in setAxisMaximum.
        xAxis.axisMinimum = -0.5f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)
    }

    /**
     * 改變數據的字體顏色D:
     * @param value float
     * @return value和0的相對大小Color int
     */
    private fun getColorByValue(value: Float): Int {
        // Negative values are green, positive values red and zero white; for example, -3.1 gives
        // green and 0.0 gives white.
        return when {
            value < 0 -> {
                Color.GREEN
            }
            value > 0 -> {
                Color.RED
            }
            else -> {
                Color.WHITE
            }
        }
    }

    /**
     * All numeric labels use two decimal places.
     */
    private fun getFormat(): String {
        return "%.2f"
    }
}
