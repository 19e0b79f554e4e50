/*
 * Drives two linked CombinedCharts for a weekly K-line view: the main chart draws candles plus 24
 * and 48 period moving-average lines, and the sub chart draws one indicator that a
 * SubChartController builds. showMainChartData replaces the stored K-line list, sets the shared
 * x-axis maximum, computes the MA line sets and draws a window of candles. bindSubChartData stores
 * the indicator rows, picks the controller for the requested type and rebuilds the sub chart from
 * those rows and the stored K-line list. The sub chart's axis maximum and its controller input
 * come from the stored K-line list, so the main chart data should be loaded first. The get methods
 * read the stored rows or MA sets by position to build label text.
 */
package com.privovio.daniel.stockpicking.weekkpage

import android.graphics.Color
import android.graphics.Paint
import com.privovio.daniel.ext.MaCalculatorExt
import com.privovio.daniel.model.dayk.ChartDataBaseModel
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.model.dayk.StockPageChartData
import com.privovio.daniel.model.dayk.SubChartDisplayInfo
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.stockpicking.StockPageHighLightLineView
import com.privovio.daniel.stockpicking.SubChartType
import com.privovio.daniel.stockpicking.daykpage.ChartManager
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
import com.privovio.daniel.utils.LogEventController
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/**
 * Owns both charts and the highlight view for one weekly page; every chart change in the page goes
 * through this instance, which keeps the shared lists between calls.
 */
class WeekKPageChartManager(private val mainChart: CombinedChart,
                            private val subChart: CombinedChart,
                            private val highLightView: StockPageHighLightLineView) {

    /**
     * 週 K 圖表顯示設定
     */
    private val chartSetting = KChartSetting(
        2,
        60,
        30,
        30,
        arrayOf(24 to ColorCollection.WEEK_SHORT_MA_24),
        arrayOf(48 to ColorCollection.WEEK_LONG_MA_48))

    /**
     * Replaced on every bindSubChartData call; getCombineChart on the current controller produces
     * the sub chart's CombinedData.
     */
    private var subChartController: SubChartController = VolumeSubChartController()

    /**
     * Full K-line list from the last showMainChartData call, not the drawn window; setAxisMaximum,
     * getDataList and the sub chart controller all read it.
     */
    private val poolingKLineDataList = mutableListOf<PoolingKLineData>()
    /**
     * Indicator rows in the order they were bound; the label getters index them by the same
     * position the highlight reports.
     */
    private val subChartDataList = mutableListOf<Dtno4842695>()

    /**
     * After calculateMa each list holds exactly one LineDataSet at index 0; showMa and removeMa
     * add and remove these same instances on the main chart's LineData.
     */
    private val shortMaDataSet = mutableListOf<LineDataSet>()
    private val longMaDataSet = mutableListOf<LineDataSet>()


    /**
     * K 線長度 (Index)
     */
    var displayCandleDataLength: Float = 0F
        /**
         * Equals the x-axis maximum from setAxisMaximum, for example 19.5 for 20 weeks below the
         * display cap, and drops back to 0 when clearKLine runs.
         */
        private set

    /**
     * Index in the stored K-line list of the first candle drawn, so drawn x value 0 maps to entry
     * startIndex.
     */
    var startIndex: Int = 0
        private set

    // 主、副圖連動監聽
    private var syncChartGestureListener: MultiChartGestureListener? = MultiChartGestureListener().also {
        // The listener receives the main chart's gestures and replays them on the sub chart, so
        // both scroll and zoom together; when a move animation ends it asks the highlight view to
        // refresh.
        mainChart.onChartGestureListener = it
        it.setSrcChart(mainChart)
        it.addDstCharts(subChart)
        it.updateHighLightView = {
            highLightView.onChartMoveAnimationEnd()
        }
    }

    /**
     * Both charts are zoomed by the same x factor so their viewports start aligned, and only the
     * main chart gets the custom renderer; the sub chart keeps the library default.
     */
    init {
        // 放大縮小主副圖從 Chart Setting 來決定顯示數量
        val towardsExtent = (chartSetting.displaySize / chartSetting.displayDefaultCount).toFloat()
        // The x scale is displaySize divided by displayDefaultCount, so the first viewport shows
        // roughly displayDefaultCount of the displaySize slots; y scale stays 1.
        mainChart.zoom(towardsExtent, 1F, 1F, 1F)
        subChart.zoom(towardsExtent, 1F, 1F, 1F)
        // 將 Renderer 換成 Custom Renderer
        mainChart.renderer = CustomCombinedChartRenderer(
            mainChart,
            mainChart.animator,
            mainChart.viewPortHandler
        )
    }

    /**
     * An empty list or an out-of-range position gives a default SubChartDisplayInfo instead of
     * throwing; a null volume is shown as 量0.
     */
    fun getVolumeData(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >= subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        val volume = subChartDataList[position].volume
        val s = "量${volume ?: 0}"
        return SubChartDisplayInfo(s)
    }

    /**
     * With the reduction button on, the retroactive K and D strings are used and the normal values
     * are discarded; any missing or unparsable string becomes 0. For example, kValue "81.234"
     * gives "K(9) 81.23".
     */
    fun getKDData(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >= subChartDataList.size || position < 0) {
        return SubChartDisplayInfo()
    }
        val item = subChartDataList[position]
        val k = (item.kValue?.toFloatOrNull() ?: 0F).run {
            if (isReductionButtonSelected) {
                item.retroactiveKValue?.toFloatOrNull() ?: 0F
            } else {
                this
            }
        }
        val d = (item.dValue?.toFloatOrNull() ?: 0F).run {
            if (isReductionButtonSelected) {
                item.retroactiveDValue?.toFloatOrNull() ?: 0F
            } else {
                this
            }
        }
        val localK = String.format(getFormat(), k)
        val kLabel = "K(9) $localK"

        val localD = String.format(getFormat(), d)
        val dLabel = "D(9) $localD"
        return SubChartDisplayInfo(kLabel,
            dLabel,
            "",
            ColorCollection.KD_CHART_LINE_K_COLOR,
            ColorCollection.KD_CHART_LINE_D_COLOR,
            0)
    }

    /**
     * Each of DIF, MACD and DIF-MACD comes from the retroactive field when reduction is selected,
     * else from the normal field, with null or unparsable text read as 0.
     */
    fun getMACD(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >= subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        val item = subChartDataList[position]
        val dif = (if (isReductionButtonSelected) item.retroactiveDIF?.toFloatOrNull()
            ?: 0F else item.dIF?.toFloatOrNull()
            ?: 0F)
        val macd = (if (isReductionButtonSelected) item.retroactiveMACD?.toFloatOrNull()
            ?: 0F else item.mACD?.toFloatOrNull()
            ?: 0F)
        val difMacd = (if (isReductionButtonSelected) item.retroactiveDIFMinusMACD?.toFloatOrNull()
            ?: 0F else item.dIFMinusMACD?.toFloatOrNull()
            ?: 0F)

        // The bar label colour follows the sign of DIF-MACD: -0.5 gives green, 0.3 gives red and
        // exactly 0 gives white.
        val difMacdColor = if (difMacd < 0) { //綠色
            Color.GREEN

        } else if (difMacd > 0) { //紅色
            Color.RED

        } else { //白色
            Color.WHITE
        }
        val localDif = String.format(getFormat(), dif)
        val difLabel = "DIF $localDif"

        val localMacd = String.format(getFormat(), macd)
        val macdLabel = "MACD $localMacd"

        val localDifMacd = String.format(getFormat(), difMacd)
        val difMacdLabel = "DIF-MACD $localDifMacd"
        return SubChartDisplayInfo(difLabel,
            macdLabel, difMacdLabel,
            ColorCollection.DIF_LINE_COLOR,
            ColorCollection.MACD_LINE_COLOR,
            difMacdColor)
    }

    /**
     * Scans every entry of every short MA set and keeps the ones whose x equals position exactly;
     * only set 0 yields a label, stored under the WEEK_MA_24 tag. No match, or no sets yet, gives
     * an empty map.
     */
    fun getShortMaData(position: Int): HashMap<String, String> {
        val maMap = hashMapOf<String, String>()
        for (i in 0 until shortMaDataSet.size) {
            val maSet = shortMaDataSet[i]
            for (idx in 0 until maSet.values.size) {
                val maEntry = maSet.values[idx]
                val maIndex = maEntry.x
                val ma = maEntry.y
                if (maIndex == position.toFloat()) {
                    // Formats with the device's default locale, so the decimal separator follows
                    // the locale.
                    val maLabelContent = String.format("%.2f", ma)
                    when (i) {
                        0 -> {
                            val mapStr = "24ma $maLabelContent"

                            maMap[MaCalculatorExt.DayKMa.WEEK_MA_24.tag] = mapStr
                        }
                    }
                }
            }
        }
        return maMap
    }

    /**
     * The hold ratio string is shown as given, so a null ratio reads "-%"; the net buy/sell figure
     * picks red, green or white through getColorByValue, for example -1200 gives "-1200.00" in
     * green.
     */
    fun getInvestTrust(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >= subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        val item = subChartDataList[position]
        val number = (item.investmentTrustNetBuyOrSell?.toFloatOrNull() ?: 0F)
        val investHoldRatio = item.investmentHoldRatio ?: "-"
        LogEventController.logEvent(TAG, "invest ratio = $investHoldRatio")
        val trustLabelContent = String.format(getFormat(), number)
        val trustLabel = "投信買超賣超 $trustLabelContent"
        val trustColor = getColorByValue(number)

        val investHoldRatioLabel = "投信持股比率 $investHoldRatio%"
        return SubChartDisplayInfo(trustLabel, investHoldRatioLabel, "", trustColor, 0, 0)

    }

    /**
     * Same steps as getInvestTrust but reading the foreign investor fields.
     */
    fun getForeignInvestment(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >= subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        val item = subChartDataList[position]
        val number = (item.foreignInvestorNetBuyOrSell?.toFloatOrNull() ?: 0F)
        val foreignerHoldRatio = item.foreignerHoldRatio ?: "-"
        LogEventController.logEvent(TAG, "foreign ratio = $foreignerHoldRatio")
        val foreignLabelContent = String.format(getFormat(), number)
        val foreignLabel = "外資買超賣超 $foreignLabelContent"
        val foreignColor = getColorByValue(number)

        val foreignHoldRatioLabel = "外資持股比率 $foreignerHoldRatio%"
        return SubChartDisplayInfo(foreignLabel, foreignHoldRatioLabel, "", foreignColor, 0, 0)
    }

    /**
     * Same steps as getInvestTrust but reading the corporation fields.
     */
    fun getCorporationInvestment(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isEmpty() || position >= subChartDataList.size || position < 0) {
            return SubChartDisplayInfo()
        }
        val item = subChartDataList[position]
        val number = (item.corporationNetBuyOrSell?.toFloatOrNull() ?: 0F)
        val corporationHoldRatio = item.corporationHoldRatio ?: "-"
        LogEventController.logEvent(TAG, "corporation ratio = $corporationHoldRatio")
        val corporationLabelContent = String.format(getFormat(), number)
        val corporationLabel = "法人買超賣超 $corporationLabelContent"
        val corporationColor = getColorByValue(number)

        val corporationHoldRatioLabel = "法人持股比率 $corporationHoldRatio%"
        return SubChartDisplayInfo(corporationLabel,
            corporationHoldRatioLabel,
            "",
            corporationColor,
            0,
            0)
    }

    /**
     * Mirror of getShortMaData for the long MA sets; a match in set 0 is stored under the
     * WEEK_MA_48 tag.
     */
    fun getLongMaData(position: Int): HashMap<String, String> {
        val maMap = hashMapOf<String, String>()
        for (i in 0 until longMaDataSet.size) {
            val maSet = longMaDataSet[i]
            for (idx in 0 until maSet.values.size) {
                val maEntry = maSet.values[idx]
                val maIndex = maEntry.x
                val ma = maEntry.y
                if (maIndex == position.toFloat()) {
                    val maLabelContent = String.format("%.2f", ma)
                    when (i) {
                        0 -> {
                            val mapStr = "48ma $maLabelContent"
                            maMap[MaCalculatorExt.DayKMa.WEEK_MA_48.tag] = mapStr
                        }
                    }
                }
            }
        }
        return maMap
    }

    /**
     * A null list leaves the previous contents in place; otherwise the entries are copied into
     * this manager's own list, so later changes to the caller's list object do not reach it.
     */
    private fun updatePoolingData(list: List<PoolingKLineData>?) {
        if (list == null) {
            return
        }
        poolingKLineDataList.clear()
        list.forEach {
            poolingKLineDataList.add(it)
        }

    }

    /**
     * 更新副圖資料
     */
    private fun updateSubChartData(list: List<Dtno4842695>) {
        // Cleared before copying so rows from a previous bind never remain past the new list's
        // end.
        subChartDataList.clear()
        list.forEach {
            subChartDataList.add(it)
        }
    }

    /**
     * The maximum is capped by displaySize and sits half a slot past the last index, for example
     * 20 weeks below the cap give 19.5. With the -0.5 minimum in initXAxis, every candle is
     * centred on its index with half a slot of margin at each end.
     */
    private fun setAxisMaximum() {
        val dateCount = poolingKLineDataList.size

        val displaySize = if (dateCount >= chartSetting.displaySize) {
            chartSetting.displaySize
        } else {
            dateCount
        }

        val axisMax = displaySize.toFloat() - 0.5F

        // Both charts get the same maximum so their x ranges match when the gesture listener syncs
        // them.
        displayCandleDataLength = axisMax

        mainChart.xAxis.axisMaximum = axisMax
        subChart.xAxis.axisMaximum = axisMax
    }

    /**
     * Besides clearing the main chart, resets the published candle length so readers see 0 until
     * new data sets a maximum.
     */
    private fun clearKLine() {
        mainChart.clear()
        displayCandleDataLength = 0F
    }

    private fun clearSubChart() {
        subChart.clear()
    }

    /**
     * 主副圖移至最大值
     */
    private fun moveToMax() {
        // Moving to the axis maximum brings the rightmost, newest entries into view; the sub chart
        // is moved first, then the main chart.
        subChart.moveViewToX(subChart.xAxis.axisMaximum)
        mainChart.moveViewToX(mainChart.xAxis.axisMaximum)
    }

    /**
     * 顯示均線
     */
    fun showMa(maType: ChartManager.MaType) {
        //用於刷新線的資料
        val lineData = mainChart.combinedData?.lineData ?: LineData()
        //用於刷新圖表的資料
        val combineData = mainChart.combinedData
        // Starts from the main chart's current LineData, or a new one if there is none, and adds
        // only MA sets that have entries, so an MA with no points is not added.
        when (maType) {
            ChartManager.MaType.ShortMa -> {
                shortMaDataSet.forEachIndexed { index, lineDataSet ->
                    if (lineDataSet.values.isNotEmpty()) {
                        lineData.addDataSet(lineDataSet)
                    }
                }
            }
            ChartManager.MaType.LongMa -> {
                longMaDataSet.forEachIndexed { index, lineDataSet ->
                    if (lineDataSet.values.isNotEmpty()) {
                        lineData.addDataSet(lineDataSet)
                    }
                }
            }
        }
        // Putting the line data back into the combined data and reassigning it, then refreshing,
        // makes the chart recompute its ranges and redraw with the lines.
        combineData.setData(lineData)
        mainChart.data = combineData
        refreshChart(mainChart)
    }

    /**
     * 移除均線
     */
    fun removeMa(maType: ChartManager.MaType) {
        //用於刷新線的資料
        val lineData = mainChart.combinedData?.lineData ?: return
        // Returns early when the main chart has no line data; otherwise removes the stored set
        // instances, so only sets added by showMa from the same calculateMa run are matched.
        when (maType) {
            ChartManager.MaType.ShortMa -> {
                shortMaDataSet.forEachIndexed { index, lineDataSet ->
                    lineData.removeDataSet(lineDataSet)
                }
            }
            ChartManager.MaType.LongMa -> {
                longMaDataSet.forEachIndexed { index, lineDataSet ->
                    lineData.removeDataSet(lineDataSet)
                }
            }
        }
        refreshChart(mainChart)
    }

    // 更新主圖
    fun showMainChartData(stockPageChartData: StockPageChartData,
                          isReduce: Boolean, isMoveToMax: Boolean) {
        //  清理圖表
        clearKLine()

        //  刷新資料對象
        val newPoolingKLineDataList = if (isReduce)
            // The reduce flag chooses between the retroactive and the normal K-line list;
            // everything below uses the chosen one.
            stockPageChartData.retroactivePoolingKLineDataList
        else
            stockPageChartData.poolingKLineDataList

        // Must come before setAxisMaximum, which counts the stored list instead of the local one.
        updatePoolingData(newPoolingKLineDataList)
        //  設定 X 軸最大值
        setAxisMaximum()
        //  需要時將主副圖移到最右邊
        if (isMoveToMax) {
            // Runs before the new candles are drawn, using the axis maximum just set.
            moveToMax()
        }

        var showPoolingKLineDataList = newPoolingKLineDataList
        // With 60 or more entries, the MA is computed over the whole list and only the window
        // picked by getDataList is drawn; startIndex is set through the callback. Below 60, the
        // whole list is drawn and startIndex is 0.
        if (newPoolingKLineDataList.size >= 60) {
            var needCalculateMaDataList = newPoolingKLineDataList
            // The MA is computed over the full list with displaySize as the present-list size,
            // whereas the branch below passes the whole list's size.
            calculateMa(needCalculateMaDataList, chartSetting.displaySize)
            // getDataList is given the stored copy, which holds the same entries as the chosen
            // list, and reports the window's first index through the callback.
            showPoolingKLineDataList = ChartDataBaseModel.getDataList(chartSetting.displaySize,
                poolingKLineDataList,
                object : ChartDataBaseModel.ChartPresentStartIndex {
                    override fun getStartIndex(index: Int) {
                        startIndex = index
                    }

                })
        } else {
            startIndex = 0
            calculateMa(newPoolingKLineDataList, newPoolingKLineDataList.size)
        }
        //  初始化 highLightView 的顯示資料
        val copyShowKLineDataList = showPoolingKLineDataList.toMutableList()
        // The highlight view receives its own mutable copy of the drawn window, together with the
        // main chart and the settings.
        highLightView.bindingData(copyShowKLineDataList, mainChart, chartSetting)
        displayKChart(showPoolingKLineDataList)
    }

    // 計算均線
    private fun calculateMa(poolingKLineDataList: List<PoolingKLineData>, chartPresentListSize: Int) {
        // Both lists are emptied and each gets one fresh set; showMainChartData cleared the chart
        // first, so the older sets are no longer drawn.
        shortMaDataSet.clear()
        longMaDataSet.clear()

        shortMaDataSet.add(0,
            getMaLineDataSet(poolingKLineDataList,
                MaCalculatorExt.DayKMa.WEEK_MA_24,
                chartSetting.shortMaType[0].second,
                chartPresentListSize))

        longMaDataSet.add(0,
            getMaLineDataSet(poolingKLineDataList,
                MaCalculatorExt.DayKMa.WEEK_MA_48,
                chartSetting.longMaType[0].second,
                chartPresentListSize))
    }

    // 取得均線資料
    private fun getMaLineDataSet(
        poolingKLineDataList: List<PoolingKLineData>,
        dayKMa: MaCalculatorExt.DayKMa,
        color: Int,
        chartPresentListSize: Int
    ): LineDataSet {
        // MaCalculatorExt produces the MA values and their chart entries; this method only wraps
        // them in a styled LineDataSet.
        val maData = MaCalculatorExt.getDaysMaDataList(poolingKLineDataList,
            dayKMa,
            chartPresentListSize)
        val entries = MaCalculatorExt.getMaEntry(maData)
        val lineDataSet = LineDataSet(entries, dayKMa.tag)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawValues(false)
        // Uses the left axis like the candles, so MA values share the candle price scale.
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSet.color = color
        lineDataSet.lineWidth = LINE_WIDTH
        // Highlighting is off so a tap or drag never selects an MA line instead of a candle.
        lineDataSet.setHighlightEnabled(false)

        return lineDataSet
    }

    // 初始化副圖圖表

    private fun setDisplaySubChartData(combinedData: CombinedData, subChartType: SubChartType?) {
        // Applies the shared chart and axis setup; with auto-scaling off, the y range comes from
        // the whole data set, or from the symmetric MACD bounds, instead of the visible window.
        initChartCommonSetting(subChart, combinedData, subChartType)

        // 關閉自動縮放最大最小值功能
        subChart.setAutoScaleMinMaxEnabled(false)
        refreshChart(subChart)
    }

    // 刷新副圖資料
    private fun setDisplaySubChartData(subChartDataList: List<Dtno4842695>,
                                       isReductionButtonSelected: Boolean,
                                       subChartType: SubChartType?) {
        //   清理副圖
        clearSubChart()
        // The current controller builds the data from the given rows and the stored K-line list,
        // so the K-line list should already be loaded.
        val combinedData =
            subChartController.getCombineChart(subChartDataList, poolingKLineDataList, isReductionButtonSelected)
        setDisplaySubChartData(combinedData, subChartType)
    }

    fun bindSubChartData(subChartDataList: List<Dtno4842695>,
                         subChartType: SubChartType,
                         isReductionButtonSelected: Boolean) {
        // The axis maximum is re-applied from the stored K-line list, not from the row count, so
        // the sub chart's x range stays equal to the main chart's.
        updateSubChartData(subChartDataList)
        setAxisMaximum()
        // Every branch swaps in the controller for its type and rebuilds the sub chart; the type
        // is passed on because initYAxis sets the y axis differently for VOLUME and MACD.
        when (subChartType) {
            SubChartType.VOLUME -> {
                subChartController = VolumeSubChartController()
                setDisplaySubChartData(subChartDataList,
                    isReductionButtonSelected,
                    subChartType)
            }

            SubChartType.KD -> {
                subChartController = KDSubChartController()
                setDisplaySubChartData(subChartDataList,
                    isReductionButtonSelected,
                    subChartType)
            }

            SubChartType.MACD -> {
                subChartController = MACDSubChartController()
                setDisplaySubChartData(subChartDataList,
                    isReductionButtonSelected,
                    subChartType)
            }

            SubChartType.INVEST_TRUST -> {
                subChartController = InvestTrustSubChartController()
                setDisplaySubChartData(subChartDataList,
                    isReductionButtonSelected,
                    subChartType)

            }
            SubChartType.CORPORATION -> {
                subChartController = CorporationInvestSubChartController()
                setDisplaySubChartData(subChartDataList,
                    isReductionButtonSelected,
                    subChartType)
            }

            SubChartType.FOREIGN_INVESTMENT -> {
                subChartController = ForeignInvestmentSubChartController()
                setDisplaySubChartData(subChartDataList,
                    isReductionButtonSelected,
                    subChartType)
            }
        }
    }

    /**
     * Draws candles only; the MA lines are added afterwards through showMa on the same combined
     * data.
     */
    private fun displayKChart(kLineDataList: List<PoolingKLineData>) {
        //  設定 K 線資料
        val entries = getEntryListFromKLineDataList(kLineDataList)
        val candleData = getCandleData(entries)

        // 設定畫面上顯示資訊
        val combinedData = CombinedData()
        combinedData.setData(candleData)

        // 初始化圖表外觀
        initChartCommonSetting(mainChart, combinedData, subChartType = null)
        // 設定自動縮放最大最小值功能
        mainChart.setAutoScaleMinMaxEnabled(true)
    }

    // 轉換主圖資料
    private fun getEntryListFromKLineDataList(kLineDataList: List<PoolingKLineData>): List<CandleEntry> {
        val result = mutableListOf<CandleEntry>()
        // x is the index within the drawn list, not the stored list, so x 0 is the first drawn
        // candle and startIndex maps it back.
        for (i in 0 until kLineDataList.size) {
            val stockData = kLineDataList[i]
            // ceilingPrice is used as the upper shadow and lowestPrice as the lower shadow.
            result.add(CandleEntry(
                i.toFloat(), //x
                stockData.ceilingPrice.toFloat(), //shadowH
                stockData.lowestPrice.toFloat(), //shadowL
                stockData.openingPrice.toFloat(), //open
                stockData.closePrice.toFloat() //close
            ))
        }
        return result
    }

    // 轉換主圖表資料
    private fun getCandleData(entries: List<CandleEntry>): CandleData {
        // Rising candles are filled red; falling, neutral and shadow colours come from
        // ColorCollection, and values are not drawn on the candles.
        val candleDataSet = CandleDataSet(entries, K_LINE_CANDLE_CHART_LABEL)

        candleDataSet.axisDependency = YAxis.AxisDependency.LEFT
        candleDataSet.setShadowColorSameAsCandle(true)
        candleDataSet.setShadowWidth(LINE_WIDTH)
        candleDataSet.setIncreasingColor(Color.RED)
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL)
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL)

        // 設定影線顏色
        candleDataSet.setShadowColor(ColorCollection.CANDLE_CHART_SHADOW_COLOR)
        // 設定開高等於收盤時的顏色
        candleDataSet.setNeutralColor(ColorCollection.CANDLE_CHART_NEUTRAL_COLOR)
        // 設定收盤價小於開盤價的實體顏色
        candleDataSet.setDecreasingColor(ColorCollection.CANDLE_DECREASING_COLOR)
        // 是否關閉自動呈現 value
        candleDataSet.setDrawValues(false)
        return CandleData(candleDataSet)
    }

    /**
     * notifyDataSetChanged recomputes the chart's ranges from its data before invalidate asks for
     * a redraw; without it new data can draw with stale bounds.
     */
    private fun refreshChart(combinedChart: CombinedChart) {
        combinedChart.notifyDataSetChanged()
        combinedChart.invalidate()
    }

    //  初始化共用圖表設定
    private fun initChartCommonSetting(combineChart: CombinedChart,
                                       combinedData: CombinedData,
                                       subChartType: SubChartType?) {
        // The data is attached first because initYAxis reads its min and max and the visible range
        // setting needs the axis range.
        initChart(combineChart, combinedData)

        val yAxisL = combineChart.axisLeft
        val yAxisR = combineChart.axisRight
        val xAxis = combineChart.xAxis

        initYAxis(combinedData, yAxisL, yAxisR, subChartType)
        initXAxis(xAxis)
    }

    private fun initChart(combineChart: CombinedChart, combinedData: CombinedData) {
        // Clears and nulls the old data before attaching the new combined data, so nothing from
        // the previous data stays attached.
        combineChart.clear()
        combineChart.data = null
        combineChart.data = combinedData

        combineChart.minOffset = 0F

        // 關閉描述標籤
        combineChart.description.isEnabled = false

        // 關閉右下的 Chart Label 的顯示
        combineChart.legend.isEnabled = false

        val highLightPerDragEnable = false
        combineChart.isHighlightPerDragEnabled = highLightPerDragEnable
        // 關閉點擊高亮顯示
        combineChart.isHighlightPerTapEnabled = false

        // 關閉雙擊放大縮小
        combineChart.setDoubleTapToZoomEnabled(false)

        // Vertical scaling is off, so pinch gestures zoom only along x.
        combineChart.isScaleYEnabled = false

        // 設定圖表間距 上左右下
        combineChart.setExtraOffsets(5F, 5F, 0F, 5F)

        //設置資料說最小顯示數量，以及滑動的時候，不會顯示空白
        combineChart.setVisibleXRangeMinimum(chartSetting.displayMinCount.toFloat())
    }

    // 初始化亦軸設定
    private fun initYAxis(
        combinedData: CombinedData,
        yAxisL: YAxis,
        yAxisR: YAxis,
        subChartType: SubChartType?
    ) {

        // For MACD the left and right axes run from -maxAbs to +maxAbs so zero sits in the middle;
        // for example yMax 3.2 and yMin -5 give -5 to 5. Other types keep the library's computed
        // bounds after the reset.
        val maxAbs = Math.max(Math.abs(combinedData.yMax), Math.abs(combinedData.yMin))
        val labelCount = 8

        with(yAxisL) {
            resetAxisMaximum()
            resetAxisMinimum()

            // Eight labels without forcing, then forced for every type except VOLUME; the main
            // chart passes null, which is not VOLUME, so its labels are forced too.
            setLabelCount(labelCount, false)

            if (subChartType == SubChartType.MACD) {
                axisMaximum = maxAbs
                axisMinimum = -maxAbs
            }

            if (subChartType != SubChartType.VOLUME)
                setLabelCount(labelCount, true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }

        with(yAxisR) {
            // 右邊的比例尺最大最小值，需要跟左邊相同。
            resetAxisMaximum()
            resetAxisMinimum()

            setLabelCount(labelCount, false)
            if (subChartType != SubChartType.VOLUME)
                setLabelCount(labelCount, true)

            if (subChartType == SubChartType.MACD) {
                axisMaximum = maxAbs
                axisMinimum = -maxAbs
            }

            setDrawAxisLine(false)

            // Only the right axis draws labels, outside the chart, with min and max width both
            // CHART_EXTRA_SPACE, so both charts keep equal content widths and their x positions
            // line up.
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            textColor = Color.WHITE
            textSize = 11F
            maxWidth = CHART_EXTRA_SPACE
            minWidth = CHART_EXTRA_SPACE
        }
    }

    // 初始化X軸設定
    private fun initXAxis(xAxis: XAxis) {
        with(xAxis) {
            // The -0.5 minimum pairs with the half-slot maximum from setAxisMaximum.
            axisMinimum = -0.5F
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawAxisLine(false)
        }
    }

    /**
     * Shared sign-to-colour rule for net buy/sell values: below 0 green, above 0 red, exactly 0
     * white.
     */
    private fun getColorByValue(value: Float): Int {
        return when {
            value < 0F -> Color.GREEN
            value > 0F -> Color.RED
            else -> Color.WHITE
        }
    }

    /**
     * Two decimals for every indicator label; String.format applies the default locale.
     */
    private fun getFormat() = "%.2f"

    companion object {
        private const val CHART_EXTRA_SPACE = 40F
        private const val K_LINE_CANDLE_CHART_LABEL = "CandleChart"
        /**
         * Used both as the MA line width and the candle shadow width.
         */
        private const val LINE_WIDTH = 0.7F
        private const val TAG = "WeekPageChartManager"
    }
}
