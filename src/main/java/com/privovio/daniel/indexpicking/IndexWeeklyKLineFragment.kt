/*
 * Shows an index's weekly candlestick chart with moving-average lines above a volume bar chart,
 * plus a crosshair readout of date, price, MA and volume values. After the view is created it
 * shows a loading dialog, observes the view model's K-line list and error result, and requests
 * weekly data. Each list emission builds a fresh ChartSetting, builds the bar chart and then the
 * candle chart, scrolls both to the newest bar and dismisses the dialog. A switch and the
 * HighLightLineView drive the crosshair: after a long press or a switch turn-on, touches go
 * through controlTouch into updateHighLightLineView, and other touches go to the candle chart,
 * whose gesture listener has the bar chart as destination. The press flags, chart setting and
 * gesture listener live in the companion object, so every instance of this fragment shares them.
 */
package com.privovio.daniel.indexpicking

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.privovio.daniel.LoadingDialogFragment
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.indexpicking.recontructure.MyKLineData
import com.privovio.daniel.indexpicking.recontructure.model.IndexKLineViewModel
import com.privovio.daniel.module.ChartMethod
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.HighLightLineView
import com.privovio.daniel.moduleview.MultiChartGestureListener
import com.privovio.daniel.utils.formatToHighLightDateText
import com.privovio.daniel.utils.formatToHighLightKText
import com.privovio.daniel.utils.formatToHighLightText
import com.privovio.daniel.utils.formatToVolumeText
import com.privovio.daniel.utils.LogEventController
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.floor

class IndexWeeklyKLineFragment : OldBaseFragment() {
    /**
     * Each of these getters looks the view up again on every access through requireView(), so they
     * may only be read while the fragment's view exists; at any other time requireView() throws.
     */
    private val candleChart: CombinedChart get() = requireView().findViewById(R.id.candleChart)
    private val barChart: CombinedChart get() = requireView().findViewById(R.id.barChart)
    private val highLightLineView: HighLightLineView get() = requireView().findViewById(R.id.highLightLineView)
    private val candle_value_textView: TextView get() = requireView().findViewById(R.id.candle_value_textView)
    private val k_line_date_textView: TextView get() = requireView().findViewById(R.id.k_line_date_textView)
    private val long_ma_value_textView: TextView get() = requireView().findViewById(R.id.long_ma_value_textView)
    private val short_ma_value_textView: TextView get() = requireView().findViewById(R.id.short_ma_value_textView)
    private val line_dataSearch_switch: Switch get() = requireView().findViewById(R.id.line_dataSearch_switch)
    private val subChart_query_textView: TextView get() = requireView().findViewById(R.id.subChart_query_textView)


    companion object {
        // param
        private const val STOCK_ID = "stockId"
        private const val TIME_RANGE = "timeRange"
        private const val TAG = "IndexKLineFragment"
        // These press flags are companion state, shared by every instance. isLongPressed lets
        // controlTouch turn DOWN and MOVE into crosshair updates instead of chart drags.
        // isFirstPressed tells the switch listener whether a recorded touch may be replayed.
        // isTouchOnHighLight marks a touch in progress, so the switch listener does not inject a
        // touch of its own.
        var isLongPressed = false
        var isFirstPressed = false
        var isTouchOnHighLight = false

        // Puts the stock id and time range into the arguments bundle; the view model below reads
        // them back by the same keys.
        fun newInstance(stockId: String, timeRange: Int): Fragment = IndexWeeklyKLineFragment().apply {
            arguments = Bundle().apply {
                putString(STOCK_ID, stockId)
                putInt(TIME_RANGE, timeRange)
            }
        }

        //核心變數
        private const val INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK = 30
        private const val INDEX_DISPLAY_K_LINE_COUNT_WEEK = 30
        private const val INDEX_K_LINE_SHOW_COUNT_WEEK = 60

        private val INDEX_K_WEEK_LINE_LONG_MA = arrayListOf(5, 20, 60)
        private val INDEX_K_WEEK_LINE_SHORT_MA = ArrayList<Int>()
        private val INDEX_WEEK_LONG_MA_LINE_COLOR_LIST = arrayListOf(Color.parseColor("#57A5FF"), Color.parseColor("#FF8282"), Color.parseColor("#FF3789"))
        private val INDEX_WEEK_SHORT_MA_LINE_COLOR_LIST = arrayListOf(Color.parseColor("#57A5FF"), Color.parseColor("#FF8282"), Color.parseColor("#FF3789"))
        //圖表設定
        private var chartSetting = newChartSetting()

        /** A setting on copies of the MA lists, so a load that drops an MA leaves them whole for the next. */
        private fun newChartSetting() = ChartSetting(
            ArrayList(INDEX_K_WEEK_LINE_LONG_MA),
            ArrayList(INDEX_K_WEEK_LINE_SHORT_MA),
            INDEX_K_LINE_SHOW_COUNT_WEEK,
            INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK,
            INDEX_DISPLAY_K_LINE_COUNT_WEEK
        ).also {
            // Unlike the MA lists, the color lists are handed over by reference. A color is always
            // read at the same position as its MA period.
            it.longMaColorArray = INDEX_WEEK_LONG_MA_LINE_COLOR_LIST
            it.shortMaColorArray = INDEX_WEEK_SHORT_MA_LINE_COLOR_LIST
        }

        //多K線聯動
        var gestureListener = MultiChartGestureListener()
        // Two decimals for every MA value shown in the text views.
        const val priceFormat = "%.2f"
    }

    //viewModel
    private val indexKLineViewModel: IndexKLineViewModel by viewModel { parametersOf(arguments?.getString(STOCK_ID), arguments?.getInt(TIME_RANGE)) }
    /**
     * Used as both the minimum and the maximum right-axis width of both charts. This makes their
     * plot areas start and end at the same x, so each candle sits above its volume bar.
     */
    private val chartLeftSpace = 40F
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Becomes true only after a data emission has built both charts. The switch-off branch and
     * canGetLastDataMotion check it before they read chart data.
     */
    private var isChartSetFinish = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_k_line, container, false)
    /**
     * The listeners and the loading dialog are set up before the observers are registered and the
     * request is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        getKLineData()
    }

    /**
     * Replaces the companion gesture listener, which was given this fragment's charts, so a later
     * instance does not start with one tied to them.
     */
    override fun onDestroy() {
        loadingDialog = null
        gestureListener = MultiChartGestureListener()
        super.onDestroy()
    }

    private fun initializeView() {
        // Wires the switch and the crosshair callbacks, then shows the loading dialog in the child
        // fragment manager.
        setHighlightView()
        loadingDialog = LoadingDialogFragment.newInstance()
        // Dismissed in the kLineDataList observer once both charts are built, or when the request fails.
        loadingDialog?.show(childFragmentManager)
    }


    private fun getKLineData() {
        // Registers both observers with the view lifecycle. The request below is sized by the
        // kBaseDataCount of the setting that is current at call time.
        indexKLineViewModel.kLineDataList.observe(viewLifecycleOwner) { kDataList: List<MyKLineData> ->
            chartSetting = newChartSetting()
            // A fresh setting for each emission brings back any MA period that an earlier load
            // dropped. setLeftLimit has to run before the two builders, because they read
            // kDataShowXMin, kDataShowMax and the tick counts from the setting.
            chartSetting.setLeftLimit(kDataList.size)
            // The bar chart is built first, because initCandleChart then adds it as the
            // destination chart of the new gesture listener.
            initBarChart(kDataList)
            initCandleChart(kDataList)
            // After both charts are zoomed, each is scrolled to its largest x so the newest week
            // is in view.
            candleChart.moveViewToX(candleChart.xChartMax)
            barChart.moveViewToX(barChart.xChartMax)
            isChartSetFinish = true
            loadingDialog?.dismiss()
        }

        indexKLineViewModel.errorResult.observe(viewLifecycleOwner) {
            // On failure the charts stay as they are. The message is logged, a toast names the
            // failing API, and the dialog is closed.
            LogEventController.logEvent(TAG, it.throwable?.message.toString())
            Toast.makeText(requireContext(), "${it.api.getApiName()} 連線忙碌請稍後重試", Toast.LENGTH_LONG).show()
            loadingDialog?.dismiss()
        }
        indexKLineViewModel.getWeeklyKData(chartSetting.kBaseDataCount)
    }

    private fun setHighlightView() {
        line_dataSearch_switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Turning the switch on always makes the crosshair visible; the branches below
                // decide which touch positions it.
                highLightLineView.isNeedToShow = true
                // A touch on the crosshair is already in progress, and controlTouch turned the
                // switch on for it, so that touch positions the crosshair and nothing is injected.
                if (isTouchOnHighLight) {
                    return@setOnCheckedChangeListener
                }
                // A touch was recorded earlier, so it is replayed and then closed with a CANCEL at
                // the same point. The crosshair comes back from that stored point instead of a new
                // synthetic one.
                if (isFirstPressed && highLightLineView.touchEvent != null) {
                    val touchEvent = highLightLineView.touchEvent ?: return@setOnCheckedChangeListener
                    highLightLineView.dispatchTouchEvent(touchEvent)
                    highLightLineView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, touchEvent.x, touchEvent.y, 0))
                } else {
                    // On the first turn-on the crosshair is placed on the rightmost visible
                    // candle. If that fails because the charts are not built or are empty, the
                    // switch is set back off. That re-enters this listener in the else branch.
                    isFirstPressed = true
                    val isChange = canGetLastDataMotion()
                    if (!isChange) {
                        line_dataSearch_switch.isChecked = isChange
                    }
                }
            } else {
                // Turning off sets the text views back to the newest bar's values, but only once
                // the charts exist, and then hides the crosshair.
                if (isChartSetFinish) {
                    initCandleTextView()
                    initMATextView()
                    initAmountTextView()
                }
                highLightLineView.isNeedToShow = false
                highLightLineView.invalidate()
            }
        }

        highLightLineView.setDateTextIsMiddle(true)
        // A long press arms isLongPressed, so the touches that follow move the crosshair instead
        // of dragging the chart.
        highLightLineView.longPressCallBack = {
            isFirstPressed = true
            isLongPressed = true
        }

        // Every touch that the crosshair view passes on goes through controlTouch.
        highLightLineView.continueTouchCallBack = {
            controlTouch(it)
        }
    }

    private fun controlTouch(it: MotionEvent) {
        // Sends each touch either to the crosshair or to the candle chart, depending on
        // isLongPressed.
        when (it.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // This is set before the switch is checked below, so the switch listener returns
                // early instead of injecting another touch.
                isTouchOnHighLight = true
                // The size test is also true while the list is still null; only a loaded empty
                // list stops it.
                if (indexKLineViewModel.kLineDataList.value?.size != 0 && isLongPressed) {
                    // Recycles the previous copy and keeps a new one, because the passed event
                    // belongs to the caller. Later redraws reuse mLastMotion.
                    highLightLineView.mLastMotion?.recycle()
                    highLightLineView.mLastMotion = MotionEvent.obtain(it)
                    line_dataSearch_switch.isChecked = true
                    updateHighLightLineView(it)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling ends the crosshair drag; the crosshair stays where it was
                // last put.
                isTouchOnHighLight = false
                if (isLongPressed) {
                    isLongPressed = false
                }
            }
        }
        // Without a long press, the crosshair is redrawn at its last stored point, which keeps the
        // readouts in step as the chart moves. The event then goes to the candle chart for its own
        // drag and zoom handling.
        if (!isLongPressed) {
            if (highLightLineView.mLastMotion != null) {
                updateHighLightLineView(highLightLineView.mLastMotion!!)
            }
            candleChart.dispatchTouchEvent(it)
        }
    }

    /**
     * Candle x values are indices into the K-line list, so the touched entry's x picks the
     * matching record directly. For example, touching the candle at x = 45 reads kDataList[45].
     */
    private fun updateHighLightLineView(event: MotionEvent) {
        // Nothing changes while the crosshair is hidden, including redraws that the gesture
        // listener asks for with the stored motion.
        if (!highLightLineView.isNeedToShow) return
        highLightLineView.performCustomHighlight(candleChart, event)
        indexKLineViewModel.kLineDataList.value?.let { kDataList ->

            val x = candleChart.getEntryByTouchPoint(event.x, event.y)?.x ?: return@let
            val kData = kDataList[x.toInt()]
            kData?.let {
                k_line_date_textView.text = it.date.formatToHighLightDateText()
                highLightLineView.setDateText(it.date)
                highLightLineView.invalidate()
                // If no candle entry matches x, the date is already updated, but the price, MA and
                // volume texts keep their old values.
                val kEntry = candleChart.candleData.dataSets.firstOrNull()?.getEntryForXValue(x, Float.NaN) ?: return@let
                candle_value_textView.text = kEntry.formatToHighLightKText()

                val shortTextList = ArrayList<String>()
                // Each MA value is the entry at the candle's x in the matching MA line; a bar
                // where that line has no entry shows "-".
                chartSetting.shortMaNumberIndexArray.forEach { numberIndex ->
                    val maDataSet = indexKLineViewModel.maLineDataSet!![chartSetting.shortMaDataSetIndexArray[numberIndex]]
                    val maEntry = maDataSet.getEntriesForXValue(kEntry.x)
                    val text = if (maEntry.isNullOrEmpty()) "-"
                    else String.format(priceFormat, maEntry[0].y)
                    shortTextList.add(text)
                }

                // The spans take each period, value and color from the same setting position.
                long_ma_value_textView.text =  getSpanStringBuilder(chartSetting.shortMaNumberIndexArray,
                                                                     chartSetting.shortMaNumberArray,
                                                                     shortTextList,
                                                                     chartSetting.shortMaColorArray)

                val longTextList = ArrayList<String>()
                // The long MA periods use the same lookup.
                chartSetting.longMaNumberIndexArray.forEach { numberIndex ->
                    val maDataSet = indexKLineViewModel.maLineDataSet!![chartSetting.longMaDataSetIndexArray[numberIndex]]
                    val maEntry = maDataSet.getEntriesForXValue(kEntry.x)
                    val text = if (maEntry.isNullOrEmpty()) "-"
                            else String.format(priceFormat, maEntry[0].y)
                    longTextList.add(text)
                }

                short_ma_value_textView.text = getSpanStringBuilder(
                    chartSetting.longMaNumberIndexArray,
                    chartSetting.longMaNumberArray,
                    longTextList,
                    chartSetting.longMaColorArray
                )

                // This return leaves updateHighLightLineView as a whole, because the let blocks
                // are inlined. With no volume data set, the volume text keeps its value.
                if (barChart.data.dataSetCount == 0) return
                // The bar under the same touch point gives the volume readout. Both charts share
                // the x bounds and offsets, so the point lines up.
                val entry = barChart.getEntryByTouchPoint(event.x, event.y)
                subChart_query_textView.text = entry.formatToVolumeText()
            }
        }
    }


    private fun initMATextView() {
        // Fills the MA texts with the last entry of each MA line, which is its newest value. Empty
        // lines never reach maLineDataSet, so entryCount - 1 is at least 0.
        val shortTextList = ArrayList<String>()
        getLineDataSets(chartSetting.shortMaDataSetIndexArray).forEach {
            val entry = it.getEntryForIndex(it.entryCount - 1) ?: return@forEach
            val text =  String.format(priceFormat, entry.y)
            shortTextList.add(text)
        }

        val longTextList = ArrayList<String>()
        getLineDataSets(chartSetting.longMaDataSetIndexArray).forEach {
            val entry = it.getEntryForIndex(it.entryCount - 1) ?: return@forEach
            val text =  String.format(priceFormat, entry.y)
            longTextList.add(text)
        }
        long_ma_value_textView.text = getSpanStringBuilder(chartSetting.shortMaNumberIndexArray,
                                                            chartSetting.shortMaNumberArray,
                                                            shortTextList,
                                                            chartSetting.shortMaColorArray)

        short_ma_value_textView.text = getSpanStringBuilder(chartSetting.longMaNumberIndexArray,
                                                            chartSetting.longMaNumberArray,
                                                            longTextList,
                                                            chartSetting.longMaColorArray)
    }

    /**
     * Shows the newest bar's volume, or returns without change when the bar chart has no data set.
     */
    private fun initAmountTextView() {
        if (barChart.data.dataSetCount == 0) return
        val curBarSet = barChart.data.dataSets[0]
        curBarSet.let {
            val entry = it.getEntryForIndex(it.entryCount - 1) ?: return
            subChart_query_textView.text = entry.formatToVolumeText()
        }
    }

    /**
     * Sets the date and price texts back to the last K-line record, which is the readout shown
     * when no crosshair is placed.
     */
    private fun initCandleTextView() {
        if (candleChart.candleData.dataSetCount == 0) return
        indexKLineViewModel.kLineDataList.value?.last()?.let { kData ->
            k_line_date_textView.text = kData.date.formatToHighLightDateText()
            candle_value_textView.text = kData.formatToHighLightText()
        }
    }


    /**
     * Builds one colored run for each MA. For every position in numIndexArray it appends
     * "<period>ma <value> " and colors exactly that run. For example, periods 5 and 20 with the
     * values "101.20" and "99.80" give "5ma 101.20 " over 0 to 11 and "20ma 99.80 " over 11 to 22.
     */
    private fun getSpanStringBuilder(
        numIndexArray: List<Int>,
        numberArray: List<Int>,
        valueArray: List<String>,
        colorArray: List<Int>
    ): SpannableStringBuilder {
        val maText = SpannableStringBuilder()
        // Holds the text appended so far; its length is where the next span starts.
        var start = ""
        numIndexArray.forEach {
            val number = numberArray[it]
            val value = valueArray[it]
            val text = "${number}ma $value "

            maText.append(text)
            maText.setSpan(
                ForegroundColorSpan(colorArray[it]),
                start.length,
                start.length + text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            start += text
        }
        return maText
    }

    /**
     * Builds the candle series and the MA lines and sets up the chart. Every MA whose line came
     * out empty is removed from the setting, so later lookups only meet lines that exist.
     */
    private fun initCandleChart(chartData: List<MyKLineData>?) {
        if (chartData == null) return
        if (chartData.isEmpty()) return
        candleChart.clear()
        val combinedCandle = CombinedData()
        val entries = ArrayList<CandleEntry>()
        // Candles start at kDataShowXMin but keep their index in chartData as x, so x always maps
        // back to the list. A row that lacks any of the four prices is skipped, which leaves a gap
        // instead of shifting the later candles.
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val kData = chartData[i]
            val open = kData.openingPrice?.toFloat() ?: continue
            val high = kData.ceilingPrice?.toFloat() ?: continue
            val low = kData.lowestPrice?.toFloat() ?: continue
            val close = kData.closePrice?.toFloat() ?: continue
            val entry = CandleEntry(i.toFloat(), high, low, open, close)
            entries.add(entry)
        }
        val data = ChartMethod.getCandleData(entries, "")
        val noEntryShortMaIndexArray = ArrayList<Int>()
        val noEntryLongMaIndexArray = ArrayList<Int>()
        val noEntryShortDataSetIndexArray = ArrayList<Int>()
        val noEntryLongDataSetIndexArray = ArrayList<Int>()

        // maLineDataSet is rebuilt from empty and receives only lines with at least one entry,
        // short periods first and then long ones.
        indexKLineViewModel.maLineDataSet = ArrayList()
        val lineData = LineData()

        chartSetting.shortMaNumberIndexArray.forEach {
            val number = chartSetting.shortMaNumberArray[it]!!
            val lineColorPosition = chartSetting.shortMaColorArray[it]
            // Each line is given the full list, so records before kDataShowXMin are also available
            // to it.
            val dataSet = ChartMethod.getIndexKMaLine(
                number,
                chartData,
                lineColorPosition,
                chartSetting.kDataShowMax
            )
            if (checkDataSetHasEntry(dataSet)) {
                indexKLineViewModel.maLineDataSet!!.add(dataSet)
                lineData.addDataSet(dataSet)
            } else {
                noEntryShortMaIndexArray.add(it)
                noEntryShortDataSetIndexArray.add(it)
            }
        }

        chartSetting.longMaNumberIndexArray.forEach {
            val number = chartSetting.longMaNumberArray[it]!!
            val lineColorPosition = chartSetting.longMaColorArray[it]
            val dataSet = ChartMethod.getIndexKMaLine(
                number,
                chartData,
                lineColorPosition,
                chartSetting.kDataShowMax
            )
            if (checkDataSetHasEntry(dataSet)) {
                indexKLineViewModel.maLineDataSet!!.add(dataSet)
                lineData.addDataSet(dataSet)
            } else {
                noEntryLongMaIndexArray.add(it)
                // The position is offset by the size of shortMaDataSetIndexArray before it is
                // removed from longMaDataSetIndexArray below.
                noEntryLongDataSetIndexArray.add(chartSetting.shortMaDataSetIndexArray.size + it)
            }
        }

        // DataSet 沒資料就從 setting index array 刪除
        val shortNumberArrayRemoveList: MutableList<Int> = ArrayList()
        // On a MutableList<Int>, remove with an Int removes that value, not that position. So the
        // index arrays lose the entry equal to it, and the number arrays lose the period. For
        // example, an empty 60 line at position 2 removes 2 from longMaNumberIndexArray and 60
        // from longMaNumberArray.
        noEntryShortMaIndexArray.forEach {
            val number = chartSetting.shortMaNumberArray[it]!!
            chartSetting.shortMaNumberIndexArray.remove(it)
            shortNumberArrayRemoveList.add(number)
        }
        // The periods are removed after the loop, because the loop still reads shortMaNumberArray
        // by position.
        shortNumberArrayRemoveList.forEach(chartSetting.shortMaNumberArray::remove)
        val longNumberArrayRemoveList: MutableList<Int> = ArrayList()
        noEntryLongMaIndexArray.forEach {
            val number = chartSetting.longMaNumberArray[it]!!
            chartSetting.longMaNumberIndexArray.remove(it)
            longNumberArrayRemoveList.add(number)
        }
        longNumberArrayRemoveList.forEach(chartSetting.longMaNumberArray::remove)
        noEntryShortDataSetIndexArray.forEach(chartSetting.shortMaDataSetIndexArray::remove)
        noEntryLongDataSetIndexArray.forEach(chartSetting.longMaDataSetIndexArray::remove)

        // Candles and MA lines go into one CombinedData, so they share the candle chart's axes.
        combinedCandle.setData(data)
        combinedCandle.setData(lineData)
        candleChart.data = combinedCandle

        //Candle
        gestureListener = MultiChartGestureListener()
        // A new listener for each build has this candle chart as source and the bar chart as
        // destination. Its callback redraws the crosshair from the stored last motion.
        gestureListener.updateHighLightView = {
            highLightLineView?.let {
                highLightLineView.mLastMotion?.let {
                    updateHighLightLineView(it)
                }
            }
        }
        gestureListener.setSrcChart(candleChart)
        gestureListener.addDstCharts(barChart)
        candleChart.apply {
            //CoombinChart 因為可能出現Candle超出頂頭，所以必須要給Top補值才可以顯示超出的資料
            onChartGestureListener = gestureListener
            setExtraOffsets(5f, 5f, 0f, 5f)
            minOffset = 0F
            description.isEnabled = false
            legend.isEnabled = false
            // Only x can be scaled, and tap and drag highlighting are off, because the
            // HighLightLineView draws the crosshair instead.
            isScaleYEnabled = false
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isDoubleTapToZoomEnabled = false
        }

        // The right axis carries the price labels at the shared fixed width.
        candleChart.axisRight.apply {
            setDrawAxisLine(false)
            textSize = 11F
            maxWidth = chartLeftSpace
            minWidth = chartLeftSpace
            textColor = Color.WHITE
            //外顯線在主圖右側顯示設定
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            setDrawAxisLine(false)
        }

        candleChart.axisLeft.apply {
            setDrawLabels(false)
            setDrawGridLines(false)
            setDrawAxisLine(false)
        }

        val xAxis = candleChart.xAxis
        xAxis.apply {
            // The bounds reach half a unit past the first and last x, so the edge candles are
            // drawn whole. For example, kDataShowXMin 30 and 90 records give 29.5 to 89.5. The bar
            // chart uses the same bounds.
            axisMinimum = chartSetting.kDataShowXMin - 0.5f
            axisMaximum = chartData.size - 0.5f
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawGridLines(false)
        }


        // Zooming in past 30 bars is not allowed. The starting zoom is totalTickCount over
        // visibleTicksCount, and the bar chart repeats it.
        candleChart.setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK.toFloat())
        candleChart.zoom((chartSetting.totalTickCount / chartSetting.visibleTicksCount).toFloat(),
                         1F,
                         chartSetting.totalTickCount.toFloat(),
                         1F)
        // Once the chart is built, the readouts show the newest values.
        initMATextView()
        initCandleTextView()
        candleChart.run {
            notifyDataSetChanged()
            invalidate()
        }
    }


    /**
     * Builds one volume bar per record from kDataShowXMin, with x equal to the record's list
     * index, so each bar sits under its candle.
     */
    private fun initBarChart(chartData: List<MyKLineData>?) {
        if (chartData == null) return
        if (chartData.isEmpty()) return
        barChart.clear()
        val entries = ArrayList<BarEntry>()
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val kData = chartData[i]
            val volume = kData.volume!!.toFloat()
            val entry = BarEntry(i.toFloat(), volume)
            entries.add(entry)
        }
        val barDataSet = ChartMethod.getBarData(entries, "", ColorCollection.TRADING_VOLUME_BAR_COLOR)
        barChart.data = CombinedData().also { it.setData(barDataSet) }
        barChart.setExtraOffsets(5f, 5f, 0f, 5f)
        barChart.minOffset = 0f
        barChart.run {
            isHighlightPerDragEnabled = false
            isHighlightPerTapEnabled = false
            isDoubleTapToZoomEnabled = false
            description.isEnabled = false
            legend.isEnabled = false
            // Scaling is off here; the bar chart is a destination of the candle chart's gesture
            // listener.
            isScaleEnabled = false
        }

        // 右軸
        barChart.axisRight.apply {
            // Six evenly spaced labels starting from 0, shown in millions.
            setLabelCount(6, true)
            valueFormatter = MarketKChartYFormatter()
            textSize = 11F
            maxWidth = chartLeftSpace
            minWidth = chartLeftSpace
            textColor = Color.WHITE
            setDrawLabels(true)
            setDrawGridLines(true)
            setDrawAxisLine(false)
            axisMinimum = 0F
        }

        // 左軸
        barChart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            axisMinimum = 0F
        }

        //底下Ｘ軸
        barChart.xAxis.apply {
            setDrawAxisLine(false)
            setDrawLabels(false)
            setDrawGridLines(false)
            axisMinimum = chartSetting.kDataShowXMin - 0.5f
            axisMaximum = chartData.size - 0.5f
        }

        barChart.setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_MIN_COUNT_WEEK.toFloat())
        barChart.zoom((chartSetting.totalTickCount / chartSetting.visibleTicksCount).toFloat(),
            1F,
            chartSetting.totalTickCount.toFloat(),
            1F
        )

        initAmountTextView()
        barChart.run {
            notifyDataSetChanged()
            invalidate()
        }
    }

    /**
     * Divides by one million and keeps two decimals; for example, 2,500,000 becomes "2.50M".
     */
    private class MarketKChartYFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String = "${String.format("%.2f", value / 1000000)}M"
    }

    /**
     * 取得LineDataSet
     */
    private fun getLineDataSets(indexArray: List<Int>): List<ILineDataSet> {
        if (indexArray.size <= 0) return ArrayList()
        val dataSets: MutableList<ILineDataSet> = ArrayList()
        // Reads the indices straight from maLineDataSet, so they have to point at lines that are
        // still there after the empty ones are dropped.
        indexArray.forEach {
            val dataSet = indexKLineViewModel.maLineDataSet!![it]
            dataSets.add(dataSet)
        }
        return dataSets
    }

    private fun checkDataSetHasEntry(dataSet: ILineDataSet): Boolean = dataSet.entryCount > 0

    /**
     * Places the crosshair on the rightmost visible candle by sending a synthetic DOWN and then a
     * CANCEL to the HighLightLineView, and reports whether that was possible.
     */
    private fun canGetLastDataMotion() : Boolean  {
        if (!isChartSetFinish) return false
        if (candleChart.data.dataSetCount == 0) return false
        // Armed before the synthetic events, because controlTouch only moves the crosshair while
        // isLongPressed is true and clears it on CANCEL.
        isLongPressed = true
        val curCandleSet = candleChart.data.candleData.dataSets[0]
        // The rightmost visible x minus the first candle's x gives a data set position, which is
        // clamped to the last entry. For example, highestVisibleX 89.7 and kDataShowXMin 30 give
        // 59, which becomes 49 if the set has only 50 entries.
        val xValue = floor(candleChart.highestVisibleX).toInt() - chartSetting.kDataShowXMin.toInt()
        var entryCount = xValue
        if (xValue >= curCandleSet.entryCount) {
            entryCount = curCandleSet.entryCount - 1
        }
        val entry = curCandleSet.getEntryForIndex(entryCount) ?: return false
        // Turns the entry's x and y into pixels, using the left axis's dependency, to place the
        // synthetic touch.
        val touchPoint = candleChart.getPixelForValues(entry.x, entry.y, candleChart.axisLeft.axisDependency)

        val motionEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, touchPoint.x.toFloat(), touchPoint.y.toFloat(), 0)
        highLightLineView.dispatchTouchEvent(motionEvent)
        highLightLineView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, motionEvent.x, motionEvent.y, 0))
        return true
    }

}
