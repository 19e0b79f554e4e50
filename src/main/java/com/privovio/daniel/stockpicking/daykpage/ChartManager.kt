/*
 * Draws a stock page's candlestick main chart and a linked indicator sub chart on two
 * MPAndroidChart CombinedCharts, and formats the values shown at a touched position. bindData
 * stores the full K-line list, sets the x range on both charts, picks the slice to chart, builds
 * moving-average line sets from the full list, hands the slice to the highlight view and replaces
 * the main chart's data with candles. showMa and removeMa then add or remove the cached MA sets on
 * the main chart, so bindData has to run first, and because it replaces the chart data, MA lines
 * must be shown again after each call. bindSubChartData picks a SubChartController for the chosen
 * indicator, builds the sub chart's data through it and stores the sub chart rows that the value
 * getters read by index.
 */
package com.privovio.daniel.stockpicking.daykpage

import android.graphics.Color
import android.graphics.Paint
import com.privovio.daniel.ext.MaCalculatorExt
import com.privovio.daniel.model.dayk.ChartDataBaseModel
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.model.dayk.SubChartDisplayInfo
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.stockpicking.StockPageHighLightLineView
import com.privovio.daniel.stockpicking.SubChartType
import com.privovio.daniel.stockpicking.kchart.CustomCombinedChartRenderer
import com.privovio.daniel.stockpicking.kchart.KChartSetting
import com.privovio.daniel.stockpicking.kchart.MultiChartGestureListener
import com.privovio.daniel.stockpicking.subchart.CorporationInvestSubChartController
import com.privovio.daniel.stockpicking.subchart.ForeignInvestmentSubChartController
import com.privovio.daniel.stockpicking.subchart.InvestTrustSubChartController
import com.privovio.daniel.stockpicking.subchart.KDSubChartController
import com.privovio.daniel.stockpicking.subchart.MACDSubChartController
import com.privovio.daniel.stockpicking.subchart.SubChartController
import com.privovio.daniel.stockpicking.subchart.VolumeSubChartController
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.absoluteValue

/**
 * Takes both charts and the highlight overlay from the caller and changes their renderer, gesture
 * sync, zoom, data and axes in place.
 */
class ChartManager(
    private val mainChart: CombinedChart,
    private val subChart: CombinedChart,
    private val highLightView: StockPageHighLightLineView,
) {

    /**
     * Picks which cached group showMa and removeMa act on: ShortMa is the 5, 10, 20 and 60 day
     * sets, and LongMa is the 120 and 240 day sets.
     */
    enum class MaType {
        ShortMa, LongMa
    }

    companion object {
        private const val K_LINE_CANDLE_CHART_LABEL = "CandleChart"

        private const val TAG = "ChartManager"

        /**
         * Used as both the minimum and maximum width of the right y axis on both charts, so the
         * label column always has the same width.
         */
        private const val CHART_EXTRA_SPACE = 40f

        /**
         * Line width of every MA line set.
         */
        private const val LINE_WIDTH = 0.7f

    }

    /**
     * The x-axis maximum last set by setAxisMaximum: the charted candle count minus 0.5, for
     * example 120.5 for 121 candles. clearKLine resets it to 0.
     */
    var displayCandleDataLength = 0f
        private set

    /**
     * Set only by the ChartDataBaseModel callback in bindData, which runs only when the list has
     * 120 or more items. Otherwise it keeps its previous value, which starts at 0.
     */
    var startIndex: Int = 0
        private set

    /**
     * Replaced with a new instance on each bindSubChartData call. setDisplaySubChartData builds
     * the sub chart's data through it.
     */
    private var subChartController: SubChartController = VolumeSubChartController()

    /**
     * Short term and long term MA line data sets
     */
    private val shortMaDataSet = mutableListOf<LineDataSet>()
    /**
     * calculateMa fills both lists at fixed indices: short 0 to 3 hold the 5, 10, 20 and 60 day
     * sets, and long 0 and 1 hold the 120 and 240 day sets. The getters map an index back to its
     * label, so that order must be kept.
     */
    private val longMaDataSet = mutableListOf<LineDataSet>()

    /**
     * K line data node list
     */
    private val poolingKLineDataList = mutableListOf<PoolingKLineData>()

    /**
     * Sub chart node list
     */
    private val subChartDataList = mutableListOf<Dtno4842695>()

    /**
     * k chart display setting
     */
    private val chartSetting: KChartSetting =
        KChartSetting(
            1,
            121,
            30,
            60,
            arrayOf(
                Pair(5, ColorCollection.SHORT_MA_5),
                Pair(10, ColorCollection.SHORT_MA_10),
                Pair(20, ColorCollection.SHORT_MA_20),
                Pair(60, ColorCollection.SHORT_MA_60),
            ),
            arrayOf(
                Pair(120, ColorCollection.LONG_MA_120),
                Pair(240, ColorCollection.LONG_MA_240),
            )
        )

    /**
     * Forwards gestures on the main chart to the sub chart. It is nullable but always assigned
     * here.
     */
    private var syncChartGestureListener: MultiChartGestureListener? =
        MultiChartGestureListener()

    /**
     * Runs once: installs the custom renderer, wires gesture sync and applies the starting zoom to
     * both charts.
     */
    init {
        /* Setting renderer and set callback for sync move*/
        mainChart.onChartGestureListener = syncChartGestureListener
        val chartAnimator = mainChart.animator
        val viewPortHandler = mainChart.viewPortHandler
        // Replaces the default combined renderer, reusing the chart's own animator and viewport
        // handler.
        mainChart.renderer = CustomCombinedChartRenderer(mainChart, chartAnimator, viewPortHandler)

        // The main chart is the source and the sub chart the destination, so panning or zooming
        // the main chart is mirrored. When a move animation ends, the highlight view is notified.
        syncChartGestureListener?.apply {
            setSrcChart(mainChart)
            addDstCharts(subChart)
            updateHighLightView = {
                highLightView.onChartMoveAnimationEnd()
            }
        }

        // The division is done in integers before toFloat, so the fraction is dropped: 100 / 30
        // gives 3f, not 3.33f. Both charts get the same x zoom, and only here; a new displaySize
        // passed to bindData does not re-zoom.
        val scaleVal = (chartSetting.displaySize / chartSetting.displayDefaultCount).toFloat()
        mainChart.zoom(scaleVal, 1f, 1f, 1f)
        subChart.zoom(scaleVal, 1f, 1f, 1f)
    }

    /**
     * Empties the main chart. bindData calls setAxisMaximum right after, which sets
     * displayCandleDataLength again.
     */
    private fun clearKLine() {
        //remove previous data
        mainChart.clear()
        displayCandleDataLength = 0f
    }

    /**
     * calculate MA by specific data
     */
    private fun calculateMa(poolingKLineDataList: List<PoolingKLineData>,
                            chartPresentListSize: Int) {

        // Both lists are cleared so that the add calls at fixed indices rebuild them. Without
        // this, add(0, ...) would insert in front of the old sets and the lists would keep
        // growing.
        shortMaDataSet.clear()
        longMaDataSet.clear()

        /* Short term */
        shortMaDataSet.add(
            0,
            getMaLineDataSet(
                poolingKLineDataList,
                MaCalculatorExt.DayKMa.DAY_MA_5,
                chartSetting.shortMaType[0].second,
                chartPresentListSize
            )
        )

        // Each set's color comes from the matching shortMaType entry's second value, while its
        // period comes from the DayKMa constant. The Pair's first number is not read here.
        shortMaDataSet.add(
            1,
            getMaLineDataSet(
                poolingKLineDataList,
                MaCalculatorExt.DayKMa.DAY_MA_10,
                chartSetting.shortMaType[1].second,
                chartPresentListSize
            )
        )

        shortMaDataSet.add(
            2,
            getMaLineDataSet(
                poolingKLineDataList,
                MaCalculatorExt.DayKMa.DAY_MA_20,
                chartSetting.shortMaType[2].second,
                chartPresentListSize
            )
        )

        shortMaDataSet.add(
            3,
            getMaLineDataSet(
                poolingKLineDataList,
                MaCalculatorExt.DayKMa.DAY_MA_60,
                chartSetting.shortMaType[3].second,
                chartPresentListSize
            )
        )

        /* Long term */
        longMaDataSet.add(
            0,
            getMaLineDataSet(
                poolingKLineDataList,
                MaCalculatorExt.DayKMa.DAY_MA_120,
                chartSetting.longMaType[0].second,
                chartPresentListSize
            )
        )

        // The long-term sets follow the same pattern, using the longMaType colors.
        longMaDataSet.add(
            1,
            getMaLineDataSet(
                poolingKLineDataList,
                MaCalculatorExt.DayKMa.DAY_MA_240,
                chartSetting.longMaType[1].second,
                chartPresentListSize
            )
        )
    }

    /**
     * Searches every entry of each short set for one whose x equals position. A set with no entry
     * at that x is left out of the map. For example, an entry at x 3f with y 12.3 gives "5ma
     * 12.30" under the DAY_MA_5 tag.
     */
    fun getShortMaData(position: Int): HashMap<String, String> {
        val data = HashMap<String, String>()
        for (i in 0 until shortMaDataSet.size) {
            val lineDataSet = shortMaDataSet[i]
            val lineData = lineDataSet.values
            for (j in lineData.indices) {
                val valueX = lineData[j].x
                val valueY = lineData[j].y
                // Matches on the entry's x value, whereas getLongMaData uses position as a list
                // index.
                if (valueX == position.toFloat()) {
                    // String.format uses the device's default locale, so the decimal separator
                    // follows that locale.
                    val valueToString = String.format("%.2f", valueY)
                    when (i) {
                        0 -> {
                            data[MaCalculatorExt.DayKMa.DAY_MA_5.tag] = "5ma $valueToString"
                        }
                        1 -> {
                            data[MaCalculatorExt.DayKMa.DAY_MA_10.tag] = "10ma $valueToString"
                        }
                        2 -> {
                            data[MaCalculatorExt.DayKMa.DAY_MA_20.tag] = "20ma $valueToString"

                        }
                        3 -> {
                            data[MaCalculatorExt.DayKMa.DAY_MA_60.tag] = "60ma $valueToString"
                        }
                    }
                }
            }
        }
        return data
    }

    /**
     * Treats position as an index into each long set's entries. A set too short for that index is
     * left out: for example, a set with 50 entries is skipped for position 50.
     */
    fun getLongMaData(position: Int): HashMap<String, String> {
        val data = HashMap<String, String>()
        for (i in 0 until longMaDataSet.size) {
            val lineDataSet = longMaDataSet[i]
            val lineData = lineDataSet.values
            if (position >= lineData.size || position < 0) continue
            val value = String.format("%.2f", lineData[position].y)
            when (i) {
                0 -> {
                    data[MaCalculatorExt.DayKMa.DAY_MA_120.tag] = "120ma $value"
                }
                1 -> {
                    data[MaCalculatorExt.DayKMa.DAY_MA_240.tag] = "240ma $value"
                }
            }
        }
        return data
    }

    /**
     * A null list keeps the current data. Otherwise the items are copied into the manager's own
     * list, which setAxisMaximum and the sub chart controller read.
     */
    private fun updatePoolingData(list: List<PoolingKLineData>?) {
        if (list == null) {
            return
        }
        poolingKLineDataList.clear()
        for (item in list) {
            poolingKLineDataList.add(item)
        }
    }

    /**
     * Show MA lines
     * @param maType: MaType type of MA
     */
    fun showMa(maType: MaType) {
        // Reuses the line data already on the main chart when there is some, so the candles and
        // any MA sets already shown stay.
        val lineData = mainChart.combinedData?.lineData ?: LineData()
        val combinedData = mainChart.combinedData ?: CombinedData()
        when (maType) {
            MaType.ShortMa -> {
                for (i in 0 until shortMaDataSet.size) {
                    // Empty sets are not added.
                    if (shortMaDataSet[i].values.isNotEmpty())
                        lineData.addDataSet(shortMaDataSet[i])
                }
            }
            MaType.LongMa -> {
                for (i in 0 until longMaDataSet.size) {
                    if (longMaDataSet[i].values.isNotEmpty())
                        lineData.addDataSet(longMaDataSet[i])
                }
            }
        }
        // Putting the line data back and reassigning the chart data makes the chart recompute its
        // ranges before refreshChart redraws it.
        combinedData.setData(lineData)
        mainChart.data = combinedData
        refreshChart(mainChart)
    }

    /**
     * Remove MA lines
     * @param maType: MaType type of MA
     */
    fun removeMa(maType: MaType) {
        // Does nothing if the chart has no line data. It removes the cached set objects, which are
        // the ones built by the latest calculateMa.
        val lineData = mainChart.combinedData?.lineData ?: return
        when (maType) {
            MaType.ShortMa -> {
                for (i in 0 until shortMaDataSet.size) {
                    lineData.removeDataSet(shortMaDataSet[i])
                }
            }
            MaType.LongMa -> {
                for (i in 0 until longMaDataSet.size) {
                    lineData.removeDataSet(longMaDataSet[i])
                }
            }
        }
        refreshChart(mainChart)
    }

    /**
     * Get MA line data set
     * @param poolingKLineDataList: List<PoolingKLineData>
     * @param dayMa: MaCalculatorExt.DayKMa type of MA
     * @param color: Color
     * @return LineDataSet
     */
    private fun getMaLineDataSet(
        poolingKLineDataList: List<PoolingKLineData>,
        dayMa: MaCalculatorExt.DayKMa,
        color: Int,
        chartPresentListSize: Int
    ): LineDataSet {

        // MaCalculatorExt computes the MA values from the full list, with the charted count passed
        // along, and turns them into entries.
        val daysMaDataList = MaCalculatorExt.getDaysMaDataList(poolingKLineDataList, dayMa, chartPresentListSize)

        val maEntryList = daysMaDataList.run {
            MaCalculatorExt.getMaEntry(this)
        }

        // The set is labelled with the DayKMa tag and tied to the left axis like the candles, so
        // both share one y scale. Highlighting is off, so touches never select an MA line.
        val lineDataSet = LineDataSet(maEntryList, dayMa.tag).apply {
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            axisDependency = YAxis.AxisDependency.LEFT
            this.color = color
            lineWidth = LINE_WIDTH
            isHighlightEnabled = false
        }

        return lineDataSet
    }

    /**
     * show k chart
     * @param poolingKLineDataList: List<PoolingKLineData>
     */
    fun bindData(
        poolingKLineDataList: List<PoolingKLineData>,
        isSwitchFromReduceButton: Boolean,
        isFromReserve: Boolean,
        displaySize: Int,
    ) {

        // Order matters: setAxisMaximum reads both the stored list and displaySize, so both are
        // updated before it runs.
        clearKLine()
        updatePoolingData(poolingKLineDataList)

        chartSetting.displaySize = displaySize

        setAxisMaximum()
        // Scrolls both charts to the newest end only on a fresh load. Switching from the reduce
        // button or from the reserve path keeps the current position.
        if (isSwitchFromReduceButton.not() && isFromReserve.not()) {
            subChart.moveViewToX(subChart.xAxis.axisMaximum)
            mainChart.moveViewToX(mainChart.xAxis.axisMaximum)
        }

        // With enough data only the displayed part is charted; MA is still calculated from the whole list
        val chartPresentList =
            if(poolingKLineDataList.size >= 120){
                // Asks ChartDataBaseModel for the slice to chart; its callback stores where the
                // slice starts in startIndex. The 120 threshold is fixed and does not follow
                // displaySize.
                ChartDataBaseModel.getDataList(
                        chartSetting.displaySize,
                        poolingKLineDataList,
                        object : ChartDataBaseModel.ChartPresentStartIndex {
                            override fun getStartIndex(index: Int) {
                                startIndex = index
                            }
                        }
                )
            }  else {
                poolingKLineDataList
            }

        // MA sets are calculated from the full list but get the slice's size, so the MA lines can
        // match the candles that are charted.
        calculateMa(poolingKLineDataList, chartPresentList.size)
        // The highlight view gets the slice rather than the full list, so its positions are
        // indices into the slice.
        highLightView.bindingData(chartPresentList, mainChart, chartSetting)
        // displayKChart replaces the main chart's data with candles only, which drops any MA lines
        // shown before until showMa is called again.
        displayKChart(chartPresentList)
    }

    /**
     * The x maximum is min(list size, displaySize) minus 0.5. With initXAxis's minimum of -0.5,
     * this gives each candle at integer x a full slot. For example, 200 items with displaySize 121
     * give 120.5, and an empty list gives -0.5.
     */
    private fun setAxisMaximum() {
        val printSize = if (poolingKLineDataList.size >= chartSetting.displaySize){
                                chartSetting.displaySize
                        } else
                                poolingKLineDataList.size
        displayCandleDataLength = (printSize-0.5f)
        mainChart.xAxis.axisMaximum = displayCandleDataLength
        subChart.xAxis.axisMaximum = displayCandleDataLength
    }

    /**
     * Replaces the stored sub chart rows with a copy of the given list.
     */
    private fun copySubChartDataList(subChartDataListParam: List<Dtno4842695>) {
        subChartDataList.clear()
        subChartDataListParam.forEach {
            subChartDataList.add(it)
        }
    }

    /**
     * Builds the sub chart data with the current controller from the sub chart rows, the stored
     * K-line list and the reduction flag, so the controller must already be set.
     */
    private fun setDisplaySubChartData(
            subChartDataList: List<Dtno4842695>,
            isReductionButtonSelected: Boolean,
            subChartType: SubChartType
    ) {
        val combineChartData = subChartController.getCombineChart(
                subChartDataList, poolingKLineDataList, isReductionButtonSelected
        )
        setDisplaySubChartData(combineChartData, subChartType)
    }

    /**
     * Auto-scaling stays off on the sub chart, so the y range set in initYAxisForSubChart, such as
     * MACD's symmetric range, holds while scrolling.
     */
    private fun setDisplaySubChartData(combinedData: CombinedData, chartType: SubChartType) {
        initChartCommonSettingForSubChart(subChart, combinedData, chartType)
        subChart.setAutoScaleMinMaxEnabled(false)
        refreshChart(subChart)
    }

    /**
     * Clears and copies the same way as copySubChartDataList; bindSubChartData calls both, so the
     * result is a single copy of the given list.
     */
    private fun updateSubChartData(list: List<Dtno4842695>) {
        subChartDataList.clear()
        for (item in list) {
            subChartDataList.add(item)
        }
    }

    /**
     * setAxisMaximum is recomputed from the K-line list, not from the sub chart rows, so the sub
     * chart's x range matches the main chart's. Each branch installs a new controller for its type
     * before drawing.
     */
    fun bindSubChartData(
            subChartDataList: List<Dtno4842695>,
            subChartType: SubChartType,
            isReductionButtonSelected: Boolean) {
        copySubChartDataList(subChartDataList)
        updateSubChartData(subChartDataList)
        setAxisMaximum()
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
     * Candle x values are indices into the given slice, starting at 0.
     */
    private fun displayKChart(
        kLineDataList: List<PoolingKLineData>
    ) {

        val candleData = getCandleData(getEntryListFromKLineDataList(kLineDataList))

        //Add data to combined chart
        val combinedData = CombinedData()
        combinedData.setData(candleData)
        initChartCommonSetting(mainChart, combinedData)
        // The main chart's y range follows the visible candles while scrolling, unlike the sub
        // chart.
        mainChart.setAutoScaleMinMaxEnabled(true)
        refreshChart(mainChart)
    }

    private fun getCandleData(entries: List<CandleEntry>):CandleData {
        // Rising candles are red and falling ones use the ColorCollection color. Both are filled,
        // and the shadows take the candle's own color.
        val dataSet = CandleDataSet(entries, K_LINE_CANDLE_CHART_LABEL).apply {
            axisDependency = YAxis.AxisDependency.LEFT
            setShadowColorSameAsCandle(true)
            shadowWidth = 0.7f
            setIncreasingColor(Color.RED)
            increasingPaintStyle = Paint.Style.FILL
            decreasingPaintStyle = Paint.Style.FILL
            shadowColor = ColorCollection.CANDLE_CHART_SHADOW_COLOR
            neutralColor = ColorCollection.CANDLE_CHART_NEUTRAL_COLOR
            decreasingColor = ColorCollection.CANDLE_DECREASING_COLOR
            setDrawValues(false)
        }

        return CandleData(dataSet)
    }

    /**
     * Position is an index into the sub chart rows. Positions out of range, or no rows at all,
     * give an empty SubChartDisplayInfo. A null volume shows as 0 after the volume character.
     */
    fun getVolumeData(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >=  subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        return subChartDataList[position].run {
            SubChartDisplayInfo(
                    "量${this.volume ?: "0"}"
            )
        }
    }

    /**
     * The reduction flag picks the retroactive K and D fields. A value that is null or can't be
     * parsed shows as 0.00.
     */
    fun getKDData(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >=  subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }

        return subChartDataList[position].run {
            val kValue = if(isReductionButtonSelected) {
                this.retroactiveKValue?.toFloatOrNull() ?:0f
            }  else {
                this.kValue?.toFloatOrNull() ?: 0f
            }

            val dValue = if(isReductionButtonSelected){
                this.retroactiveDValue?.toFloatOrNull() ?: 0f
            }  else {
                this.dValue?.toFloatOrNull() ?: 0f
            }

            return@run SubChartDisplayInfo(
                "K(9) ${String.format(getFormat(), kValue)}",
                "D(9) ${String.format(getFormat(), dValue)}",
                color0 = ColorCollection.KD_CHART_LINE_K_COLOR,
                color1 = ColorCollection.KD_CHART_LINE_D_COLOR
            )
        }
    }

    /**
     * Like getKDData, but with three MACD values. The third label's color follows the sign of
     * DIF-MACD: a value of "-0.5" parses to -0.5f and gives green.
     */
    fun getMacd(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >=  subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        return subChartDataList[position].run {
            val dif = if(isReductionButtonSelected) {
                this.retroactiveDIF?.toFloatOrNull() ?: 0f
            }  else {
                this.dIF?.toFloatOrNull() ?: 0f
            }

            val macd = if(isReductionButtonSelected) {
                this.retroactiveMACD?.toFloatOrNull() ?: 0f
            }  else {
                this.mACD?.toFloatOrNull() ?: 0f
            }

            val difMinusMacd = if(isReductionButtonSelected){
                this.retroactiveDIFMinusMACD?.toFloatOrNull() ?: 0f
            }  else {
                this.dIFMinusMACD?.toFloatOrNull() ?: 0f
            }

            val color = getColorByValue(difMinusMacd)
            return@run SubChartDisplayInfo(
                    "DIF ${String.format(getFormat(), dif)}",
                    "MACD ${String.format(getFormat(), macd)}",
                    "DIF-MACD ${String.format(getFormat(), difMinusMacd)}",
                    color0 = ColorCollection.DIF_LINE_COLOR,
                    color1 = ColorCollection.MACD_LINE_COLOR,
                    color2 = color
            )
        }
    }

    /**
     * The net buy or sell figure is parsed and colored by its sign. The hold ratio is shown as the
     * raw string, or "-" when it is missing, followed by %.
     */
    fun getInvestTrust(position: Int): SubChartDisplayInfo{
        if (subChartDataList.isEmpty() || position >=  subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        return  subChartDataList[position].run {

            val netBuySell = this.investmentTrustNetBuyOrSell?.toFloatOrNull() ?: 0f
            val holdRatio = this.investmentHoldRatio ?: "-"

            val color = getColorByValue(netBuySell)
            return@run SubChartDisplayInfo(
                    "投信買超賣超 ${String.format(getFormat(), netBuySell)}",
                    "投信持股比率 $holdRatio%",
                    color0 = color
            )
        }
    }

    /**
     * The same pattern as getInvestTrust, reading the foreign investor fields.
     */
    fun getForeignInvestment(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >=  subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        return  subChartDataList[position].run {

            val netBuySell = this.foreignInvestorNetBuyOrSell?.toFloatOrNull() ?: 0f
            val holdRatio = this.foreignerHoldRatio ?: "-"

            val color = getColorByValue(netBuySell)
            return@run SubChartDisplayInfo(
                    "外資買超賣超 ${String.format(getFormat(), netBuySell)}",
                    "外資持股比率 $holdRatio%",
                    color0 = color
            )
        }
    }

    /**
     * The same pattern as getInvestTrust, reading the corporation fields.
     */
    fun getCorporationInvestment(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >=  subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        return subChartDataList[position].run {
            val netBuySell = this.corporationNetBuyOrSell?.toFloatOrNull() ?: 0f
            val holdRatio = this.corporationHoldRatio ?: "-"
            val color = getColorByValue(netBuySell)
            return@run SubChartDisplayInfo(
                    "法人買超賣超 ${String.format(getFormat(), netBuySell)}",
                    "法人持股比率 $holdRatio%",
                    color0 = color
            )
        }

    }

    /**
     * @param combinedChart
     */
    private fun refreshChart(combinedChart: CombinedChart) {
        // notifyDataSetChanged makes the chart recompute its ranges and offsets from the new data,
        // and invalidate redraws the view.
        combinedChart.notifyDataSetChanged()
        combinedChart.invalidate()
    }

    /**
     * Maps ceilingPrice to the candle's high and lowestPrice to its low, with the list index as x.
     */
    private fun getEntryListFromKLineDataList(kLineDataList: List<PoolingKLineData>): List<CandleEntry> {
        val entryList: MutableList<CandleEntry> = mutableListOf()
        for (i in 0 until kLineDataList.size) {
            val kLineData = kLineDataList[i]
            entryList.add(
                CandleEntry(
                    i.toFloat(),
                    kLineData.ceilingPrice.toFloat(),
                    kLineData.lowestPrice.toFloat(),
                    kLineData.openingPrice.toFloat(),
                    kLineData.closePrice.toFloat()
                )
            )
        }
        return entryList
    }

    private fun initChartCommonSettingForSubChart(combineChart: CombinedChart,
                                                  combinedData: CombinedData,
                                                  chartType: SubChartType) {
        initChart(combineChart, combinedData)
        val leftAxis = combineChart.axisLeft
        val rightAxis = combineChart.axisRight
        initYAxisForSubChart(leftAxis, rightAxis, combinedData, chartType)

        val xAxis = combineChart.xAxis
        initXAxis(xAxis)
    }

    private fun initYAxisForSubChart(left: YAxis, right: YAxis,
                                     combinedData: CombinedData,
                                     chartType: SubChartType) {

        // Takes the larger of |yMax| and |yMin|: yMax 3 and yMin -5 give 5, so MACD is drawn over
        // -5..5 with zero in the middle.
        val max = combinedData.yMax.absoluteValue.coerceAtLeast(combinedData.yMin.absoluteValue)
        left.run {
            // Resets first, so a fixed MACD range does not carry over when the sub chart switches
            // to another type.
            resetAxisMaximum()
            resetAxisMinimum()
            setLabelCount(8, false)
            if (chartType == SubChartType.MACD) {
                axisMaximum = max
                axisMinimum = -max
            }
            // Types other than volume force exactly 8 labels.
            if (chartType != SubChartType.VOLUME) {
                setLabelCount(8, true)
            }
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }

        // The right axis carries the visible labels, outside the plot area, in white and at a
        // fixed width.
        right.run {
            resetAxisMaximum()
            resetAxisMinimum()
            setLabelCount(8, false)
            if (chartType != SubChartType.VOLUME) {
                setLabelCount(8, true)
            }
            if (chartType == SubChartType.MACD) {
                axisMaximum = max
                axisMinimum = -max
            }
            setDrawAxisLine(false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textColor = Color.WHITE
            textSize = 11f
            maxWidth = CHART_EXTRA_SPACE
            minWidth = CHART_EXTRA_SPACE
        }
    }

    private fun initChartCommonSetting(combineChart: CombinedChart, combinedData: CombinedData) {
        initChart(combineChart, combinedData)
        val leftAxis = combineChart.axisLeft
        val rightAxis = combineChart.axisRight
        initYAxis(leftAxis, rightAxis)

        val xAxis = combineChart.xAxis
        initXAxis(xAxis)
    }

    /**
     * Clears the chart and drops its old data before attaching the new data. Tap and drag
     * highlighting, double-tap zoom and y scaling are turned off, so pinching changes only the x
     * scale. The visible x range can never shrink below displayMinCount candles.
     */
    private fun initChart(combineChart: CombinedChart, combinedData: CombinedData) {
        combineChart.clear()
        combineChart.data = null
        combineChart.data = combinedData
        combineChart.minOffset = 0f
        combineChart.description.isEnabled = false
        combineChart.legend.isEnabled = false
        combineChart.isHighlightPerDragEnabled = false
        combineChart.isHighlightPerTapEnabled = false
        combineChart.isDoubleTapToZoomEnabled = false
        combineChart.isScaleYEnabled = false
        combineChart.setExtraOffsets(
                5f, 5f, 0f, 5f
        )
        combineChart.setVisibleXRangeMinimum(chartSetting.displayMinCount.toFloat())
    }

    /**
     * Resetting both bounds lets the main chart's y range follow the data. The left axis is
     * hidden, and the right axis shows the price labels.
     */
    private fun initYAxis(left: YAxis, right: YAxis) {
        left.run {
            resetAxisMaximum()
            resetAxisMinimum()
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }

        right.run {
            resetAxisMaximum()
            resetAxisMinimum()
            setDrawAxisLine(false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textColor = Color.WHITE
            textSize = 11f
            maxWidth = CHART_EXTRA_SPACE
            minWidth = CHART_EXTRA_SPACE
        }
    }

    /**
     * The minimum of -0.5 gives the candle at x 0 half a slot of room, matching the 0.5 taken off
     * in setAxisMaximum.
     */
    private fun initXAxis(xAxis: XAxis) {
        xAxis.run {
            axisMinimum = -0.5f
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawAxisLine(false)
        }
    }

    /**
     * Get color by value
     * @param value Float
     * @return Int
     */
    private fun getColorByValue(value: Float): Int {
        // Positive values are red, matching the rising candles, negative values are green and zero
        // is white. For example, 1.2f gives red and 0f gives white.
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
     * The shared two-decimal pattern for the KD, MACD and institutional labels; changing it
     * changes all of them.
     */
    private fun getFormat() = "%.2f"
}
