/*
 * Drives a weekly candlestick chart and the indicator chart beneath it, keeping both in step.
 * showMainChartData stores the candle list, sets the shared x-axis maximum, builds the 24- and
 * 48-week MA line sets, chooses the presented slice, binds the highlight view and draws the
 * candles. bindSubChartData stores indicator rows, picks a SubChartController for the requested
 * type and draws what it returns. It passes the controller the candle list that showMainChartData
 * last stored, and it sets the axis maximum from that same list. The get* methods read the stored
 * lists by position and return label text and colours for the highlighted candle.
 */
package com.privovio.apptemplate.stockpicking.weekkpage

import android.graphics.Paint
import com.privovio.apptemplate.stockpicking.StockPageHighLightLineView
import com.privovio.apptemplate.stockpicking.SubChartType
import com.privovio.apptemplate.stockpicking.daykpage.ChartManager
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
import com.privovio.model.dayk.ChartDataBaseModel
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.StockPageChartData
import com.privovio.model.dayk.SubChartData
import com.privovio.model.dayk.SubChartDisplayInfo
import com.privovio.module.ColorCollection
import com.privovio.utils.LogEventController
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.HashMap

/**
 * 週K的圖操作管理.
 *
 * @property mainChart 主圖
 * @property subChart 副圖
 * @property highLightView K線高亮顯示的View
 */
class WeekKPageChartManager(
    private val mainChart: CombinedChart,
    private val subChart: CombinedChart,
    private val highLightView: StockPageHighLightLineView
) {

    /**
     * LINE_WIDTH sets both the MA line width and the candle shadow width.
     * K_LINE_CANDLE_CHART_LABEL is the label given to the candle data set.
     */
    companion object {
        private const val TAG = "WeekPageChartManager"
        private const val LINE_WIDTH = 0.7f
        private const val K_LINE_CANDLE_CHART_LABEL = "CandleChart"
        private const val CHART_EXTRA_SPACE = 40f
    }

    // X Axis 的最大值
    var displayCandleDataLength = 0f
        /**
         * setAxisMaximum writes this value as the visible candle count minus 0.5, and clearKLine
         * resets it to 0. Callers can read it but only this class writes it.
         */
        private set

    /**
     * When the candle list has at least 60 entries, this takes the index that
     * ChartDataBaseModel.getDataList reports through its callback. Otherwise showMainChartData
     * resets it to 0.
     */
    var startIndex: Int = 0
        private set

    /**
     * The code reads displaySize, displayDefaultCount and displayMinCount from this object.
     * calculateMa reads only the colour in the first pair of shortMaType and longMaType.
     */
    private val chartSetting = KChartSetting(
        2,
        60,
        30,
        30,
        arrayOf(
            Pair(24, ColorCollection.WEEK_SHORT_MA_24)
        ),
        arrayOf(Pair(48, ColorCollection.WEEK_LONG_MA_48))
    )

    /**
     * bindSubChartData replaces this for each known SubChartType, and setDisplaySubChartData uses
     * it to build the sub chart data. An unmatched type keeps the previous controller.
     */
    private var subChartController: SubChartController =
        VolumeSubChartController()

    /**
     * Holds the full candle list from the last showMainChartData call whose list was non-null, not
     * the trimmed slice. setAxisMaximum sizes the x axis from it, and the sub chart controller
     * receives it.
     */
    private val poolingKLineDataList = mutableListOf<PoolingKLineData>()
    /**
     * Indexed by the same position that the get* display methods receive. Every bindSubChartData
     * call replaces its whole contents.
     */
    private val subChartDataList = mutableListOf<SubChartData>()

    /**
     * calculateMa rebuilds these lists, each holding one LineDataSet at index 0. showMa and
     * removeMa add and remove these same objects on the main chart's LineData.
     */
    private val shortMaDataSet = mutableListOf<LineDataSet>()
    private val longMaDataSet = mutableListOf<LineDataSet>()

    // 移動圖表時，主副圖會一起移動
    private val syncChartGestureListener = MultiChartGestureListener()

    /**
     * Runs once per manager. It links gestures, sets the starting zoom and installs the custom
     * renderer, all before any data is bound.
     */
    init {
        // Only the main chart gets this listener. The listener forwards the main chart's moves to
        // the sub chart, so the two scroll together.
        mainChart.onChartGestureListener = syncChartGestureListener
        syncChartGestureListener.apply {
            setSrcChart(mainChart)
            addDstCharts(subChart)
            // When a move animation on the main chart ends, the highlight view is told so it can
            // reposition itself.
            setUpdateHighLightView {
                highLightView.onChartMoveAnimationEnd()
            }
        }

        with(chartSetting) {
            // Converting to Float avoids integer division. For example, 120 / 40 gives an x zoom
            // of 3, so a third of the x range is visible at once.
            val scale = displaySize.toFloat() / displayDefaultCount
            // The y scale stays at 1 so only the horizontal zoom changes. Both charts get the same
            // factor so their visible x ranges match.
            mainChart.zoom(scale, 1f, 1f, 1f)
            subChart.zoom(scale, 1f, 1f, 1f)
        }

        // Replaces the default CombinedChart renderer. It is built from the chart's own animator
        // and viewPortHandler.
        mainChart.renderer = CustomCombinedChartRenderer(
            mainChart,
            mainChart.animator,
            mainChart.viewPortHandler
        )
    }

    /**
     * @param position K線所在的位置
     */
    fun getVolumeData(position: Int): SubChartDisplayInfo {
        // A negative, too-large or empty-list position returns a default SubChartDisplayInfo
        // instead of throwing. A null volume shows as 0, and a volume of 1234 gives "量1234".
        return if (subChartDataList.isNotEmpty() && position < subChartDataList.size && position >= 0) {
            val title = "量${subChartDataList[position].volume ?: 0}"

            SubChartDisplayInfo(
                firstText = title
            )
        } else {
            SubChartDisplayInfo()
        }
    }

    /**
     * @param position K線所在的位置
     * @param isReductionButtonSelected 還原
     */
    fun getKDData(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        // Uses the same bounds check as getVolumeData. The reduction flag picks the retroactive K
        // and D values, and a missing value falls back to 0f.
        if (subChartDataList.isNotEmpty() && position < subChartDataList.size && position >= 0) {
            val chartData = subChartDataList[position]
            val kData = if (isReductionButtonSelected) {
                chartData.retroactiveKValue
            } else {
                chartData.kValue
            } ?: 0f
            val dData = if (isReductionButtonSelected) {
                chartData.retroactiveDValue
            } else {
                chartData.dValue
            } ?: 0f

            // Both values use the shared two-decimal format, so a K of 45.678 shows as "K(9)
            // 45.68".
            val kDataText = String.format(getFormat(), kData)
            val dataText = String.format(getFormat(), dData)
            return SubChartDisplayInfo(
                firstText = "K(9) $kDataText",
                secondText = "D(9) $dataText",
                firstColor = ColorCollection.KD_CHART_LINE_K_COLOR,
                secondColor = ColorCollection.KD_CHART_LINE_D_COLOR
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * @param position K線所在的位置
     * @param isReductionButtonSelected 還原
     */
    fun getMACD(position: Int, isReductionButtonSelected: Boolean): SubChartDisplayInfo {
        // Picks plain or retroactive DIF, MACD and DIF-MACD by the reduction flag, with 0f for any
        // null. Out-of-range positions return an empty info.
        if (subChartDataList.isNotEmpty() && position < subChartDataList.size && position >= 0) {
            val chartData = subChartDataList[position]
            val difDataValue = if (isReductionButtonSelected) {
                chartData.retroactiveDIF
            } else {
                chartData.DIF
            } ?: 0f

            val macdDataValue = if (isReductionButtonSelected) {
                chartData.retroactiveMACD
            } else {
                chartData.MACD
            } ?: 0f

            val difMinusMacdData = if (isReductionButtonSelected) {
                chartData.retroactiveDIFMinusMACD
            } else {
                chartData.DIFMinusMACD
            } ?: 0f

            // The colour follows the sign of DIF-MACD. For example, -0.3 gives green and 0.3 gives
            // red, while 0 or a missing value gives white.
            val difMinusMacdColor = when {
                difMinusMacdData < 0 -> android.graphics.Color.GREEN
                difMinusMacdData > 0 -> android.graphics.Color.RED
                else -> android.graphics.Color.WHITE
            }

            val difText = String.format(getFormat(), difDataValue)
            val macdText = String.format(getFormat(), macdDataValue)
            val difMinusMacdText = String.format(getFormat(), difMinusMacdData)

            return SubChartDisplayInfo(
                firstText = "DIF $difText",
                secondText = "MACD $macdText",
                thirdText = "DIF-MACD $difMinusMacdText",
                firstColor = ColorCollection.DIF_LINE_COLOR,
                secondColor = ColorCollection.MACD_LINE_COLOR,
                thirdColor = difMinusMacdColor
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 取得指定位置的短均線顯示文字
     */
    fun getShortMaData(position: Int): HashMap<String, String> {
        // Scans every entry of each short-MA set for one whose x equals the position. Only the set
        // at index 0 writes a value, under the WEEK_MA_24 tag. If no entry matches, the map comes
        // back empty.
        val maData = HashMap<String, String>()
        for (index in 0 until shortMaDataSet.size) {
            val lineDataSet = shortMaDataSet[index]
            lineDataSet.values.forEach {
                if (it.x == position.toFloat()) {
                    // An entry at x 5 with y 12.345 gives "24ma 12.35" for position 5.
                    val value = String.format("%.2f", it.y)
                    if (index == 0) {
                        maData[MaCalculatorExt.DayKMa.WEEK_MA_24.tag] =
                            "24ma $value"
                    }

                }
            }
        }

        return maData
    }

    /**
     * 計算投信相關資料
     */
    fun getInvestTrust(position: Int): SubChartDisplayInfo {
        if (subChartDataList.isNotEmpty() && position < subChartDataList.size && position >= 0) {
            val chartData = subChartDataList[position]

            // A null net buy/sell shows as 0.00 and a null ratio as "-", which produces "-%". The
            // ratio goes to LogEventController on every call.
            val data = chartData.investmentTrustNetBuyOrSell ?: 0f
            val ratio = chartData.investmentHoldRatio?.toString() ?: "-"
            LogEventController.logEvent(TAG, "invest ratio = $ratio")

            // The first text's colour comes from getColorByValue, so net buying shows red and net
            // selling green.
            val valueText = String.format(getFormat(), data)
            return SubChartDisplayInfo(
                firstText = "投信買超賣超 $valueText",
                secondText = "投信持股比率 $ratio%",
                firstColor = getColorByValue(data)
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 計算外資相關資料
     */
    fun getForeignInvestment(position: Int): SubChartDisplayInfo {
        // Follows the same steps as getInvestTrust but reads the foreign-investor fields and logs
        // the foreign ratio.
        if (subChartDataList.isNotEmpty() && position < subChartDataList.size && position >= 0) {
            val chartData = subChartDataList[position]

            val data = chartData.foreignInvestorNetBuyOrSell ?: 0f
            val ratio = chartData.foreignerHoldRatio?.toString() ?: "-"
            LogEventController.logEvent(TAG, "foreign ratio = $ratio")

            val valueText = String.format(getFormat(), data)
            return SubChartDisplayInfo(
                firstText = "外資買超賣超 $valueText",
                secondText = "外資持股比率 $ratio%",
                firstColor = getColorByValue(data)
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 計算法人相關資料
     */
    fun getCorporationInvestment(position: Int): SubChartDisplayInfo {
        // Follows the same steps as getInvestTrust but reads the corporation fields and logs the
        // corporation ratio.
        if (subChartDataList.isNotEmpty() && position < subChartDataList.size && position >= 0) {
            val chartData = subChartDataList[position]

            val data = chartData.corporationNetBuyOrSell ?: 0f
            val ratio = chartData.corporationHoldRatio?.toString() ?: "-"
            LogEventController.logEvent(TAG, "corporation ratio = $ratio")

            val valueText = String.format(getFormat(), data)
            return SubChartDisplayInfo(
                firstText = "法人買超賣超 $valueText",
                secondText = "法人持股比率 $ratio%",
                firstColor = getColorByValue(data)
            )
        } else {
            return SubChartDisplayInfo()
        }
    }

    /**
     * 取得指定位置的長均線顯示文字
     */
    fun getLongMaData(position: Int): HashMap<String, String> {
        // Mirrors getShortMaData for the long-MA sets. Only index 0 writes, under the WEEK_MA_48
        // tag with a "48ma" prefix.
        val maData = HashMap<String, String>()
        for (index in 0 until longMaDataSet.size) {
            val lineDataSet = longMaDataSet[index]
            lineDataSet.values.forEach {
                if (it.x == position.toFloat()) {
                    val value = String.format("%.2f", it.y)

                    if (index == 0) {
                        maData[MaCalculatorExt.DayKMa.WEEK_MA_48.tag] =
                            "48ma $value"
                    }
                }
            }
        }

        return maData
    }

    /**
     * 把K線資料存到poolingKLineDataList中
     */
    private fun updatePoolingData(kLineDataList: List<PoolingKLineData>?) {
        // A null list leaves the stored candles untouched. A non-null list replaces them, copied
        // element by element into this class's own list.
        kLineDataList?.let {
            poolingKLineDataList.clear()
            it.forEach {
                poolingKLineDataList.add(it)
            }
        }
    }

    /**
     * 把副圖資料存到subChartDataList中
     */
    private fun updateSubChartData(subChartDataList: List<SubChartData>) {
        // The parameter shadows the field, so this.subChartDataList refers to the stored list. An
        // empty input leaves the stored list empty.
        this.subChartDataList.clear()
        subChartDataList.forEach {
            this.subChartDataList.add(it)
        }
    }

    /**
     * 設定主圖與副圖的X軸最大值
     */
    private fun setAxisMaximum() {
        // With 100 candles, the maximum is displaySize - 0.5. With 10 candles, which is below
        // displaySize, it is 9.5. Combined with the -0.5 minimum from initXAxis, each index sits
        // centred in a unit-wide slot. An empty list gives -0.5.
        val realChartSize = poolingKLineDataList.size
        val dataLength = if (realChartSize >= chartSetting.displaySize) {
            chartSetting.displaySize
        } else {
            realChartSize
        }.toFloat() - 0.5f

        displayCandleDataLength = dataLength
        val subChartXAxis = subChart.xAxis
        subChartXAxis.axisMaximum = displayCandleDataLength

        val mainChartXAxis = mainChart.xAxis
        mainChartXAxis.axisMaximum = displayCandleDataLength
    }

    /**
     * 清除主圖資料
     */
    private fun clearKLine() {
        // Clears the main chart only. The sub chart is cleared separately in
        // setDisplaySubChartData.
        mainChart.clear()
        displayCandleDataLength = 0f
    }

    /**
     * 清除副圖資料
     */
    private fun clearSubChart() {
        subChart.clear()
    }

    /**
     * 將主圖/副圖移至最大顯示
     */
    private fun moveToMax() {
        // Scrolls each chart toward its current x-axis maximum so the newest candles come into
        // view. setAxisMaximum must run first for this to use the new length.
        subChart.moveViewToX(subChart.xAxis.axisMaximum)
        mainChart.moveViewToX(mainChart.xAxis.axisMaximum)
    }

    /**
     * 顯示短均線或長均線
     */
    fun showMa(maType: ChartManager.MaType) {
        // Reuses the chart's existing combined and line data when present, so the candles stay.
        // Sets with no entries are skipped.
        val combineData = mainChart.combinedData ?: CombinedData()
        val lineData = combineData.lineData ?: LineData()

        when (maType) {
            ChartManager.MaType.ShortMa -> {
                for (i in 0 until shortMaDataSet.size) {
                    if (shortMaDataSet[i].values.isNotEmpty()) {
                        lineData.addDataSet(shortMaDataSet[i])
                    }
                }
            }

            ChartManager.MaType.LongMa -> {
                for (i in 0 until longMaDataSet.size) {
                    if (longMaDataSet[i].values.isNotEmpty()) {
                        lineData.addDataSet(longMaDataSet[i])
                    }
                }
            }

            else -> {}
        }

        // Puts the updated LineData back into the combined data and reassigns it to the chart
        // before refreshChart redraws.
        combineData.setData(lineData)
        mainChart.data = combineData

        refreshChart(mainChart)
    }

    /**
     * Nothing happens, not even a redraw, when the main chart has no combined data or no line
     * data. Other MaType values change nothing but still trigger a refresh.
     */
    fun removeMa(maType: ChartManager.MaType) {
        with(mainChart) {
            combinedData?.lineData?.let {
                when (maType) {
                    ChartManager.MaType.ShortMa -> {
                        for (i in 0 until shortMaDataSet.size) {
                            it.removeDataSet(shortMaDataSet[i])
                        }
                    }

                    ChartManager.MaType.LongMa -> {
                        for (i in 0 until longMaDataSet.size) {
                            it.removeDataSet(longMaDataSet[i])
                        }
                    }

                    else -> {}
                }
                refreshChart(mainChart)
            }
        }
    }

    /**
     * 顯示主圖K線與均線資料
     */
    fun showMainChartData(
        stockPageChartData: StockPageChartData,
        isReduce: Boolean,
        isMoveToMax: Boolean
    ) {
        // The order matters. Clear, store candles, set the axis maximum, optionally scroll,
        // compute the MAs and the presented slice, bind the highlight view, then draw.
        clearKLine()

        // 手動還原
        val chartList = if (isReduce) {
            stockPageChartData.retroactivePoolingKLineDataList
        } else {
            stockPageChartData.poolingKLineDataList
        }

        // chartList is the retroactive or plain list chosen by isReduce. It becomes the stored
        // candle list that the sub chart and the axis maximum also use.
        updatePoolingData(chartList)

        // The axis maximum is set before moveToMax so the scroll targets the new length.
        setAxisMaximum()
        if (isMoveToMax) {
            moveToMax()
        }

        // With 60 or more candles, the MAs are computed with displaySize as the presented size and
        // getDataList builds the shown list, reporting startIndex. With fewer, the whole list is
        // shown from index 0.
        val chartPresentList = if (chartList.size >= 60) {
            calculateMa(chartList, chartSetting.displaySize)
            ChartDataBaseModel.getDataList(
                chartSetting.displaySize,
                poolingKLineDataList,
                object :
                    ChartDataBaseModel.ChartPresentStartIndex {
                    override fun getStartIndex(index: Int) {
                        startIndex = index
                    }
                })
        } else {
            startIndex = 0
            calculateMa(chartList, chartList.size)
            chartList
        }

        // The highlight view gets a mutable copy of the presented list, so its positions follow
        // the shown slice rather than the full list.
        highLightView.bindingData(
            dataList = chartPresentList.toMutableList(),
            chart = mainChart,
            chartSetting = chartSetting
        )

        // Candles are drawn only from the presented list, not from poolingKLineDataList.
        displayKChart(chartPresentList)
    }

    /**
     * Clears both MA lists and rebuilds exactly one set for each, at index 0. The get*MaData,
     * showMa and removeMa methods rely on that index.
     */
    private fun calculateMa(
        poolingKLineDataList: List<PoolingKLineData>,
        chartPresentListSize: Int
    ) {
        shortMaDataSet.clear()
        longMaDataSet.clear()

        //note : 把Ma設定寫死
        shortMaDataSet.add(
            0,
            getMaLineDataSet(
                poolingKLineDataList = poolingKLineDataList,
                dayKMa = MaCalculatorExt.DayKMa.WEEK_MA_24,
                color = chartSetting.shortMaType[0].second,
                chartPresentListSize = chartPresentListSize
            )
        )
        longMaDataSet.add(
            0,
            getMaLineDataSet(
                poolingKLineDataList = poolingKLineDataList,
                dayKMa = MaCalculatorExt.DayKMa.WEEK_MA_48,
                color = chartSetting.longMaType[0].second,
                chartPresentListSize = chartPresentListSize
            )
        )
    }

    /**
     * 計算MA並建立對應的LineDataSet
     */
    private fun getMaLineDataSet(
        poolingKLineDataList: List<PoolingKLineData>,
        dayKMa: MaCalculatorExt.DayKMa,
        color: Int,
        chartPresentListSize: Int
    ): LineDataSet {
        // MaCalculatorExt computes the MA values for the given type from the full candle list and
        // the presented size, then turns them into chart entries.
        val maDataList = MaCalculatorExt.getDaysMaDataList(poolingKLineDataList, dayKMa, chartPresentListSize)
        val values = MaCalculatorExt.getMaEntry(maDataList)

        // The set is labelled with the MA tag, and circles, value text and highlighting are turned
        // off.
        return LineDataSet(values, dayKMa.tag).apply {
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            // The set uses the left axis, the same axis as the candles, so the MA lines share the
            // candles' y scale.
            axisDependency = YAxis.AxisDependency.LEFT
            this.color = color
            lineWidth = LINE_WIDTH
            isHighlightEnabled = false
        }
    }

    /**
     * 拿到子圖combineData後，並呼叫refreshChart來刷新UI
     */
    private fun setDisplaySubChartData(
        subCombinedData: CombinedData,
        subChartType: SubChartType?
    ) {
        // The sub chart's auto-scale is turned off while the main chart's is turned on. So the sub
        // chart's y range does not rescale to the visible window while scrolling.
        initChartCommonSetting(subChart, subCombinedData, subChartType)
        subChart.setAutoScaleMinMaxEnabled(false)
        refreshChart(subChart)
    }

    /**
     * 拿到子圖combineData後，並呼叫refreshChart來刷新UI
     *
     * @param isReductionButtonSelected 還原
     */
    private fun setDisplaySubChartData(
        subChartDataList: List<SubChartData>,
        isReductionButtonSelected: Boolean,
        subChartType: SubChartType?
    ) {
        // The sub chart is cleared first, then the current controller builds new data from the
        // indicator rows and the stored candle list.
        clearSubChart()

        setDisplaySubChartData(
            subChartController.getCombineChart(
                dataSet = subChartDataList,
                poolingKLineDataList = poolingKLineDataList,
                isReductionButtonSelected = isReductionButtonSelected
            ), subChartType
        )
    }

    /**
     * 依照圖形的類型，來計算後拿到該類型圖的combineData，之後再傳到[setDisplaySubChartData] 用來refreshChart
     */
    fun bindSubChartData(
        subChartDataList: List<SubChartData>,
        subChartType: SubChartType,
        isReductionButtonSelected: Boolean // 還原
    ) {
        // The rows are stored before the type is checked, so an unmatched type still updates what
        // the get* methods read but leaves the chart as it was.
        updateSubChartData(subChartDataList)
        setAxisMaximum()

        when (subChartType) {
            SubChartType.VOLUME -> {
                // Each branch swaps in a new controller of the matching kind and then draws with
                // it.
                subChartController = VolumeSubChartController()
                setDisplaySubChartData(
                    subChartDataList,
                    isReductionButtonSelected,
                    subChartType
                )
            }

            SubChartType.KD -> {
                subChartController = KDSubChartController()
                setDisplaySubChartData(
                    subChartDataList,
                    isReductionButtonSelected,
                    subChartType
                )
            }

            SubChartType.MACD -> {
                subChartController = MACDSubChartController()
                setDisplaySubChartData(
                    subChartDataList,
                    isReductionButtonSelected,
                    subChartType
                )
            }

            // 投信
            SubChartType.INVEST_TRUST -> {
                subChartController = InvestTrustSubChartController()
                setDisplaySubChartData(
                    subChartDataList,
                    isReductionButtonSelected,
                    subChartType
                )
            }

            // 法人
            SubChartType.CORPORATION -> {
                subChartController = CorporationInvestSubChartController()
                setDisplaySubChartData(
                    subChartDataList,
                    isReductionButtonSelected,
                    subChartType
                )
            }

            // 外資
            SubChartType.FOREIGN_INVESTMENT -> {
                subChartController = ForeignInvestmentSubChartController()
                setDisplaySubChartData(
                    subChartDataList,
                    isReductionButtonSelected,
                    subChartType
                )
            }

            else -> {}
        }
    }

    /**
     * 顯示週K圖表
     */
    private fun displayKChart(kLineDataList: List<PoolingKLineData>) {
        // The candle data goes into a fresh CombinedData, so any MA lines from showMa are not part
        // of it.
        val candleEntries = getEntryListFromKLineDataList(kLineDataList)
        val candleData = getCandleData(candleEntries)

        val combineData = CombinedData()
        combineData.setData(candleData)
        initChartCommonSetting(mainChart, combineData, null)
        // Auto-scale on the main chart makes its y range follow the candles currently in view as
        // the user scrolls.
        mainChart.setAutoScaleMinMaxEnabled(true)
    }

    /**
     * 拿到K線相關資料
     */
    private fun getEntryListFromKLineDataList(kLineDataList: List<PoolingKLineData>): List<CandleEntry> {
        // Each candle's x is its index in the given list, so the third element gets x 2. High and
        // low come from ceilingPrice and lowestPrice, then open and close.
        return kLineDataList.foldIndexed(mutableListOf()) { index, acc, kLineData ->
            acc.add(
                CandleEntry(
                    index.toFloat(),
                    kLineData.ceilingPrice.toFloat(),
                    kLineData.lowestPrice.toFloat(),
                    kLineData.openingPrice.toFloat(),
                    kLineData.closePrice.toFloat()
                )
            )
            acc
        }
    }

    /**
     * 拿到candleEntries的data
     */
    private fun getCandleData(candleEntries: List<CandleEntry>): CandleData {
        // Rising candles are red and falling candles use CANDLE_DECREASING_COLOR, both drawn
        // filled. Value text is off.
        val set1 = CandleDataSet(
            candleEntries,
            K_LINE_CANDLE_CHART_LABEL
        )
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.setShadowColorSameAsCandle(true)
        set1.shadowWidth = LINE_WIDTH
        set1.increasingColor = android.graphics.Color.RED
        set1.increasingPaintStyle = Paint.Style.FILL
        set1.decreasingPaintStyle = Paint.Style.FILL
        set1.shadowColor = ColorCollection.CANDLE_CHART_SHADOW_COLOR
        set1.neutralColor = ColorCollection.CANDLE_CHART_NEUTRAL_COLOR
        set1.decreasingColor = ColorCollection.CANDLE_DECREASING_COLOR
        set1.setDrawValues(false)
        return CandleData(set1)
    }


    /**
     * 畫圖
     */
    private fun refreshChart(combinedChart: CombinedChart) {
        // notifyDataSetChanged recalculates the chart's data bounds, and invalidate schedules the
        // redraw.
        with(combinedChart) {
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * 初始化圖表、Y軸與X軸的共用設定
     *
     * @param subChartType 副圖類型，主圖為null
     * @see [SubChartType]
     */
    private fun initChartCommonSetting(
        combineChart: CombinedChart,
        combinedData: CombinedData,
        subChartType: SubChartType?
    ) {
        // Data is set first so that initYAxis can read yMax and yMin from the new combined data.
        initChart(combineChart, combinedData)

        val leftAxis = combineChart.axisLeft
        val rightAxis = combineChart.axisRight
        initYAxis(combinedData, leftAxis, rightAxis, subChartType)

        val xAxis = combineChart.xAxis
        initXAxis(xAxis)
    }

    /**
     * 設定圖表資料與基本屬性
     */
    private fun initChart(combineChart: CombinedChart, combinedData: CombinedData) {
        // Clearing and setting the data to null drops the previous data before the new data is
        // attached.
        combineChart.clear()
        combineChart.data = null

        combineChart.data = combinedData
        combineChart.minOffset = 0f

        combineChart.description.isEnabled = false
        combineChart.legend.isEnabled = false
        combineChart.setHighlightPerDragEnabled(false)
        combineChart.setHighlightPerTapEnabled(false)
        combineChart.setDoubleTapToZoomEnabled(false)
        combineChart.setScaleYEnabled(false)
        // Extra offsets are 5 on the left, top and bottom and 0 on the right. The minimum visible
        // range keeps zoom-in from going below displayMinCount candles.
        combineChart.setExtraOffsets(5f, 5f, 0f, 5f)
        combineChart.setVisibleXRangeMinimum(chartSetting.displayMinCount.toFloat())
    }

    /**
     * 對左右兩邊Y軸做設定
     *
     * @see [SubChartType]
     */
    private fun initYAxis(
        combinedData: CombinedData,
        left: YAxis,
        right: YAxis,
        subChartType: SubChartType?
    ) {
        // Gives the MACD sub chart a range centred on zero. For yMax 3 and yMin -5, maxValue is 5
        // and the axis runs from -5 to 5.
        val maxValue = Math.max(
            Math.abs(combinedData.yMax),
            Math.abs(combinedData.yMin)
        )

        left.run {
            resetAxisMaximum()
            resetAxisMinimum()
            // The label count is forced to exactly 8 for every type except VOLUME, including the
            // main chart where the type is null.
            setLabelCount(8, false)
            if (subChartType == SubChartType.MACD) {
                axisMaximum = maxValue
                axisMinimum = -maxValue
            }
            if (subChartType != SubChartType.VOLUME) {
                setLabelCount(8, true)
            }
            // The left axis draws no line, grid or labels. Only its range settings take effect.
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }

        right.run {
            resetAxisMaximum()
            resetAxisMinimum()
            setLabelCount(8, false)
            if (subChartType != SubChartType.VOLUME) {
                setLabelCount(8, true)
            }
            if (subChartType == SubChartType.MACD) {
                axisMaximum = maxValue
                axisMinimum = -maxValue
            }
            setDrawAxisLine(false)
            // The right-axis labels sit outside the plot. Their width is fixed at 40 on both
            // charts, which keeps the two plot areas the same width so the x positions line up.
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textColor = android.graphics.Color.WHITE
            textSize = 11f
            maxWidth = 40f
            minWidth = 40f
        }
    }

    /**
     * 對底部X軸做設定
     *
     * @param xAxis
     */
    private fun initXAxis(xAxis: XAxis) {
        xAxis.run {
            // A minimum of -0.5 pairs with the maximum from setAxisMaximum, so the first candle at
            // x 0 is not cut at the edge.
            axisMinimum = -0.5f
            setDrawGridLines(false)
            setDrawLabels(false)
            setDrawAxisLine(false)
        }
    }

    /**
     * 依照value 回傳對應的顏色
     */
    private fun getColorByValue(value: Float) =
        when {
            // Negative values give green and positive values give red, while zero, including a
            // null replaced by 0f, gives white.
            value < 0 -> android.graphics.Color.GREEN
            value > 0 -> android.graphics.Color.RED
            else -> android.graphics.Color.WHITE
        }

    /**
     * The two-decimal pattern shared by every sub chart label.
     */
    private fun getFormat() = "%.2f"
}
