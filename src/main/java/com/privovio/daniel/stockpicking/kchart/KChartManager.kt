/*
 * Builds and shows a stock K-line chart: candlesticks with optional moving-average lines on an
 * upper CombinedChart, and volume, MACD or buy/sell-over bars on a lower CombinedChart. bindData
 * must run first. It stores the KLineData list and picks a window of at most displaySize items
 * ending at the newest one. Every builder maps window index i to list index startPosition + i and
 * uses i as the x value. displayKChart installs candle data plus an empty LineData that the
 * moving-average methods add sets to and remove them from, while the lower chart is rebuilt by
 * whichever display method ran last. Gestures on the candle chart are forwarded to the lower
 * chart, and the crosshair lookups read values back by window index.
 */
package com.privovio.daniel.stockpicking.kchart

import android.graphics.Color
import android.graphics.Paint
import com.privovio.backend2.dtno.service.api.getklindata.KLineData
import com.privovio.daniel.module.ColorCollection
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
 * 資料處理、圖表顯示類別
 */
class KChartManager(candleChart: CombinedChart, volumeChart: CombinedChart, highLightLineView: HighLightLineView, setting: KChartSetting) {
    
    private var candleChart = candleChart
    private var volumeChart = volumeChart
    private var highLightLineView = highLightLineView
    private var KChartSetting = setting
    private var kLineDataList = arrayListOf<KLineData>()


    /**
     * Cached between calls: null until the matching display method first builds it, and set back
     * to null by clearData so the next display rebuilds it from the new window.
     */
    private var candleData: CandleData? = null
    private var volumeData: BarData? = null

    /**
     * Number of candles in the window, the smaller of the list size and displaySize. Every builder
     * loops from 0 until this value, and bindData also uses it as the x-axis maximum of both
     * charts.
     */
    var displayCandleDataLength = 0
        get() = field
        private set

    //短期的MA
    private val shortMaLineDataSetList: ArrayList<LineDataSet> = arrayListOf()
    //長期的MA
    private val longMaLineDataSetList: ArrayList<LineDataSet> = arrayListOf()

    //下方是否顯示交易量圖表
    private var isDisplayVolumeChart = false
    //K線圖是否已初始化
    private var isInitCandleChart = false
    //畫面上顯示用戶設定顯示K線圖的起始位置
    private var startPosition = 0
    //顯示的K線類型
    private var displayKType = REDUCE_K

    companion object {
        //代表原始K線圖
        const val ORIGINAL_K = "0"
        /**
         * Only ORIGINAL_K changes behaviour: with it, and isSameDay false, the lower-chart methods
         * shift their read window forward by one.
         */
        const val REDUCE_K = "1"
        //線的寬度
        private const val LINE_WIDTH = 0.7f
        //右側Y軸的寬度
        private const val chartExtraSpace = 40f
        //交易量圖表顏色
        private val VOLUME_BAR_ENTRY_COLOR = Color.parseColor("#8AAEC3")
    }

    /**
     * Forwards gestures from the candle chart (source) to the volume chart (destination) so both
     * scroll and zoom together.
     */
    private val syncChartGestureListener = MultiChartGestureListener()

    init {
        //將K線圖與下方圖表的手勢同步
        this.candleChart.onChartGestureListener = syncChartGestureListener
        syncChartGestureListener.setSrcChart(this.candleChart)
        syncChartGestureListener.addDstCharts(this.volumeChart)
        syncChartGestureListener.updateHighLightView = {
            this.highLightLineView.onChartMoveAnimationEnd()
        }
        //調整顯示為設定顯示K線根數
        val scaleX = (KChartSetting.displaySize / KChartSetting.displayDefaultCount).toFloat()
        this.candleChart.zoom(scaleX, 1f, 1f, 1f)
        this.volumeChart.zoom(scaleX, 1f, 1f, 1f)

    }

    /**
     * 傳進畫面上面K線圖的資料
     */

    fun bindData(kLineData: ArrayList<KLineData>, displayKType: String) {
        //先將資料清空
        clearData()
        //依序將資料傳進來
        kLineDataList = kLineData
        //以下為設定根據設定顯示位置的設定資料
        highLightLineView.bindingData(kLineData, candleChart, KChartSetting)

        val dataSize = kLineDataList.size

        // The window ends at the newest item: with 300 items and displaySize 200, startPosition is
        // 100 and the window covers indices 100..299; with 50 items the difference is negative and
        // is clamped to 0.
        startPosition = dataSize - KChartSetting.displaySize
        if (startPosition < 0) {

            startPosition = 0
        }

        /**
         * 顯示的K線根數，最多為設定的顯示數量
         * */
        displayCandleDataLength = if (dataSize < KChartSetting.displaySize)
            // The window length is 200 in the first example above and 50 in the second; an empty
            // list gives 0, and every builder then produces no entries.
            dataSize
        else KChartSetting.displaySize
        // x values run from 0 until displayCandleDataLength, so that count becomes the axis
        // maximum on both charts, which displayKChart later scrolls to.
        candleChart.xAxis.axisMaximum = displayCandleDataLength.toFloat()
        volumeChart.xAxis.axisMaximum = displayCandleDataLength.toFloat()
        // Stored for the offset rule in displayMacdChart and displayBuySellOverChart.
        this.displayKType = displayKType
    }

    /**
     * for clear data first
     */
    private fun clearData() {
        //先將是否有初始化基本狀態清空
        isInitCandleChart = false
        //把畫面上的所有圖表資料清除
        candleChart.clear()
        //將candle, volume data清空
        candleData = null
        // Nulling the cached data forces displayKChart and displayVolumeChart to rebuild from the
        // new window instead of reusing the old entries.
        volumeData = null
        //把短期，長期MA資料清除
        shortMaLineDataSetList.clear()
        // Emptied so that displayMa recomputes its sets for the new window on the next call.
        longMaLineDataSetList.clear()
    }

    /**
     * 顯示K線圖
     */
    fun displayKChart() {
        // Built once per bindData and reused on later calls.
        if (candleData == null) {
            //將Data資料丟給產生CandleData的函數回傳candleData
            candleData = genCandleData(kLineDataToEntry())
        }
        val combineData = CombinedData()
        combineData.setData(candleData)

        // An empty LineData is installed alongside the candles so displayMa and hideMa can reach
        // combineData.lineData on candleChart to add or remove MA sets; without it there would be
        // no LineData to add them to.
        val lineDatas = LineData()
        combineData.setData(lineDatas)

        initChartCommonSetting(candleChart, combineData)

        // Lets the Y range fit only the candles currently visible as the user scrolls.
        candleChart.setAutoScaleMinMaxEnabled(true)

        // 顯示位置移到最後
        candleChart.moveViewToX(candleChart.xAxis.axisMaximum);
        // Both charts scroll to the candle chart's axis maximum, which bindData set equal on both.
        // This brings the newest candles into view and keeps the two charts aligned.
        volumeChart.moveViewToX(candleChart.xAxis.axisMaximum);
        refreshChart(candleChart)
        // Marks the candle chart as set up; clearData resets the flag.
        isInitCandleChart = true
    }

    //將傳進來的kLineDataList的資料轉換陣列給CandleDataSet
    private fun kLineDataToEntry(): ArrayList<CandleEntry> {
        val yValsCandleStick = ArrayList<CandleEntry>()
        for (i in 0 until displayCandleDataLength) {
            // Window index i maps to list index i + startPosition, and i itself is the x value, so
            // x always starts at 0 on the chart.
            val kLineData = kLineDataList[i + startPosition]
            // CandleEntry takes x, high, low, open and close. ceilingPrice is used as the high,
            // and the !! operators throw if any of the four prices is null.
            val yValCandleStick = CandleEntry(
                i.toFloat(), kLineData.ceilingPrice!!.toFloat(),
                kLineData.lowestPrice!!.toFloat(),
                kLineData.openingPrice!!.toFloat(), kLineData.closePrice!!.toFloat()
            )
            yValsCandleStick.add(yValCandleStick)
        }

        return yValsCandleStick
    }

    /**
     * 產生CandleData
     */
    private fun genCandleData(kLineDataEntries: ArrayList<CandleEntry>): CandleData {
        //將資料傳進CandleDataSet
        val set1 = CandleDataSet(kLineDataEntries, "CandleChart")
        //決定左右邊的y軸，CandleDataSet歸類到左邊的Y軸
        set1.axisDependency = YAxis.AxisDependency.LEFT
        //燭蕊顏色是否與K棒相同
        set1.shadowColorSameAsCandle = true
        //燭蕊顏色
        set1.shadowColor = Color.parseColor("#fefefe")
        //決定燭蕊寬度
        set1.shadowWidth = 0.7f
        //收盤價比開盤價高時要渲染的顏色，也就是上升顏色
        set1.increasingColor = Color.RED
        //決定實心空心的渲染方式
        set1.increasingPaintStyle = Paint.Style.FILL
        //也就是收盤價等於開盤價時，要渲染的顏色，也就是平盤
        set1.neutralColor = Color.parseColor("#4f4f4f")
        //收盤價比開盤價低時要渲染的顏色，也就是下跌顏色
        set1.decreasingColor = Color.parseColor("#7af254")
        //決定實心空心的渲染方式
        set1.decreasingPaintStyle = Paint.Style.FILL
        //不顯示數值
        set1.setDrawValues(false)
        return CandleData(set1)
    }

    /**
     * 做圖表事前設定
     * combineChart 傳入的圖表類別
     * combineData 要設定給圖表的資料
     */
    private fun initChartCommonSetting(combineChart: CombinedChart, combineData: CombinedData) {
        // Shared setup for both charts: chart flags first, then both Y axes, then the X axis.
        // displayMacdChart and displayBuySellOverChart repeat these three calls inline.
        initChart(combineChart,  combineData)
        val yAxis = combineChart.axisLeft
        val yAxisRight = combineChart.axisRight
        initYAxis(yAxis, yAxisRight)
        val xAxis = combineChart.xAxis
        initXAxis(xAxis)
    }

    /**
     * Replaces the chart's data and turns off the description, legend, highlighting, Y scaling and
     * double-tap zoom. Scrolling stays on, and X zoom stops at displayMinCount visible entries.
     */
    private fun initChart(combineChart: CombinedChart, combineData: CombinedData) {

        // 清除圖表
        combineChart.clear()
        // 先清
        combineChart.data = null
        // 後給
        combineChart.data = combineData
        //圖表底部或頂部有最小的空間量
        combineChart.setMinOffset(0f)
        //將圖表描述關閉
        combineChart.description.isEnabled = false
        combineChart.legend.isEnabled = false
        //拖拉時是否能高亮
        combineChart.setHighlightPerDragEnabled(false)
        //是否能由觸碰高亮
        combineChart.setHighlightPerTapEnabled(false)
        //關閉Y軸的縮放
        combineChart.setScaleYEnabled(false)
        // 設置可以顯示的最少的X軸資料(同時也是縮放極限)
        combineChart.setVisibleXRangeMinimum(KChartSetting.displayMinCount.toFloat())
        // 點兩下縮放
        combineChart.isDoubleTapToZoomEnabled = false
        // 圖表四周留白
        combineChart.setExtraOffsets(5f, 5f, 0f, 5f)
    }

    /**
     * Both axes drop any fixed minimum or maximum so the range follows the data. The left axis is
     * fully hidden, while the right axis shows white labels outside the plot.
     */
    private fun initYAxis(yAxis: YAxis, yAxisRight: YAxis) {
        yAxis.resetAxisMaximum()
        yAxis.resetAxisMinimum()
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.setDrawLabels(false)

        yAxisRight.resetAxisMaximum()
        yAxisRight.resetAxisMinimum()
        yAxisRight.setDrawAxisLine(false)
        yAxisRight.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        yAxisRight.textColor = Color.WHITE
        yAxisRight.textSize = 11f
        // The same fixed width is used on both charts, so the plotting areas of the candle chart
        // and the lower chart have equal width and their x positions line up.
        yAxisRight.maxWidth = chartExtraSpace
        yAxisRight.minWidth = chartExtraSpace
    }

    private fun initXAxis(xAxis: XAxis) {
        // Starting at -0.5 leaves half a slot before the first entry at x = 0, so its candle or
        // bar is not cut off at the left edge.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)
        xAxis.setDrawAxisLine(false)
    }

    /**
     * 重新整理
     */
    private fun refreshChart(combineChart: CombinedChart) {
        // notifyDataSetChanged makes the chart recompute its ranges from the changed data, and
        // invalidate then redraws it; each data change here is followed by both.
        combineChart.notifyDataSetChanged()
        combineChart.invalidate()
    }

    /**
     * 顯示交易量圖表
     */
    fun displayVolumeChart() {
        // The bar data is cached like candleData. After the lower chart switches to MACD or
        // buy/sell-over and back, the same volume entries are reused until the next bindData.
        volumeChart.clear()
        if (volumeData == null) {
            volumeData = getBarData(dataToVolumnEntry(), VOLUME_BAR_ENTRY_COLOR)
        }
        val combineData = CombinedData()
        combineData.setData(volumeData)
        initChartCommonSetting(volumeChart, combineData)

        val yAxisRight = volumeChart.axisRight
        // Six right-axis labels, formatted by StockVolumeYAxisFormatter, and both axes start at 0
        // for the bars.
        yAxisRight.setLabelCount(6, false)
        yAxisRight.valueFormatter = StockVolumeYAxisFormatter()
        yAxisRight.axisMinimum = 0f

        volumeChart.axisLeft.axisMinimum = 0f

        refreshChart(volumeChart)
        // Records that the lower chart shows volume; the MACD and buy/sell-over methods set it
        // back to false.
        isDisplayVolumeChart = true
    }

    private fun dataToVolumnEntry(): ArrayList<BarEntry> {
        val barEntries = arrayListOf<BarEntry>()

        for (i in 0 until displayCandleDataLength) {
            // Uses the same window mapping as the candles, so bar i sits under candle i; a null
            // volume throws through !!.
            val volume = kLineDataList[startPosition + i].volume!!
            val barEntry = BarEntry(i.toFloat(), volume.toFloat())
            barEntries.add(barEntry)
        }
        return barEntries
    }

    /**
     * Single-colour variant used for volume; the overload that takes a colours list gives each bar
     * its own colour.
     */
    private fun getBarData(volumnEntries: ArrayList<BarEntry>, color: Int): BarData {
        val barDataSetVolume = BarDataSet(volumnEntries, "")
        barDataSetVolume.color = color
        barDataSetVolume.setDrawValues(false)
        return BarData(barDataSetVolume)
    }

    /**
     * Plain line on the left axis with no circles, values or highlight, drawn in one colour; used
     * for each moving-average period.
     */
    private fun getLineDataSet(
        entries: ArrayList<Entry>,
        label: String,
        color: Int) : LineDataSet {
        val dataSet = LineDataSet(entries, label)
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawValues(false)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.color = color
        dataSet.lineWidth = LINE_WIDTH
        dataSet.isHighlightEnabled = false
        return dataSet
    }

    /**
     * 將毫秒轉成西元年的方式：yyyyMMdd
     */
    private fun getFormatDate(millionSecond: Long): String {
        // Builds the year, then a two-digit month, then a two-digit day, using the default time
        // zone. Calendar.MONTH is zero-based, so index 0 becomes "01".
        val formatDate = Date(millionSecond)
        val calendar = Calendar.getInstance()
        calendar.time = formatDate
        val year = calendar[Calendar.YEAR]
        val month = String.format("%02d", calendar[Calendar.MONTH] + 1)
        val day = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
        return year.toString() + month + day
    }

    /**
     * 顯示短期均線
     */
    fun displayShortMa() {
        // Short and long MAs share displayMa; they differ only in the cache list and in the
        // (period, colour) pairs taken from the settings.
        displayMa(shortMaLineDataSetList, KChartSetting.shortMaType)
    }

    /**
     * 顯示長期均線
     */
    fun displayLongMa() {
        displayMa(longMaLineDataSetList, KChartSetting.longMaType)
    }

    //顯示均線
    private fun displayMa(lineDataSetList: ArrayList<LineDataSet>, shortMaType: Array<Pair<Int, Int>>) {
        // No data has been bound, so nothing is drawn.
        if (kLineDataList.isEmpty()) {
            return
        }

        // MA sets are computed only when the cache is empty, so hiding and then showing reuses
        // them; clearData empties the cache for new data.
        if (lineDataSetList.isEmpty()) {
            shortMaType.forEach {

                // Each settings pair is (period, colour).
                val maCount = it.first
                val colorInt = it.second

                val lineEntryList = arrayListOf<Entry>()

                for (i in 0 until displayCandleDataLength) {
                    // Averages the maCount closes ending at list index startPosition + i. With
                    // startPosition 0 and maCount 5, i = 0..3 are skipped and i = 4 averages
                    // indices 0..4, so the set's first x is 4. With startPosition 100, every i has
                    // enough history.
                    val startSumIndex = startPosition + i - maCount + 1
                    val endSumIndex = startSumIndex + maCount
                    //避免index越界的狀況發生
                    if (startSumIndex < 0) continue
                    //總和變數，從0開始加上該index巡訪 closePrice，有值則加上，空值的話給0
                    var sum = 0.0
                    for (j in startSumIndex until endSumIndex) {
                        sum += kLineDataList[j].closePrice ?: 0.0
                    }
                    // The sum is divided by maCount even when some closes were null and added as
                    // 0.
                    val maValue = sum / maCount
                    val lineEntry = Entry(i.toFloat(), maValue.toFloat())
                    lineEntryList.add(lineEntry)
                }
                //資料是空的時候，就不加入顯示陣列
                if (lineEntryList.isEmpty()) {
                    // A period longer than the available history yields no entries and is skipped,
                    // so the cache can hold fewer sets than there are pairs; getMaData pads for
                    // this.
                    return@forEach
                }
                val lineDataSet = getLineDataSet(lineEntryList,"", colorInt)
                //接下來再將資料加入集合
                lineDataSetList.add(lineDataSet)
            }
        }
        if (lineDataSetList.isEmpty()) {
            return
        }

        lineDataSetList.forEach {
            // Expects displayKChart to have installed a CombinedData with a LineData on
            // candleChart; the cast throws if the chart has no data.
            val combineData = candleChart.data as CombinedData
            val lineData = combineData.lineData
            lineData.addDataSet(it)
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

    //將 combineData 的均線資料清除
    private fun hideMa(lineDataSetList: ArrayList<LineDataSet>) {
        if (kLineDataList.isEmpty()) {
            return
        }

        // Removes the cached sets from the chart but keeps them in the list, so the next display
        // call reuses them without recomputing.
        val combineData = candleChart.data as CombinedData
        val lineData = combineData.lineData
        lineDataSetList.forEach {
            lineData.removeDataSet(it)
        }

        refreshChart(candleChart)
    }

    /**
     * @param position 十字線停住的 position
     * @return kLineData 十字線停住的 kLineData
     */
    fun getCandleData(position: Int): KLineData? {
        // position is a window index, like the x values. It maps to list index position +
        // startPosition, and the method returns null past the end of the list.
        return if (kLineDataList.isNullOrEmpty() || kLineDataList.size <= position + startPosition) {
            null
        } else {
            kLineDataList[position + startPosition]
        }
    }

    /**
     * 取得短期均線在 position 的數值，沒有資料時為 "-"
     */
    fun getShortMaData(position: Int) : List<String> {
        // Without data or computed sets, returns one "-" per configured short period, so callers
        // still get a list of the expected length.
        if (kLineDataList.isEmpty() || kLineDataList.size < position || shortMaLineDataSetList.isEmpty()) {
            return arrayListOf<String>().apply {
                KChartSetting.shortMaType.forEach {
                    add("-")
                }
            }
        }

        return getMaData(shortMaLineDataSetList, position, KChartSetting.shortMaType.size)
    }

    /**
     * 取得長期均線在 position 的數值，沒有資料時為 "-"
     */
    fun getLongMaData(position: Int) : List<String> {
        // Same as getShortMaData, but with the long periods and the long cache.
        if (kLineDataList.isEmpty() || kLineDataList.size < position || longMaLineDataSetList.isEmpty()) {
            return arrayListOf<String>().apply {
                KChartSetting.longMaType.forEach {
                    add("-")
                }
            }
        }
        return getMaData(longMaLineDataSetList, position, KChartSetting.longMaType.size)
    }

    private fun getMaData(
        lineDataSetList: java.util.ArrayList<LineDataSet>,
        position: Int,
        maTypeSize: Int
    ) : List<String> {
        val list = arrayListOf<String>()
        lineDataSetList.forEach {
            // Each MA set starts at x = xMin, the first window index with full history, so the
            // entry index is position - xMin. With xMin 4, position 6 reads entry 2, while
            // position 3 gives index -1 and yields "-".
            val index = (position - it.xMin).toInt()
            if (it.xMax - it.xMin < index || index < 0) {
                list.add("-")
                return@forEach
            }

            val entry = it.getEntryForIndex(index)

            if (entry != null) {
                // Formatted with two decimals; Kotlin's String.format uses the default locale, so
                // the decimal separator follows it.
                val strValue = "%.2f".format(entry.y)
                list.add(strValue)

                return@forEach
            }
        }

        val size = lineDataSetList.size
        // Appends one "-" for each configured period beyond the number of sets; for example, 3
        // periods with 2 computed sets add one "-" at the end.
        if (size < maTypeSize) {
            val needFillCount = maTypeSize - size
            repeat(needFillCount) { list.add("-") }
        }
        return list
    }

    /**
     * 以最新資料計算今日的ma
     * isInit為true時更新最後一筆，否則新增一筆
     */
    private fun setTodayMaData(isInit: Boolean, lineDataSetList: ArrayList<LineDataSet>?, shortMaType: Array<Pair<Int, Int>>) {
        // A null or empty cache means the MAs were never built, so there is nothing to update.
        if (lineDataSetList.isNullOrEmpty()) {
            return
        }
        // The new or updated point sits at the last window x.
        val position = displayCandleDataLength - 1
        // Sets are matched to settings pairs by list index, so the set at index k takes its period
        // from the k-th pair.
        lineDataSetList.forEachIndexed { index, lineDataSet ->
            val days = shortMaType[index].first

            val size = kLineDataList.size
            // Uses the last days entries of the whole list, not the window: with 300 items and
            // days 5, indices 295..299 are averaged. Fewer items than days leaves that set
            // unchanged.
            val startIndex = size - days

            if (startIndex < 0) return@forEachIndexed

            var sum = 0.0
            for (i in startIndex until size) {
                sum += kLineDataList[i].closePrice ?: 0.0
            }
            val todayMa = sum / days

            // isInit false appends a new point at x = position; true overwrites the y of the set's
            // last entry with the fresh value.
            if (!isInit) {
                lineDataSet.addEntry(Entry(position.toFloat(), todayMa.toFloat()))
            } else {
                lineDataSet.getEntryForIndex(lineDataSet.entryCount - 1)?.y = todayMa.toFloat()
            }
        }
    }

    /**
     * 在下方圖表顯示MACD
     * @param difMacdaList ArrayList<String>
     * @param difList ArrayList<String>
     * @param macdList ArrayList<String>
     */
    fun displayMacdChart(
        difMacdaList: ArrayList<String>,
        difList: ArrayList<String>,
        macdList: ArrayList<String>,
        isSameDay: Boolean) {

        // 清除volume的所有圖表資料
        volumeChart.clear()

        // The lower chart no longer shows volume; volumeData stays cached for the next
        // displayVolumeChart.
        isDisplayVolumeChart = false

        // 用來設定macd各實體條的顏色
        val macdColorList = arrayListOf<Int>()
        // 用來看macd各實體條的值條資料
        val macdEntryList = arrayListOf<BarEntry>()

        //判斷是否需要補上今日資料的位移
        val i = if (displayCandleDataLength + startPosition > difMacdaList.size) {
            // The caller's lists are changed in place. If the window end startPosition +
            // displayCandleDataLength is past the list size, one "0" is appended to each list and
            // reading is not shifted: with startPosition 100, length 200 and 299 items, the lists
            // grow to 300 and indices 100..299 are read, the last being the appended "0".
            difMacdaList.add("0")
            difList.add("0")
            macdList.add("0")

            0
        } else if (!isSameDay && displayKType == ORIGINAL_K && displayCandleDataLength + startPosition <= difMacdaList.size) {
            // When it is not the same day and the K type is ORIGINAL_K, a "0" is still appended
            // and the read window shifts one forward. With 300 items, the lists grow to 301 and
            // indices 101..300 are read, ending on the appended "0". All other cases read the
            // window unshifted.
            difMacdaList.add("0")
            difList.add("0")
            macdList.add("0")
            1
        } else {
            0
        }

        // 設定 macd 資料
        for (j in 0 until displayCandleDataLength) {
            // Text that does not parse as a number becomes 0. Bar colours come from the sign, with
            // gray for exactly 0.
            val macdValue = difMacdaList[j + startPosition + i].toFloatOrNull() ?: 0f
            macdEntryList.add(BarEntry(j.toFloat(), macdValue))
            // 基本 > 0 因為顏色不同所以需要分開來做
            if (macdValue > 0f) {
                macdColorList.add(ColorCollection.DIF_MINUS_MACD_POSITIVE_BAR_COLOR)
            } else if (macdValue < 0f) {
                macdColorList.add(ColorCollection.DIF_MINUS_MACD_NEGATIVE_BAR_COLOR)
            } else {
                macdColorList.add(Color.GRAY)
            }
        }

        // 設定 barData, lineData 兩個不同類型的資料
        val entryList = arrayListOf<Entry>()
        val entryList2 = arrayListOf<Entry>()
        val difColorList = arrayListOf<Int>()
        val macdColorList2 = arrayListOf<Int>()

        for (j in 0 until displayCandleDataLength) {
            // The DIF and MACD lines read the same shifted indices as the bars, so all three stay
            // aligned at each x.
            val difValue = difList[j + startPosition + i].toFloatOrNull() ?: 0f

            val macdValue = macdList[j + startPosition +i].toFloatOrNull() ?: 0f

            entryList.add(Entry(j.toFloat(), difValue))
            entryList2.add(Entry(j.toFloat(), macdValue))

            difColorList.add(ColorCollection.DIF_LINE_COLOR)
            macdColorList2.add(ColorCollection.MACD_LINE_COLOR)

            // 當 差 和 macd都在0的時候，且是最新的 那個不要顯示出來
            if (difValue == 0f && macdValue == 0f && j == displayCandleDataLength - 1 && j > 0) {
                difColorList[j-1] = ColorCollection.transparentColor
                macdColorList2[j-1] = ColorCollection.transparentColor
            }
        }

        // 設定 line chart 線條
        val difLineDataSet = getLineDataSet(entryList, "DIF", difColorList)
        // The labels DIF and MACD are the keys getMacdData uses to find these sets again.
        val macdLineDataSet = getLineDataSet(entryList2, "MACD", macdColorList2)

        // 設定 macd bar chart 資料
        val macdBarDataSet = getBarData(
            macdEntryList,
            "DIF_MACD",
            macdColorList
        )

        // 設定到 lineData
        val macdLineData = LineData()
        macdLineData.addDataSet(difLineDataSet)
        macdLineData.addDataSet(macdLineDataSet)

        // 設定 barData, lineData 到 combineData
        val combineData = CombinedData()
        // Lines and bars go into one CombinedData so both are drawn on the lower chart.
        combineData.setData(macdLineData)
        combineData.setData(macdBarDataSet)

        // 重新初始化 chart 圖表
        initChart(volumeChart, combineData)
        // Repeats the steps of initChartCommonSetting one by one, then turns off right-axis
        // granularity so label spacing is not held to a minimum interval.
        val volumeYAxis = volumeChart.axisLeft
        val volumeRightYAxis = volumeChart.axisRight

        // 設定 YAxis
        initYAxis(volumeYAxis, volumeRightYAxis)

        // 設定 XAxis
        val volumeXAxis = volumeChart.xAxis
        initXAxis(volumeXAxis)

        // 關閉右側Y軸的刻度間隔限制
        volumeChart.axisRight.isGranularityEnabled = false
        refreshChart(volumeChart)
    }

    // macd bar 設定顏色
    private fun getBarData(
        barEntries: MutableList<BarEntry>,
        label: String,
        colors: MutableList<Int>
    ): BarData {
        // One colour per entry, in the same order as barEntries.
        val barDataSet = BarDataSet(barEntries, label)
        barDataSet.colors = colors

        barDataSet.setDrawValues(false)
        return BarData(barDataSet)
    }

    /**
     * 依照傳入的Entry、label及顏色產生一個LineDataSet
     */
    private fun getLineDataSet(
        entries: MutableList<Entry>,
        label: String,
        colors: MutableList<Int>
    ): LineDataSet {
        // Per-point colours let single segments be hidden, as displayMacdChart does for the final
        // "0" point.
        val dataSet = LineDataSet(entries, label)
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawValues(false)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.colors = colors
        dataSet.lineWidth = LINE_WIDTH
        dataSet.isHighlightEnabled = false
        return dataSet
    }

    /**
     * 顯示"法人買賣超"圖表
     * @param buySellOverList ArrayList<String>
     */
    fun displayBuySellOverChart(buySellOverList: ArrayList<String>, isSameDay: Boolean) {

        // 清除volume的所有圖表資料
        volumeChart.clear()
        // Works like displayMacdChart, but with a single list and bars only.
        isDisplayVolumeChart = false
        //判斷是否需要補上今日資料的位移
        val i = if (displayCandleDataLength + startPosition > buySellOverList.size) {
            // Same offset rule as displayMacdChart: append one "0" and read unshifted when the
            // window end passes the list size, or append and shift by one on a different day in
            // ORIGINAL_K.
            buySellOverList.add("0")
            0
        } else if (!isSameDay && displayKType == ORIGINAL_K && displayCandleDataLength + startPosition <= buySellOverList.size) {
            buySellOverList.add("0")
            1
        } else {
            0
        }

        val macdColorList = arrayListOf<Int>()

        val macdEntryList = arrayListOf<BarEntry>()

        // 設定買賣超資料
        for (j in 0 until displayCandleDataLength) {
            // Positive and negative values get the buy/sell-over colours; 0 and unparseable text
            // get gray.
            val macdValue = buySellOverList[j + startPosition + i].toFloatOrNull() ?: 0f
            macdEntryList.add(BarEntry(j.toFloat(), macdValue))
            // 基本 > 0 因為顏色不同所以需要分開來做
            if (macdValue > 0f) {
                macdColorList.add(ColorCollection.LEGAL_PERSON_BUY_SELL_OVER_POSITIVE_BAR_COLOR)
            } else if (macdValue < 0f) {
                macdColorList.add(ColorCollection.LEGAL_PERSON_BUY_SELL_OVER_NEGATIVE_BAR_COLOR)
            } else {
                macdColorList.add(Color.GRAY)
            }
        }

        // 設定買賣超條狀圖
        val macdBarDataSet = getBarData(
            macdEntryList,
            "BUY_SELL_OVER",
            macdColorList
        )

        val combineData = CombinedData()
        // Only bar data is set, so this lower chart has no LineData and no DIF or MACD sets.
        combineData.setData(macdBarDataSet)

        // 重新初始化 chart 圖表
        initChart(volumeChart, combineData)
        val volumeYAxis = volumeChart.axisLeft
        val volumeRightYAxis = volumeChart.axisRight

        // 設定 YAxis
        initYAxis(volumeYAxis, volumeRightYAxis)

        // 設定 XAxis
        val volumeXAxis = volumeChart.xAxis
        initXAxis(volumeXAxis)

        // 關閉右側Y軸的刻度間隔限制
        volumeChart.axisRight.isGranularityEnabled = false
        refreshChart(volumeChart)
    }

    /**
     * 將十字線資訊轉換為下方圖表現象，回傳該點的entry資料
     */
    fun getMacdData(position: Int): ArrayList<Float> {
        val entryList = arrayListOf<Float>()

        // 代表圖表的資料是空的
        if (volumeChart.data.dataSetCount == 0) {
            return entryList
        }
        // 取得 bar 的資料
        val barDataSet = volumeChart.data.barData.getDataSetByIndex(0)
        val barCount = barDataSet.entryCount
        // position is a window index; a position at or past the bar count yields an empty list.
        if (position >= barCount || barCount == 0) return entryList

        // 取得 dif 的資料
        val difLineDataSet = volumeChart.data.lineData.getDataSetByLabel("DIF", false)

        // 取得 macd 的資料
        val macdLineDataSet = volumeChart.data.lineData.getDataSetByLabel("MACD", false)

        // 將 bar 及兩條 line 在 index 點的資料取出放入陣列
        val entryMacd = barDataSet.getEntryForIndex(position)
        // The DIF and MACD sets are found by the labels set in displayMacdChart, so this expects
        // the MACD chart to be showing. Values are added in the order bar, DIF, MACD, each only if
        // its entry exists, so the list can hold fewer than three.
        if (entryMacd != null) {
            entryList.add(entryMacd.y)
        }

        val entryDif = difLineDataSet.getEntryForIndex(position)
        if (entryDif != null) {
            entryList.add(entryDif.y)
        }

        val entryDifMacd = macdLineDataSet.getEntryForIndex(position)
        if (entryDifMacd != null) {
            entryList.add(entryDifMacd.y)
        }

        return entryList
    }

    /**
     * 取得法人買賣超資料
     * @param position Int
     * @return Float
     */
    fun getBuySellOverData(position: Int): Float {
        // 代表圖表的資料是空的
        if (volumeChart.data.dataSetCount == 0) {
            return 0f
        }

        // 取得 barDataSet
        val barDataSet = volumeChart.data.barData.getDataSetByIndex(0) ?: return 0f
        // 取得 barDataSet 的 entry 數量
        val barCount = barDataSet.entryCount
        // Returns 0 for an empty chart, a missing set or a position at or past the bar count;
        // otherwise it returns the bar's y at that window index.
        if (position >= barCount || barCount == 0) return 0f

        // 將 index 點的資料取出
        return barDataSet.getEntryForIndex(position)?.y ?: 0f
    }
}
