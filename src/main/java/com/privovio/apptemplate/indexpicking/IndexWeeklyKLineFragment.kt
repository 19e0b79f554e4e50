/*
 * Shows an index's weekly candlestick chart with moving-average lines above a trading-volume bar
 * chart, plus a crosshair highlight view whose readouts fill the title text views. Once the view
 * exists, the switch and touch callbacks are wired, then the view model's K-line list is observed
 * and weekly data is requested. Each emission rebuilds the shared chart setting, fills the bar
 * chart, then the candle chart and its MA sets, and scrolls both charts to the newest week.
 * Touches reach controlTouch: after a long press they move the highlight and refresh the date,
 * price, MA and volume texts, and otherwise they go to the candle chart. The press flags, chart
 * setting and gesture listener live in the companion object, so every instance shares them and
 * they survive view recreation.
 */
package com.privovio.apptemplate.indexpicking

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.privovio.android_backend.request.MemberApiParam
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.indexpicking.recontructure.MyKLineData
import com.privovio.apptemplate.indexpicking.recontructure.model.IndexKLineViewModel
import com.privovio.apptemplate.moduleview.MultiChartGestureListener
import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.variable.AppSetting
import com.privovio.module.ChartMethod
import com.privovio.module.ColorCollection
import com.privovio.utils.LogEventController
import com.privovio.utils.formatToHighLightDateText
import com.privovio.utils.formatToHighLightKText
import com.privovio.utils.formatToHighLightText
import com.privovio.utils.formatToVolumeText
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.android.synthetic.main.fragment_k_line.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class IndexWeeklyKLineFragment : OldBaseFragment() {
    /**
     * Koin builds the view model with the stock id and time range that newInstance put in the
     * arguments; without arguments both parameters are null.
     */
    private val indexKLineViewModel: IndexKLineViewModel by viewModel { parametersOf(arguments?.getString(STOCK_ID),arguments?.getInt(TIME_RANGE)) }
    /**
     * Becomes true only after both charts hold data; the switch's off branch and
     * canGetLastDataMotion read the charts only once it is set.
     */
    private var isChartSetFinish = false

    /**
     * Both charts give their right Y axis this same fixed width and the same extra offsets, so
     * candle slots and bar slots line up horizontally.
     */
    private val chartLeftSpace = 40f //外部空間

    companion object {
        private const val TAG = "IndexKLineFragment"
        fun newInstance(stockId: String,timeRange:Int): Fragment {
            val bundle = Bundle()
            bundle.putString(STOCK_ID, stockId)
            bundle.putInt(TIME_RANGE,timeRange)
            return IndexWeeklyKLineFragment().apply {
                arguments = bundle
            }
        }
        private const val STOCK_ID = "stockId"
        private const val TIME_RANGE = "timeRange"
        /**
         * 30 candles in view at the default zoom, 30 sent as the base count of the data request,
         * and 60 total ticks; the zoom factor is 60 / 30 = 2.
         */
        private const val INDEX_DISPLAY_K_LINE_COUNT_WEEK = 30
        private const val INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK = 30
        private const val INDEX_K_LINE_SHOW_COUNT_WEEK = 60
        /**
         * These flags are static, so all instances share them. isFirstPressed makes the switch
         * replay the stored touch, isLongPressed makes touches move the highlight instead of the
         * chart, and isTouchOnHighLight is true during a down or move.
         */
        var isFirstPressed = false
        var isLongPressed = false
        var isTouchOnHighLight = false
        /**
         * Two decimals, e.g. 1234.5 becomes "1234.50".
         */
        const val priceFormat = "%.2f"

        //設定MA TEXTVIEW
        private val INDEX_K_WEEK_LINE_SHORT_MA = arrayListOf<Int>() //短均線 ㄧ般是5 MA、10 MA
        private val INDEX_K_WEEK_LINE_LONG_MA = arrayListOf(5,20,60) //長均線 ㄧ般是20 MA、60 MA
        private val INDEX_WEEK_SHORT_MA_LINE_COLOR_LIST = arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )
        private val INDEX_WEEK_LONG_MA_LINE_COLOR_LIST = arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )

        /**
         * chartSetting is also shared and outlives the fragment; it is rebuilt for each data load,
         * because initCandleChart removes MA entries that have no data.
         */
        private var chartSetting = newChartSetting()

        /**
         * The period lists are copied into new ArrayLists, so removals made by initCandleChart
         * never change the constant lists above.
         */
        private fun newChartSetting() = ChartSetting(
            maDataIndexList = ArrayList(INDEX_K_WEEK_LINE_LONG_MA),
            shortMaList = ArrayList(INDEX_K_WEEK_LINE_SHORT_MA),
            totalTickCount = INDEX_K_LINE_SHOW_COUNT_WEEK,
            visibleTicksCount = INDEX_DISPLAY_K_LINE_COUNT_WEEK,
            kBaseDataCount = INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK).apply {
            shortMaColorArray = INDEX_WEEK_SHORT_MA_LINE_COLOR_LIST
            longMaColorArray = INDEX_WEEK_LONG_MA_LINE_COLOR_LIST
        }

        /**
         * Static and replaced on each data load and in onDestroyView.
         */
        var gestureListener = MultiChartGestureListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_k_line, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The switch and highlight callbacks are wired before any data is requested.
        initializeView()
        getKLineData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the shared listener releases the one that held this view's charts and a
        // callback into this fragment.
        gestureListener = MultiChartGestureListener()
    }

    private fun initializeView() {
        setHighlightView()
    }


    private fun getKLineData(){
        // Shows the loading overlay over the root layout.
        LoadingView(requireContext(),k_line_root_layout).show()
        // The observer is bound to the view's lifecycle; every emitted list rebuilds both charts
        // from scratch.
        indexKLineViewModel.getKLineDataList().observe(viewLifecycleOwner) { chartData ->

            chartSetting = newChartSetting()
            chartSetting.leftLimit = chartData.size
            // The bar chart is filled first; the candle setup then registers a gesture listener
            // that takes the bar chart as its destination.
            initBarChart(chartData)
            initCandleChart(chartData)
            // Runs after the zoom is applied, so the newest weeks sit at the right edge; e.g. with
            // 60 rows from x 0, a zoom of 2 leaves the last 30 in view.
            candleChart.moveViewToX(candleChart.xChartMax)
            barChart.moveViewToX(barChart.xChartMax)
            // Set last, so the texts and the faked touch never read half-built charts.
            isChartSetFinish = true
        }

        // Failures are logged and shown as a long toast that starts with the failing API's name.
        indexKLineViewModel.getErrorResult().observe(viewLifecycleOwner) {
            LogEventController.logEvent(TAG, it.throwable?.message.toString())
            Toast.makeText(requireContext(), "${it.api.apiName} \u9023\u7DDA\u5FD9\u788C\u8ACB\u7A0D\u5F8C\u91CD\u8A66", Toast.LENGTH_LONG).show()
        }


        // Asks for weekly data with the base count of 30 and the member's app id, GUID and token
        // from shared preferences; results arrive through the two observers above.
        indexKLineViewModel.getWeeklyKData(chartSetting.kBaseDataCount, MemberApiParam(AppSetting.APP_ID.value, LoginLibrarySharedPreferenceManager.getInstance(requireContext()).getMemberGuid(),LoginLibrarySharedPreferenceManager.getInstance(requireContext()).getAuthToken()))
    }

    private fun setHighlightView(){
        line_dataSearch_switch.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                highLightLineView.setNeedToShow(true)
                // When controlTouch turns the switch on during a drag, that touch already drives
                // the highlight, so nothing is replayed or faked.
                if (isTouchOnHighLight) return@setOnCheckedChangeListener
                // After the first use, a stored last touch is replayed and then cancelled, which
                // redraws the highlight where it last was.
                if (isFirstPressed && highLightLineView.getTouchEvent() != null) {
                    val motionEvent = highLightLineView.getTouchEvent()
                    if (motionEvent != null) {
                        highLightLineView.dispatchTouchEvent(motionEvent)
                        highLightLineView.dispatchTouchEvent(
                            MotionEvent.obtain(
                                0,
                                0,
                                MotionEvent.ACTION_CANCEL,
                                motionEvent.x,
                            motionEvent.y, 0));
                    }
                } else {
                    // On the first use, or with no stored touch, a touch is faked at the last
                    // visible candle; if the chart is not ready the switch is turned back off,
                    // which runs the off branch below.
                    isFirstPressed = true
                    val result = canGetLastDataMotion()
                    if (!result) line_dataSearch_switch.isChecked = result
                }
            } else {
                // Turning the switch off resets the titles to the newest week's values, but only
                // once the charts have data, because these methods read them.
                if (isChartSetFinish) {
                    initCandleTextView() //title
                    initMATextView() //title
                    initAmountTextView() //title
                }
                highLightLineView.setNeedToShow(false)
                highLightLineView.invalidate()
            }
        }
        highLightLineView.setDateTextIsMiddle(true)
        // A long press on the highlight view switches touches to highlight mode until the finger
        // lifts.
        highLightLineView.setLongPressCallBack {
            isFirstPressed = true
            isLongPressed = true
        }
        // Every touch on the highlight view is handed to controlTouch.
        highLightLineView.setContinueTouchCallBack {
            controlTouch(it)
        }
    }

    /**
     * Decides whether a touch moves the highlight or pans the chart, based on the shared
     * long-press flag.
     */
    private fun controlTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isTouchOnHighLight = true
                if (indexKLineViewModel.getKLineDataList().value?.size != 0 && isLongPressed) {
                    // The previous stored copy is recycled before a new copy replaces it; a copy
                    // is kept because the framework may reuse the incoming event after dispatch.
                    highLightLineView.getMLastMotion()?.recycle()
                    highLightLineView.setMLastMotion(MotionEvent.obtain(event))
                    // This fires the switch listener, which returns early because
                    // isTouchOnHighLight is already true.
                    line_dataSearch_switch.isChecked = true
                    updateHighLightLineView(event)
                }
            }
            // Lifting or cancelling ends long-press mode, so later touches pan the chart again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchOnHighLight = false
                if (isLongPressed) {
                    isLongPressed = false
                }
            }
        }

        // Outside long-press mode, the highlight is redrawn at its stored touch and the event goes
        // to the candle chart so it can pan and zoom.
        if (!isLongPressed) {
            highLightLineView.getMLastMotion()?.let { updateHighLightLineView(it) }
            candleChart.dispatchTouchEvent(event)
        }

    }

    /**
     * Fills every readout for the week under the touch; it does nothing while the highlight is
     * hidden.
     */
    private fun updateHighLightLineView(event: MotionEvent) {
        if (!highLightLineView.isNeedToShow) {
            return
        }
        highLightLineView.performCustomHighlight(candleChart, event)
        indexKLineViewModel.getKLineDataList().value?.let {
            // Candle x values are row indices, so the touched entry's x indexes the list directly;
            // e.g. a touch over the candle at x 42 reads row 42.
            val index = candleChart.getEntryByTouchPoint(event.x, event.y)!!.x.toInt()
            val item = it[index] ?: return
            //date
            val date = item.date
            k_line_date_textView.text = formatToHighLightDateText(date)
            highLightLineView.setDateText(date)
            highLightLineView.invalidate()

            //candle
            val candleEntry =
                candleChart.candleData.getDataSetByIndex(0).getEntryForXValue(index.toFloat(), Float.NaN) ?: return
            candle_value_textView.text = formatToHighLightKText(candleEntry)
            //ma
            val shortMaValueList = ArrayList<String>()
            // Each MA number index is mapped through the data-set index array to its line set; the
            // value at the candle's x is shown, or "-" when the set has no entry there.
            chartSetting.shortMaNumberIndexArray.forEach { longMaNumberIndex ->

                indexKLineViewModel.maLineDataSet!![chartSetting.shortMaDataSetIndexArray[longMaNumberIndex]].getEntriesForXValue(
                    candleEntry.x
                ).let { result ->
                    if (result != null && result.size != 0) shortMaValueList.add(String.format(priceFormat, result[0].y))
                    else shortMaValueList.add("-")
                }
            }

            // The short-MA readout is written into long_ma_value_textView and the long-MA readout
            // into short_ma_value_textView; initMATextView uses the same pairing.
            shortMaValueList.let { longMaList ->
                long_ma_value_textView.text = getSpanStringBuilder(
                    chartSetting.shortMaNumberIndexArray,
                    chartSetting.shortMaNumberArray, shortMaValueList, chartSetting.shortMaColorArray
                )
            }

            val longMaValueList = ArrayList<String>()
            chartSetting.longMaNumberIndexArray.forEach { shortMaNumberIndex ->

                indexKLineViewModel.maLineDataSet!![chartSetting.longMaDataSetIndexArray[shortMaNumberIndex]].getEntriesForXValue(
                    candleEntry.x
                ).let { line ->
                    if (line != null && line.size != 0) longMaValueList.add(String.format(priceFormat, line[0].y))
                    else longMaValueList.add("-")
                }
            }

            longMaValueList?.let { shortMaList ->
                short_ma_value_textView.text = getSpanStringBuilder(
                    chartSetting.longMaNumberIndexArray,
                    chartSetting.longMaNumberArray, shortMaList, chartSetting.longMaColorArray
                )
            }
            //bar
            if (barChart.data!!.dataSetCount == 0) {
                return
            }
            val entry =
                barChart.getEntryByTouchPoint(event.x, event.y)
            subChart_query_textView.text = formatToVolumeText(entry)
        }

    }

    /**
     * Shows each MA's newest value, taken from the last entry of its line set.
     */
    private fun initMATextView() {
        val shortMaValueList = ArrayList<String>()
        getLineDataSets(chartSetting.shortMaDataSetIndexArray).forEach { line->
            line.getEntryForIndex(line.entryCount - 1)?.apply {
                shortMaValueList.add(String.format(priceFormat,y))
            }
        }

        val longMaValueList = ArrayList<String>() //長均線
        getLineDataSets(chartSetting.longMaDataSetIndexArray).forEach { line->
            line.getEntryForIndex(line.entryCount - 1)?.apply {
                longMaValueList.add(String.format(priceFormat,y))
            }
        }

        long_ma_value_textView.text = getSpanStringBuilder(
            chartSetting.shortMaNumberIndexArray,
            chartSetting.shortMaNumberArray,
            shortMaValueList,
            chartSetting.shortMaColorArray
        )

        short_ma_value_textView.text = getSpanStringBuilder(
            chartSetting.longMaNumberIndexArray,
            chartSetting.longMaNumberArray,
            longMaValueList,
            chartSetting.longMaColorArray
        )
    }

    /**
     * Shows the newest week's volume from the last bar entry.
     */
    private fun initAmountTextView() {
        if (barChart.data!!.dataSetCount == 0) {
            return
        }
        val barDataSet = barChart.data.dataSets[0]
        barDataSet.getEntryForIndex(barDataSet.entryCount - 1)?.apply {
            subChart_query_textView.text = formatToVolumeText(this)
        }
    }

    /**
     * Shows the newest row's date and prices once the candle chart has data.
     */
    private fun initCandleTextView() {
        if (candleChart.candleData.dataSetCount == 0) {
            return
        }
        indexKLineViewModel.getKLineDataList().value?.last()?.let {
            k_line_date_textView.text = formatToHighLightDateText(it.date)
            candle_value_textView.text = formatToHighLightText(it)
        }
    }

    /**
     * Builds one colored label per MA index; e.g. "5ma 123.45 " is 11 characters, so its color
     * span covers 0 to 11 and the next label starts at 11.
     */
    private fun getSpanStringBuilder(
        numIndexArray: List<Int>, numberArray: List<Int>, valueArray: List<String>,
        colorArray: List<Int>
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        var startLength = 0
        numIndexArray.forEach { index ->
            val maContent = "${numberArray[index]}ma ${valueArray[index]} "
            ssb.append(maContent)
            ssb.setSpan(
                ForegroundColorSpan(colorArray[index]),
                startLength,
                startLength + maContent.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            startLength += maContent.length
        }
        return ssb
    }

    private fun initCandleChart(chartData: List<MyKLineData>?) {
        // A null or empty list leaves the chart as it was.
        if (chartData.isNullOrEmpty()) return
        candleChart.clear()

        val combinedData = CombinedData() //數據整合
        //candleData
        val values = ArrayList<CandleEntry>()
        // Each candle's x is its row index, starting at kDataShowXMin.
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val data = chartData[i]
            // A row missing any price is skipped, leaving a gap at its x instead of shifting later
            // candles left.
            val openFloat: Float = data.openingPrice?.toFloat() ?: continue
            val highFloat: Float = data.ceilingPrice?.toFloat() ?: continue
            val lowFloat: Float = data.lowestPrice?.toFloat() ?: continue
            val closeFloat: Float = data.closePrice?.toFloat() ?: continue
            values.add(CandleEntry(i.toFloat(), highFloat, lowFloat, openFloat, closeFloat))
        }

        val candleDataSet = ChartMethod.getCandleData(values, "")
        //MaData
        // 2、 ma 取得
        val needRemoveShortMaNumIndex = arrayListOf<Int>()
        val needRemoveLongMaNumIndex = arrayListOf<Int>()

        val needRemoveShortMaDataSetNumIndex = arrayListOf<Int>() //需要刪除的MA DATA SET
        val needRemoveLongMaDataSetNumIndex = arrayListOf<Int>() //需要刪除的MA DATA SET

        // Short sets are appended before long sets, so long-set positions in this list follow all
        // the short ones.
        indexKLineViewModel.maLineDataSet = arrayListOf()
        val lineData = LineData()
        chartSetting.shortMaNumberIndexArray.forEach { index ->
            val num = chartSetting.shortMaNumberArray[index]

            val lineDataSet = ChartMethod.getIndexKMaLine(
                maDataCount = num, chartData = chartData
                ,
                color = chartSetting.shortMaColorArray[index],maxDisPlayCount = chartSetting.kDataShowMax
            )
            // Sets without entries are left out of the chart and their indices recorded for
            // removal from the setting.
            if (checkDataSetHasEntry(lineDataSet)) {
                indexKLineViewModel.maLineDataSet!!.add(lineDataSet)
                lineData.addDataSet(lineDataSet)
            } else {
                needRemoveShortMaNumIndex.add(index)
                needRemoveShortMaDataSetNumIndex.add(index)
            }
        }

        chartSetting.longMaNumberIndexArray.forEach { index ->

            val num = chartSetting.longMaNumberArray[index]
            val lineDataSet =
                 ChartMethod.getIndexKMaLine(
                    maDataCount = num,
                    chartData = chartData, color = chartSetting.longMaColorArray[index],maxDisPlayCount = chartSetting.kDataShowMax
                )

            if (checkDataSetHasEntry(lineDataSet)) {
                indexKLineViewModel.maLineDataSet!!.add(lineDataSet)
                lineData.addDataSet(lineDataSet)
            } else {
                needRemoveLongMaNumIndex.add(index)
                // The data-set index is offset by the short data-set count because long sets
                // follow the short ones; with no short sets, long index 2 maps to 2.
                needRemoveLongMaDataSetNumIndex.add(index + chartSetting.shortMaDataSetIndexArray.size)
            }
        }

        //需要把array remove
        val removeNumList = arrayListOf<Int>()
        // Kotlin's remove on a list of Int removes by value, so an empty set at index 2 removes
        // the value 2 from the index list and that set's period from the number list.
        needRemoveShortMaNumIndex.forEach { index ->
            removeNumList.add(chartSetting.shortMaNumberArray[index])
            chartSetting.shortMaNumberIndexArray.remove(index)
        }
        removeNumList.forEach {
            chartSetting.shortMaNumberArray.remove(it)
        }

        val removeLongNumList = arrayListOf<Int>()
        needRemoveLongMaNumIndex.forEach {
            removeLongNumList.add(chartSetting.longMaNumberArray[it])
            chartSetting.longMaNumberIndexArray.remove(it)
        }
        removeLongNumList.forEach {
            chartSetting.longMaNumberArray.remove(it)
        }

        needRemoveShortMaDataSetNumIndex.forEach {
            chartSetting.shortMaDataSetIndexArray.remove(it)
        }

        needRemoveLongMaDataSetNumIndex.forEach {
            chartSetting.longMaDataSetIndexArray.remove(it)
        }

        // Candles and MA lines share one CombinedData so they draw on the same axes.
        combinedData.setData(candleDataSet)
        combinedData.setData(lineData)
        candleChart.data = combinedData

        //Kline 準備
        gestureListener = MultiChartGestureListener()
        // A new listener per load; after the chart moves, its callback re-applies the stored
        // highlight touch so the readouts follow.
        gestureListener.setUpdateHighLightView {
            highLightLineView?.let { high ->
                high.getMLastMotion()?.apply {
                    updateHighLightLineView(this)
                }
            }
        }
        gestureListener.setSrcChart(candleChart)
        gestureListener.addDstCharts(barChart)
        candleChart.setOnChartGestureListener(gestureListener)

        // The library's own tap and drag highlights, double-tap zoom and Y scaling are off;
        // highlighting comes only from highLightLineView.
        candleChart.apply {
            extraTopOffset = 5f
            extraBottomOffset = 5f
            extraLeftOffset = 5f
            extraRightOffset = 0f
            setMinOffset(0f)
            description.isEnabled = false
            legend.isEnabled = false
            isScaleYEnabled = false
            isHighlightPerDragEnabled = false // 拖移不顯示十字
            setHighlightPerTapEnabled(false)
            isDoubleTapToZoomEnabled = false
        }

        candleChart.axisRight.apply {
            setDrawAxisLine(false)
            textSize = 11f
            maxWidth = chartLeftSpace
            minWidth = chartLeftSpace
            textColor = Color.WHITE
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            setDrawAxisLine(false)
        }

        candleChart.axisLeft.apply {
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
        }

        candleChart.xAxis.apply {
            // Half a unit of margin on each side keeps the edge candles whole; e.g. x from 0 with
            // 60 rows gives -0.5 to 59.5.
            axisMinimum = chartSetting.kDataShowXMin - 0.5f
            axisMaximum = chartData.size - 0.5f
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawGridLines(false)
        }

        // Zooming in can never show fewer than 30 candles.
        candleChart.setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_COUNT_WEEK.toFloat())

        // The factor uses integer division, so 60 / 30 gives 2 while 60 / 45 would give 1; the
        // total tick count and 1 are passed as the zoom center.
        candleChart.zoom((chartSetting.totalTickCount / chartSetting.visibleTicksCount).toFloat(), 1f, (chartSetting.totalTickCount).toFloat(), 1f)
        // The titles are filled after the new data is set so they show the newest values.
        initMATextView()
        initCandleTextView()
        candleChart.notifyDataSetChanged()
        candleChart.invalidate()

    }

    /**
     * Builds the volume bars on the same x values and margins as the candles so the two charts
     * stay aligned.
     */
    private fun initBarChart(chartData: List<MyKLineData>?) {
        if (chartData.isNullOrEmpty()) return
        barChart!!.clear()
        // 量
        val barEntries = ArrayList<BarEntry>()
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            barEntries.add(BarEntry(i.toFloat(), chartData[i].volume!!.toFloat()))
        }

        val barDataSet = ChartMethod.getBarData(
            barEntries, "", ColorCollection.TRADING_VOLUME_BAR_COLOR)

        val combinedData = CombinedData()
        combinedData.setData(barDataSet)
        barChart.data = combinedData
        barChart!!.apply {
            extraTopOffset = 5f
            extraBottomOffset = 5f
            extraLeftOffset = 5f
            extraRightOffset = 0f
            setMinOffset(0f)
            isHighlightPerDragEnabled = false // 拖移不顯示十字
            setHighlightPerTapEnabled(false)
            isDoubleTapToZoomEnabled = false
            description.isEnabled = false
            legend.isEnabled = false
            // Pinch zoom is off on the bar chart; its zoom level is set below to match the candle
            // chart.
            setScaleEnabled(false)
        }

        barChart.axisRight.apply {
            // Forces six evenly spaced labels from 0 to the top of the axis.
            setLabelCount(6, true)

            valueFormatter = MarketKChartYFormatter()
            textSize = 11f
            maxWidth = chartLeftSpace
            minWidth = chartLeftSpace
            textColor = Color.WHITE
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawAxisLine(false)
            axisMinimum = 0f
        }

        barChart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            axisMinimum = 0f
        }

        barChart.xAxis.apply {
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawGridLines(false)
            axisMinimum = chartSetting.kDataShowXMin - 0.5f
            axisMaximum = chartData.size - 0.5f
        }
        // Same minimum range and zoom as the candle chart, so both show the same weeks.
        barChart.setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_COUNT_WEEK.toFloat())
        barChart.zoom((chartSetting.totalTickCount / chartSetting.visibleTicksCount).toFloat(), 1f, (chartSetting.totalTickCount).toFloat(), 1f)

        initAmountTextView()
        barChart!!.notifyDataSetChanged()
        barChart!!.invalidate()
    }


    /**
     * Maps data-set indices to the view model's current MA sets; an empty index list gives an
     * empty list.
     */
    private fun getLineDataSets(indexArray: List<Int>): List<ILineDataSet> {
        if(indexArray.count() <= 0) return emptyList()

        val list = arrayListOf<ILineDataSet>()
        indexArray.forEach {
            list.add(indexKLineViewModel.maLineDataSet!![it])
        }
        return list
    }

    /**
     * Decides whether a new MA set is kept or dropped in initCandleChart.
     */
    private fun checkDataSetHasEntry(dataSet: ILineDataSet): Boolean {
        return dataSet.entryCount > 0
    }


    /**
     * Fakes a touch on the newest visible candle so the highlight appears without a long press;
     * returns false when the charts are not ready or no entry is found.
     */
    private fun canGetLastDataMotion():Boolean{
        if(!isChartSetFinish) return false
        if (candleChart.data.dataSetCount == 0) return false

        // Set before dispatching, so the faked down is treated as a long-press touch.
        isLongPressed = true
        val candleDataSet = candleChart.data.candleData.dataSets[0]
        // Converts the right edge's x value to an entry position and clamps it; e.g.
        // highestVisibleX 59.5 with x starting at 0 gives 59, and with 50 entries it is clamped to
        // 49.
        var index = Math.floor(candleChart.highestVisibleX.toDouble()).toInt()-chartSetting.kDataShowXMin.toInt()
        if (index >= candleDataSet.entryCount) index = candleDataSet.entryCount - 1

        candleDataSet.getEntryForIndex(index)?.apply {
            // Converts the entry's values to screen pixels on the left axis.
            val thisPixel = candleChart.getPixelForValues(x,y,candleChart.axisLeft.axisDependency)
            val motionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thisPixel.x.toFloat(), thisPixel.y.toFloat(), 0)
            // A down followed by a cancel draws the highlight at that point and ends the faked
            // touch.
            highLightLineView.dispatchTouchEvent(motionEvent)
            highLightLineView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, motionEvent.x, motionEvent.y, 0));
            return true
        } ?: return false
    }

    private class MarketKChartYFormatter : ValueFormatter() {

        /**
         * Shows volumes in millions with two decimals, e.g. 2,500,000 becomes "2.50M".
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return String.format(priceFormat,value / 1000000) + "M"
        }
    }
}
