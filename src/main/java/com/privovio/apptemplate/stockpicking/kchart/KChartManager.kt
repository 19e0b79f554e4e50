/*
 * Draws a stock K-line (candlestick) chart and a lower chart that shows volume, MACD, or
 * buy/sell-over bars, using two MPAndroidChart CombinedCharts. bindData must run first: it stores
 * the K-line list and picks a trailing window of at most displaySize records, numbered from x=0 on
 * both charts. displayKChart then builds and caches the candle data, and displayVolumeChart does
 * the same for volume. displayMa hangs moving-average line sets on the candle chart's LineData.
 * onReceiveTodayData feeds live quotes, either appending a new candle or updating the last one,
 * and keeps the bars, the K-line list, the MA lines and the x-axis range in step. A gesture
 * listener mirrors the candle chart's movement onto the lower chart.
 */
package com.privovio.apptemplate.stockpicking.kchart

import android.graphics.Color
import android.graphics.Paint
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.kotlinbackendlib.Variable.KLineData
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.Calendar
import java.util.Date

/**
 * candleChart（蠟燭圖）/ volumeChart（成交量）管理
 */
class KChartManager(
        private var candleChart: CombinedChart,
        private var volumeChart: CombinedChart,
        private var highLightLineView: HighLightLineView,
        private var KChartSetting: KChartSetting
) {

    /**
     * Cached candle data, built from the current window by displayKChart and set back to null by
     * clearData; live updates only edit it once it exists.
     */
    private var candleData: CandleData? = null
    private var volumeData: BarData? = null
    /**
     * Full K-line history passed to bindData. Chart x-index i maps to element startPosition + i,
     * and live updates append to or edit its last element.
     */
    private var kLineDataList: ArrayList<KLineData> = ArrayList()
    /**
     * Cached MA line sets, one per entry of KChartSetting.shortMaType that produced points. Built
     * on first display and reused when shown again or hidden.
     */
    private val shortMaLineDataSetList:ArrayList<LineDataSet> = ArrayList()
    private val longMaLineDataSetList :ArrayList<LineDataSet> = ArrayList()
    /**
     * Number of candles drawn; their x-values run from 0 to this value minus 1. It grows by one
     * for each new day added live.
     */
    var displayCandleDataLength = 0
        private set
    /**
     * Index in kLineDataList of the record drawn at x=0. Earlier records are not drawn, but the MA
     * sums still read them.
     */
    private var startPosition = 0
    /**
     * Set by displayKChart and cleared by clearData. While false, onReceiveTodayData ignores
     * quotes.
     */
    private var isInitCandleChart = false
    /**
     * True only while volumeChart holds volume bars. The MACD and buy/sell views reset it, so live
     * updates then leave volumeChart's data alone.
     */
    private var isDisplayVolumeChart = false
    private val syncChartGestureListener = MultiChartGestureListener()
    /**
     * Compared with ORIGINAL_K to decide whether MACD and buy/sell values are shifted by one day.
     */
    private var displayKType = REDUCE_K

    /**
     * Gives candleChart the shared gesture listener, with candleChart as its source and
     * volumeChart as a destination. The highlight view is told when a move animation ends.
     */
    init {
        candleChart.setOnChartGestureListener(syncChartGestureListener)
        syncChartGestureListener.setSrcChart(candleChart)
        syncChartGestureListener.addDstCharts(volumeChart)
        syncChartGestureListener.setUpdateHighLightView(fun() {
            highLightLineView.onChartMoveAnimationEnd()
        })
        //default zoom
        var scale = (KChartSetting.displaySize / KChartSetting.displayDefaultCount).toFloat()
        // Zooms both charts by the same x factor so they stay aligned. For example, displaySize
        // 200 and displayDefaultCount 50 give a scale of 4, which shows about a quarter of the
        // window at first.
        candleChart.zoom(scale, 1f, 1f, 1f)
        volumeChart.zoom(scale, 1f, 1f, 1f)
    }

    /**
     * 給 candleChart/volumeChart 資料來源
     */
    fun bindData(kLineData: ArrayList<KLineData>, displayKType: String) {
        // Drops the cached data and MA sets from any earlier stock before the new list is stored.
        clearData()
        kLineDataList = kLineData
        highLightLineView.bindingData(kLineData, candleChart, KChartSetting)
        var kLineDataLength = kLineDataList.size
        //Caculate the start index of displayed candle entry and chart moving range
        startPosition = kLineDataLength - KChartSetting.displaySize
        // For example, 300 records with displaySize 200 give startPosition 100 and a length of
        // 200. With 50 records, startPosition is 0 and the length is 50.
        if(startPosition < 0) startPosition = 0
        //Caculate the length of displayed candle entry
        displayCandleDataLength = if(kLineDataLength >= KChartSetting.displaySize) KChartSetting.displaySize else kLineDataLength
        //Fix the chart moving range
        var range = candleChart.xAxis
        // The x range runs from the -0.5 set in initXAxis up to the candle count, so the last
        // candle at count minus 1 has room on its right.
        range.axisMaximum = displayCandleDataLength.toFloat()
        range = volumeChart.xAxis
        range.axisMaximum = displayCandleDataLength.toFloat()
        this.displayKType = displayKType
    }

    private fun clearData() {
        isInitCandleChart = false
        candleChart.clear()
        candleData = null
        volumeData = null
        shortMaLineDataSetList.clear()
        longMaLineDataSetList.clear()
    }

    /**
     * 顯示 K 線圖
     */
    fun displayKChart() {
        // Reuses the cached candles on later calls; only bindData or clearData forces a rebuild
        // from the list.
        if(candleData == null) {
            candleData = genCandleData(kLineDataToEntry())
        }
        var combinedData = CombinedData()
        combinedData.setData(candleData)
        // The empty LineData is where displayMa later adds its moving-average sets, so displayMa
        // and hideMa need this method to have run first.
        combinedData.setData(LineData())
        initChartCommonSetting(candleChart, combinedData)
        //Syn the y axis when chart scaling
        candleChart.setAutoScaleMinMaxEnabled(true)
        // Scrolls both charts to the newest candle, using the candle chart's axis maximum for both
        // so their offsets match.
        candleChart.moveViewToX(candleChart.xAxis.axisMaximum)
        volumeChart.moveViewToX(candleChart.xAxis.axisMaximum)

        //Refresh candle & volume chart
        refreshChart(candleChart)
        isInitCandleChart = true
    }

    /**
     * 轉換成 CandleEntry
     */
    private fun kLineDataToEntry(): ArrayList<CandleEntry> {

        var candleEntries = ArrayList<CandleEntry>()
        // Reads the window startPosition until startPosition + displayCandleDataLength; x is the
        // offset in the window, not the list index. A null price field throws.
        for(i in 0 until displayCandleDataLength) {
            var kData = kLineDataList[startPosition + i]
            var candleEntry = CandleEntry(i.toFloat(),
                    kData.ceilingPrice!!.toFloat(),
                    kData.lowestPrice!!.toFloat(),
                    kData.openingPrice!!.toFloat(),
                    kData.closePrice!!.toFloat())

            candleEntries.add(candleEntry)

        }

        return candleEntries
    }

    /**
     * 產生 K 線圖的 CandleData
     */
    private fun genCandleData(kLineDataEntries: ArrayList<CandleEntry>): CandleData {

        // Candles that close up use red fill, down candles use a second fill colour, and unchanged
        // ones use the neutral colour.
        var lineWidth = 0.7f
        var increColor = Color.RED
        var decreColor = Color.parseColor("#7af254")
        var neutralColor = Color.parseColor("#4f4f4f")

        var volumeBgColor = Color.parseColor("#fefefe")

        var set = CandleDataSet(kLineDataEntries, "CandleChart")
        set.axisDependency = YAxis.AxisDependency.LEFT
        set.setShadowColorSameAsCandle(true)
        set.setShadowColor(volumeBgColor)
        set.setShadowWidth(lineWidth)

        set.setIncreasingColor(increColor)
        set.setIncreasingPaintStyle(Paint.Style.FILL)
        set.setNeutralColor(neutralColor)
        set.setDecreasingColor(decreColor)
        set.setDecreasingPaintStyle(Paint.Style.FILL)

        set.setDrawValues(false)

        return CandleData(set)
    }

    /**
     * 設定 candleChart/volumeChart 共用的設定
     */
    private fun initChartCommonSetting(combineChart: CombinedChart, combinedData: CombinedData?) {
        // Shared by the candle chart and the volume view; the MACD and buy/sell views call the
        // same three steps directly.
        initChart(combineChart,combinedData)
        val yAxisL = combineChart.axisLeft
        val yAxisR = combineChart.axisRight
        initYAxis(yAxisL, yAxisR)
        val xAxis = combineChart.xAxis
        initXAxis(xAxis)

    }
    /**
     * Clears the chart, sets its data to null, then sets the new data, so nothing from an earlier
     * view stays. Zooming in stops at KChartSetting.displayMinCount visible entries. Highlighting
     * by tap or drag, double-tap zoom and y scaling are turned off.
     */
    private fun initChart(combineChart: CombinedChart, combinedData: CombinedData?){
        combineChart.clear()
        combineChart.data = null
        combineChart.setData(combinedData)
        combineChart.minOffset = 0f
        combineChart.description.isEnabled = false
        combineChart.legend.isEnabled = false
        combineChart.isHighlightPerDragEnabled = false
        combineChart.isHighlightPerTapEnabled = false
        combineChart.isDoubleTapToZoomEnabled = false
        combineChart.setScaleYEnabled(false)
        combineChart.setExtraOffsets(5f, 5f, 0f, 5f)
        combineChart.setVisibleXRangeMinimum(KChartSetting.displayMinCount.toFloat())
    }

    /**
     * 設定 YAxis
     */
    private fun initYAxis(left: YAxis, right: YAxis) {

        // Resets any fixed range so the axes follow the new data again. The left axis keeps
        // scaling the data sets but shows nothing.
        left.resetAxisMaximum()
        left.resetAxisMinimum()
        left.setDrawAxisLine(false)
        left.setDrawGridLines(false)
        left.setDrawLabels(false)

        right.resetAxisMaximum()
        right.resetAxisMinimum()
        right.setDrawAxisLine(false)

        // Both charts pass through here, so both get the same fixed 40-unit right label width,
        // which keeps their plot areas the same width.
        right.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART

        var color = Color.WHITE
        var textSize = 11f
        var maxWidth = 40f
        var minWidth = 40f
        right.textColor = color
        right.textSize = textSize
        right.maxWidth = maxWidth
        right.minWidth = minWidth
    }

    /**
     * 設定 XAxis
     */
    private fun initXAxis(xAxis: XAxis) {
        // Starts half a unit before x=0 so the first candle or bar is drawn at full width.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)
    }

    /**
     * notifyDataSetChanged recomputes ranges after entries are edited in place, and invalidate
     * redraws the chart.
     */
    private fun refreshChart(combineChart: CombinedChart) {
        combineChart.notifyDataSetChanged()
        combineChart.invalidate()
    }

    /**
     * 顯示成交量
     */
    fun displayVolumeChart() {
        // Rebuilds bars only when the cache is null, which happens after bindData or after
        // addTodayK discards stale volume data.
        volumeChart.clear()
        if(volumeData == null) {
            volumeData = getBarData(dataToVolumnEntry(), VOLUME_BAR_ENTRY_COLOR)
        }
        var combinedData = CombinedData()
        combinedData.setData(volumeData)
        initChartCommonSetting(volumeChart, combinedData)

        val yAxisR = volumeChart.axisRight
        // Both y axes start at zero so bar heights are measured from zero; labels use six steps
        // and the volume formatter.
        yAxisR.labelCount = 6
        yAxisR.valueFormatter = StockVolumeYAxisFormatter()
        yAxisR.axisMinimum = 0f

        volumeChart.axisLeft.axisMinimum = 0f
        refreshChart(volumeChart)
        isDisplayVolumeChart = true
    }

    /**
     * 轉換成 volume BarEntry
     */
    private fun dataToVolumnEntry(): ArrayList<BarEntry> {

        // Uses the same window and x-indices as the candles, so bar i sits under candle i. A null
        // volume throws.
        val volumnEntries = ArrayList<BarEntry>()
        for(i in 0 until displayCandleDataLength) {
            val kData = kLineDataList[startPosition + i]
            val volumeEntry = BarEntry(i.toFloat(), kData.volume!!.toFloat())
            volumnEntries.add(volumeEntry)

        }

        return volumnEntries
    }

    /**
     * 取得 成交量的 BarData
     */
    private fun getBarData(volumnEntries: ArrayList<BarEntry>, color: Int): BarData {

        // The whole set uses one colour and draws no value labels.
        val barDataSet = BarDataSet(volumnEntries, "")
        barDataSet.color = color
        barDataSet.setDrawValues(false)

        return BarData(barDataSet)
    }

    /**
     * 取得 LineDataSet
     */
    private fun getLineDataSet(entries: ArrayList<Entry>,
                               label: String,
                               color: Int): LineDataSet {

        // Builds one MA line set: plotted against the left axis, with no circles, no value labels
        // and no highlight, in one colour.
        val lineDataSet = LineDataSet(entries, label)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSet.color = color
        lineDataSet.lineWidth = LINE_WIDTH
        //Hide the highlight cross
        lineDataSet.setHighlightEnabled(false)
        return lineDataSet
    }

    /**
     * 收到今天即時資料時 , 更新 K 線圖
     */
    fun onReceiveTodayData(result: StockInstantDataResponse?) {
        // The quote's date is compared with the date of the last K-line record. A later date adds
        // a new candle, the same date updates the last candle, and an earlier date is ignored.
        if(isInitCandleChart == false || result == null) return
        // marketTime is read as seconds and turned into milliseconds. If it does not parse, it
        // becomes 0, which gives a day earlier than any stored date, so nothing changes.
        var todayDateTimeMillion = (result.marketTime.toLongOrNull() ?: 0L) * 1000
        var todayDate = getFormatDate(todayDateTimeMillion)
        var todayKline = kLineDataList.last()
        var lastKlineDate  = todayKline.date?.toInt() ?: 0
        // Both dates are yyyyMMdd strings. As integers they sort in calendar order, so a plain
        // numeric comparison works. A null stored date counts as 0, which always leads to an
        // append.
        if(lastKlineDate < todayDate.toInt()) {
            addTodayK(result)
        } else if (lastKlineDate == todayDate.toInt()) {
            updateTodayKCandleEntryAndData(result)
        }
    }

    /**
     * 加入今天的 candle
     */
    private fun addTodayK(result: StockInstantDataResponse) {
        // Needs the cached candle data with at least one set; otherwise nothing is appended.
        if(candleData == null || candleData != null && candleData!!.dataSetCount == 0) return
        // The new candle goes at x = the current length, one step right of the last candle.
        val dataIndex  = displayCandleDataLength.toFloat()
        // add a new candle entry
        var todayCandleEntry = CandleEntry(dataIndex,
                result.ceilingPrice.toFloatOrNull() ?: 0f,
                result.lowestPrice.toFloatOrNull() ?: 0f,
                result.openPrice.toFloatOrNull() ?: 0f,
                result.closePrice.toFloatOrNull() ?: 0f)

        var candleSet = candleData?.getDataSetByIndex(0)
        candleSet?.addEntry(todayCandleEntry)

        // add a new today volume entry
        if(isDisplayVolumeChart == true) {
            // Appends to the data volumeChart is showing; this requires displayVolumeChart to have
            // run.
            var todayVolumeEntry = BarEntry(dataIndex, result.totalQty.toFloatOrNull() ?: 0f)
            volumeChart.data.barData.getDataSetByIndex(0).addEntry(todayVolumeEntry)
        } else {
            // The cached volume bars no longer match, so the next displayVolumeChart rebuilds them
            // from the list, which by then includes today.
            volumeData = null
        }

        // update ka data
        addTodayDataToList(result)

        //add data length and range
        KChartSetting.displaySize = KChartSetting.displaySize + 1
        // Raising the shared displaySize and rebinding lets the highlight view cover the extra
        // record.
        highLightLineView.bindingData(kLineDataList, candleChart, KChartSetting)
        displayCandleDataLength += 1
        candleChart.xAxis.axisMaximum = candleChart.xAxis.axisMaximum + 1f
        volumeChart.xAxis.axisMaximum = volumeChart.xAxis.axisMaximum + 1f
        // Must run after the list append and the length increase. Each MA averages the last
        // closes, today's included, and its point is placed at length minus 1, the x of the new
        // candle.
        setTodayMaData(false, shortMaLineDataSetList, KChartSetting.shortMaType)
        setTodayMaData(false, longMaLineDataSetList, KChartSetting.longMaType)
        refreshChart(candleChart)
        refreshChart(volumeChart)

    }

    /**
     * 即時資料加入list
     */
    private fun addTodayDataToList(result: StockInstantDataResponse) {

        // The new record gets the same yyyyMMdd date that onReceiveTodayData compared, so the next
        // quote that day takes the update path.
        var todayDateTimeMillion = (result.marketTime.toLongOrNull() ?: 0L) * 1000
        var todayDate = getFormatDate(todayDateTimeMillion)
        var kLineData = KLineData()
        kLineData.date = todayDate
        updateLastKLineData(kLineData, result)
        kLineDataList.add(kLineData)

    }

    /**
     * Uses the default Calendar time zone. The month is zero-based and so gets 1 added, and month
     * and day are padded to two digits.
     */
    private fun getFormatDate(millionSecond : Long) : String {
        var date = Date(millionSecond)
        val cal = Calendar.getInstance()
        cal.time = date
        val mYear = cal[Calendar.YEAR]
        // For month index 0, this gives "01".
        val mMonth = String.format("%02d", cal[Calendar.MONTH] + 1)
        val mDay = String.format("%02d", cal[Calendar.DAY_OF_MONTH])
        return "$mYear$mMonth$mDay"
    }

    /**
     * 即時資料更新 klineData
     */
    private fun updateLastKLineData(lastKLineData: KLineData, result: StockInstantDataResponse) {

        // Any quote field that does not parse is stored as 0.
        lastKLineData.volume = result.totalQty.toIntOrNull() ?: 0
        lastKLineData.ceilingPrice = result.ceilingPrice.toDoubleOrNull() ?: 0.0
        lastKLineData.lowestPrice = result.lowestPrice.toDoubleOrNull() ?: 0.0
        lastKLineData.priceChange = result.priceChange.toDoubleOrNull() ?: 0.0
        lastKLineData.quoteChange = result.quoteChange.toDoubleOrNull() ?: 0.0
        lastKLineData.openingPrice = result.openPrice.toDoubleOrNull() ?: 0.0
        lastKLineData.closePrice = result.closePrice.toDoubleOrNull() ?: 0.0
    }

    /**
     * 今天即時資料更新 K 線圖
     */
    private fun updateTodayKCandleEntryAndData(result: StockInstantDataResponse) {
        // Same guard as addTodayK.
        if(candleData == null || candleData != null && candleData!!.dataSetCount == 0) return
        var kLineData = candleChart.data
        var candleDataSet = kLineData.candleData.getDataSetByIndex(0)
        // The last candle is today's. High, low and close follow the quote, while the open stays
        // as it was.
        var todayKEntry = candleDataSet.getEntryForIndex(candleDataSet.entryCount-1)
        if(todayKEntry != null) {
            todayKEntry.high = result.ceilingPrice.toFloatOrNull() ?: 0f
            todayKEntry.low = result.lowestPrice.toFloatOrNull() ?: 0f
            todayKEntry.close = result.closePrice.toFloatOrNull() ?: 0f
        }
        // update a new today v entry
        if(isDisplayVolumeChart == true) {
            // Edits the last bar of the volume data on screen, but only when the volume view is
            // showing.
            var volumeDataSet = volumeChart.data.barData.getDataSetByIndex(0)
            var todayVEntry = volumeDataSet.getEntryForIndex(volumeDataSet.entryCount - 1)
            if (todayVEntry != null) {
                todayVEntry.y = result.totalQty.toFloatOrNull() ?: 0f
            }
        }

        // update ka data
        updateLastKLineData(kLineDataList.last(), result)

        //update ma entry
        setTodayMaData(true, shortMaLineDataSetList, KChartSetting.shortMaType)
        // Here isInit=true, so the last point of each MA is replaced rather than a new one added.
        setTodayMaData(true, longMaLineDataSetList, KChartSetting.longMaType)
        refreshChart(candleChart)
        refreshChart(volumeChart)

    }


    /**
     * 顯示短期均線
     */
    fun displayShortMa() {
        // Both public wrappers share displayMa. Only the cached list and the interval/colour table
        // differ.
        displayMa(shortMaLineDataSetList, KChartSetting.shortMaType)
    }

    /**
     * 顯示長期均線
     */
    fun displayLongMa() {
        displayMa(longMaLineDataSetList, KChartSetting.longMaType)
    }

    /**
     * 顯示均線
     */
    private fun displayMa(lineDataSetList :ArrayList<LineDataSet>,
                    shortMaType :Array<Pair<Int, Int>>) {
        // Requires bindData data and the LineData made by displayKChart.
        if(kLineDataList.isEmpty() ) return
        // Builds the sets only once; later calls add the cached sets back to the chart.
        if(lineDataSetList.isEmpty()) {

            shortMaType.forEach { pair ->
                var maInterval = pair.first
                // Each pair holds an interval (first) and a line colour (second).
                var maColor = pair.second
                var entries = ArrayList<Entry>()
                for(i in 0 until displayCandleDataLength) {
                    // The window for point i ends at list index i + startPosition. For example,
                    // with interval 5 and startPosition 0, i=0..3 are skipped and i=4 averages
                    // indices 0..4. With startPosition 100, i=0 averages indices 96..100 from
                    // before the window.
                    var start = i + startPosition - maInterval + 1
                    if(start < 0) continue
                    var end = start + maInterval
                    var total = 0.0
                    for(j in start until end) {
                        var todayMaData = kLineDataList[j]
                        total +=  todayMaData.closePrice ?: 0.0
                    }
                    //calculate today's MA
                    var todayMa = total / maInterval
                    // A null close adds 0 but still counts toward the interval, which lowers that
                    // average.
                    entries.add(Entry(i.toFloat(), todayMa.toFloat()))
                }
                // If the interval is longer than the history, there are no points, no set is made,
                // and the list has fewer sets than the table has types.
                if(entries.isNotEmpty()) {
                    var maDataSet = getLineDataSet(entries, "", maColor)
                    lineDataSetList.add(maDataSet)
                }
            }
        }
        if(lineDataSetList.isEmpty()) return

        // The sets are added to the candle chart's LineData, so they share its x-indices and left
        // axis.
        lineDataSetList.forEach {
            candleChart.data.lineData.addDataSet(it)
        }
        refreshChart(candleChart)
    }

    /**
     * 隱藏短期均線
     */
    fun hideShortMa() {
        hideMa(shortMaLineDataSetList)
    }

    /**
     * 隱藏長期均線
     */
    fun hideLongMa() {
        hideMa(longMaLineDataSetList)
    }

    /**
     * 隱藏均線
     */
    private fun hideMa(lineDataSetList: ArrayList<LineDataSet>) {
        if(kLineDataList.isEmpty() ) return
        // Removes only this list's sets; the other MA group stays. The cached sets are kept for
        // the next display.
        val lineData = candleChart.data.lineData
        lineDataSetList.forEach {
            lineData.removeDataSet(it)
        }
        refreshChart(candleChart)

    }

    /**
     *
     * Get the existing candle from the list data
     * position = candleEntry index of list data
     */
    fun getCandleData(position: Int): KLineData? {
        // position is a chart x-index, so startPosition is added. A position outside the list
        // returns null.
        if (!kLineDataList.isEmpty() && kLineDataList.size > position + startPosition) {
            return  kLineDataList[position + startPosition]
        }
        return null
    }
    /**
     *
     * Gets the short period mean data of the k line of a certain position
     */
    fun getShortMaData(position: Int):  List<String>{

        // If there is no data or no MA sets, the list holds one "-" per configured MA type, so
        // callers always get a full row.
        if (!kLineDataList.isEmpty() && kLineDataList.size >= position &&  !shortMaLineDataSetList.isEmpty()){
            return getMaData(shortMaLineDataSetList, position, KChartSetting.shortMaType.size)
        }
        var maData = ArrayList<String>()
        KChartSetting.shortMaType.forEach { pair ->
            maData.add("-")
        }
        return maData
    }

    /**
     *
     * Gets the long period mean data of the k line of a certain position
     */
    fun getLongMaData(position: Int):  List<String>{

        if (!kLineDataList.isEmpty() && kLineDataList.size >= position && !longMaLineDataSetList.isEmpty()) {
            return getMaData(longMaLineDataSetList, position, KChartSetting.longMaType.size)
        }
        var maData = ArrayList<String>()
        KChartSetting.longMaType.forEach { pair ->
            maData.add("-")
        }
        return maData
    }

    /**
     *
     * Gets the mean data of the given line data sets at a certain position
     */
    private fun  getMaData(lineDataSetList : ArrayList<LineDataSet>,
                           position: Int,
                           maTypeSize :Int) : List<String> {
        // Each set's first x is where its MA begins. For example, if a set starts at x=4, position
        // 10 maps to entry index 6; positions before or after the set give "-". Values are
        // formatted to two decimals.
        var maDataList = ArrayList<String>()
        lineDataSetList.forEach { lineDataSet ->
            var xDataEntryIndex = (position - lineDataSet.xMin).toInt()
            if(lineDataSet.xMax - lineDataSet.xMin < xDataEntryIndex || xDataEntryIndex < 0) {
                maDataList.add("-")
            } else {
                val xDataEntry = lineDataSet.getEntryForIndex(xDataEntryIndex)
                if(xDataEntry != null) {
                    maDataList.add(String.format("%.2f", xDataEntry.y))
                }
            }
        }

        // Pads with "-" so the result has one item per MA type, even when some sets were never
        // made.
        var lineDataSetSize = lineDataSetList.size
        if(lineDataSetSize < maTypeSize) {
            val remainingSize = maTypeSize - lineDataSetSize
            for(i in 0 until remainingSize) {
                maDataList.add("-")
            }
        }
        return maDataList
    }

    /**
     * 今天即時資料更新均線或新增 MA data point
     */
    private fun setTodayMaData(isInit :Boolean,
                               lineDataSetList : ArrayList<LineDataSet>,
                               shortMaType :Array<Pair<Int, Int>>) {

        // Does nothing until the MA group has been displayed once.
        if(lineDataSetList.isEmpty()) return
        val isCompletedData = if(isInit) 0 else -1
        // In append mode this runs after displayCandleDataLength has grown, so the new point's x
        // is the old length, which equals the new candle's x.
        val newDataIndex = displayCandleDataLength + isCompletedData

        // The table entry is found from the set's position in the list, so set k must match type
        // k.
        lineDataSetList.forEach { lineDataSet ->
            val maInterval = shortMaType[lineDataSetList.indexOf(lineDataSet)].first
            val dataLength = kLineDataList.size
            // The average uses the last maInterval records of the whole list, which already hold
            // today's values. If the list is shorter than the interval, the set is not changed.
            val startIndex = dataLength - maInterval
            if(startIndex >= 0) {
                var total = 0.0
                for(i in startIndex until dataLength) {
                    val todayMaData = kLineDataList[i]
                    total += todayMaData.closePrice ?: 0.0
                }
                val todayMa = total / maInterval
                // In update mode, the last point, which is today's MA, has its value replaced.
                if(isInit) {
                    val xDataEntry = lineDataSet.getEntryForIndex(lineDataSet.entryCount - 1)
                    xDataEntry?.y = todayMa.toFloat()
                } else {
                    lineDataSet.addEntry(Entry(newDataIndex.toFloat(), todayMa.toFloat()))
                }
            }

        }
    }

    /**
     * 顯示MACD
     */
    fun displayMacdChart( difMacdaList: ArrayList<String>, difList: ArrayList<String>, macdList: ArrayList<String>, isSameDay: Boolean) {

        // Replaces whatever the lower chart showed, so live updates stop writing volume bars into
        // it.
        volumeChart.clear()
        isDisplayVolumeChart = false
        // add difMacda data
        var barEntries = ArrayList<BarEntry>()
        var barColors = ArrayList<Int>()
        // When true, every read moves one index later in the three lists.
        var isForward = false
        //怕list 長度不一致 補 0
        if(displayCandleDataLength + startPosition > difMacdaList.size){
            // Appends a single "0" to each caller's list. For example, startPosition 100 with 200
            // candles needs indices up to 299; a list of 299 gets one pad to reach 300.
            difMacdaList.add("0")
            difList.add("0")
            macdList.add("0")
        }
        //當前數據非今日MACD數值時,數據要往後推一天顯示
        else if(isSameDay == false && displayKType == ORIGINAL_K && displayCandleDataLength + startPosition <= difMacdaList.size) {
            // In this case the shifted read of the last candle is one index past the end, and the
            // appended "0" supplies it.
            isForward = true
            difMacdaList.add("0")
            difList.add("0")
            macdList.add("0")
        }

        for(i in 0 until displayCandleDataLength){
            // Reads the same window as the candles, shifted one index when isForward is set. Text
            // that does not parse counts as 0.
            var displayDifMacdaValue = difMacdaList[i + startPosition + when(isForward) { true -> 1 else-> 0}].toFloatOrNull() ?: 0f
            barEntries.add(BarEntry(i.toFloat(), displayDifMacdaValue))
            // Each bar takes the positive colour, the negative colour, or gray for zero.
            if(displayDifMacdaValue > 0f) barColors.add(ColorCollection.DIF_MINUS_MACD_POSITIVE_BAR_COLOR)
            else if (displayDifMacdaValue < 0f) barColors.add(ColorCollection.DIF_MINUS_MACD_NEGATIVE_BAR_COLOR)
            //交叉轉折線顏色為0 顯示灰色
            else barColors.add(Color.GRAY)
        }
        //add difs macd
        var difLineEntry = ArrayList<Entry>()
        // Colours are stored per entry so that single line segments can be recoloured below.
        var macdLineEntry = ArrayList<Entry>()
        var difLineColor = ArrayList<Int>()
        var macdLineColor = ArrayList<Int>()
        for(i in 0 until displayCandleDataLength) {
            var difValue = difList[i + startPosition + when(isForward) { true -> 1 else-> 0}].toFloatOrNull() ?: 0f
            var macdValue = macdList[i + startPosition + when(isForward) { true -> 1 else-> 0}].toFloatOrNull() ?: 0f
            difLineEntry.add(Entry(i.toFloat(),difValue))
            macdLineEntry.add(Entry(i.toFloat(), macdValue))
            difLineColor.add(ColorCollection.DIF_LINE_COLOR)
            macdLineColor.add(ColorCollection.MACD_LINE_COLOR)
            //最後一點兩值皆為0時,通往該點的前一段線設為透明
            if(difValue == 0f && macdValue == 0f && i == displayCandleDataLength - 1 && i > 0) {
                // A line segment uses the colour of its starting entry, so changing the colour at
                // i-1 hides the segment that leads to a final point that is zero on both lines.
                difLineColor[i - 1] = ColorCollection.transparentColor
                macdLineColor[i - 1] = ColorCollection.transparentColor
            }
        }
        // The labels "DIF" and "MACD" are what getMacdData later uses to find these sets.
        var difLineDataSet = getLineDataSet(difLineEntry,"DIF", difLineColor)
        var macdLineDataSet = getLineDataSet(macdLineEntry, "MACD", macdLineColor)
        var difMacdBarData = getBarData(barEntries, "DIF_MACD", barColors)

        // Both lines and the bars share volumeChart's x-indices, so they match the candles above.
        var lineData = LineData()
        lineData.addDataSet(difLineDataSet)
        lineData.addDataSet(macdLineDataSet)

        var combinedData = CombinedData()
        combinedData.setData(lineData)
        combinedData.setData(difMacdBarData)

        // Uses the same chart and axis setup as the other views, without the volume formatter or
        // zero floor.
        initChart(volumeChart, combinedData)

        val yAxisL = volumeChart.axisLeft
        val yAxisR = volumeChart.axisRight
        initYAxis(yAxisL, yAxisR)
        val xAxis = volumeChart.xAxis
        initXAxis(xAxis)
        volumeChart.axisRight.setGranularityEnabled( false)
        refreshChart(volumeChart)

    }

    /**
     * Overload that takes a colour for each bar, used by the MACD and buy/sell views.
     */
    private fun getBarData(barEntries: List<BarEntry>, label: String, color: List<Int>): BarData {

        val barDataSet = BarDataSet(barEntries, label)
        barDataSet.colors = color
        barDataSet.setDrawValues(false)

        return BarData(barDataSet)
    }

    /**
     * Overload with a colour for each entry, so single line segments can be coloured differently.
     */
    private fun getLineDataSet(entries: List<Entry>,
                               label: String,
                               colors: List<Int>): LineDataSet {

        val lineDataSet = LineDataSet(entries, label)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSet.colors = colors
        lineDataSet.lineWidth = LINE_WIDTH
        //Hide the highlight cross
        lineDataSet.setHighlightEnabled(false)
        return lineDataSet
    }
    /**
     * 顯示法人買賣超
     */
    fun displayBuySellOverChart(buySellOverList: ArrayList<String>, isSameDay: Boolean) {
        // Works like displayMacdChart: it pads or shifts the single list by one day under the same
        // conditions, mutating the caller's list.
        volumeChart.clear()
        isDisplayVolumeChart = false
        var isForward = false
        //怕list 長度不一致 補 0
        if(displayCandleDataLength + startPosition > buySellOverList.size){
            // For example, a window that needs indices up to 299 and a list of 299 gets one "0" so
            // the last read stays in range.
            buySellOverList.add("0")
        }
        //當前數據非今日數值時,數據要往後推一天顯示
        else if(isSameDay == false && displayKType == ORIGINAL_K && displayCandleDataLength + startPosition <= buySellOverList.size) {
            isForward = true
            buySellOverList.add("0")
        }

        val barColors = ArrayList<Int>()
        val barEntries = ArrayList<BarEntry>()
        for(i in 0 until displayCandleDataLength){
            // Same window mapping and one-index shift as the MACD bars; text that does not parse
            // counts as 0.
            var displayBarValue = buySellOverList[i + startPosition + when(isForward) { true -> 1 else-> 0}].toFloatOrNull() ?: 0f
            barEntries.add(BarEntry(i.toFloat(), displayBarValue))
            if(displayBarValue > 0f) barColors.add(ColorCollection.LEGAL_PERSON_BUY_SELL_OVER_POSITIVE_BAR_COLOR)
            else if (displayBarValue < 0f) barColors.add(ColorCollection.LEGAL_PERSON_BUY_SELL_OVER_NEGATIVE_BAR_COLOR)
            //交叉轉折線顏色為0 顯示灰色
            else barColors.add(Color.GRAY)
        }
        // Only bars are set, so the lower chart has no line data in this view.
        var buySellOverBarDataSet = getBarData(barEntries,"BUY_SELL_OVER", barColors)

        var combinedData = CombinedData()
        combinedData.setData(buySellOverBarDataSet)

        initChart(volumeChart, combinedData)

        val yAxisL = volumeChart.axisLeft
        val yAxisR = volumeChart.axisRight
        initYAxis(yAxisL, yAxisR)
        val xAxis = volumeChart.xAxis
        initXAxis(xAxis)
        volumeChart.axisRight.setGranularityEnabled( false)
        refreshChart(volumeChart)
    }

    /**
     * Returns up to three values in order: the DIF-MACD bar, DIF, then MACD, at chart x-index
     * position. An empty list means no data or a position past the end.
     */
    fun getMacdData(position: Int): ArrayList<Float> {
        var result = ArrayList<Float>()
        if(volumeChart.data.dataSetCount == 0) {
            return result
        }
        var difMacdaDataSet = volumeChart.data.barData.getDataSetByIndex(0)
        var maxEntryCount = difMacdaDataSet.entryCount
        if(position >= maxEntryCount || maxEntryCount == 0){
            return result
        }
        // Looks up the lines by the labels set in displayMacdChart, case-sensitive.
        var difDataSet = volumeChart.data.lineData.getDataSetByLabel("DIF", false)
        var macdDataSet = volumeChart.data.lineData.getDataSetByLabel("MACD", false)

        // Only entries that exist are added, so the result can be shorter than three.
        difMacdaDataSet.getEntryForIndex(position)?.let {
            result.add(it.y)
        }
        difDataSet.getEntryForIndex(position)?.let {
            result.add(it.y)
        }
        macdDataSet.getEntryForIndex(position)?.let {
            result.add(it.y)
        }
        return  result
    }

    /**
     * Returns the buy/sell bar value at x-index position. 0f is returned both for a real zero and
     * for missing data or a position out of range.
     */
    fun getBuySellOverData(position: Int): Float {
        if(volumeChart.data.dataSetCount == 0) {
            return 0f
        }
        // This view has one bar set, so index 0 is the buy/sell set.
        var buySellOverDataSet = volumeChart.data.barData.getDataSetByIndex(0)
        if (buySellOverDataSet != null) {
            var maxEntryCount = buySellOverDataSet.entryCount
            if(position >= maxEntryCount || maxEntryCount == 0){
                return 0f
            }
            buySellOverDataSet.getEntryForIndex(position)?.let {
                return it.y
            }
        }

        return 0f
    }
    /**
     * LINE_WIDTH is used for every MA, DIF and MACD line.
     */
    companion object {
        private const val chartExtraSpace = 40f
        private const val LINE_WIDTH = 0.7f

        private val VOLUME_BAR_ENTRY_COLOR = Color.parseColor("#8AAEC3")
        /**
         * These strings are the displayKType codes passed to bindData; only ORIGINAL_K turns on
         * the one-day shift.
         */
        const val REDUCE_K = "1"
        const val ORIGINAL_K = "0"
    }
}
