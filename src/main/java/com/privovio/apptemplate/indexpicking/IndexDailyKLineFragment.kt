/*
 * Shows an index's daily K-line screen: a candle chart with moving-average lines above a volume
 * bar chart, both filled from IndexKLineViewModel and then patched in place as live ticks arrive.
 * onViewCreated wires the highlight switch and overlay callbacks first. It then registers the
 * history observer that builds both charts and fires the request, and finally the live-update
 * observers, which do nothing until the first build sets isChartSetFinish. The candle chart is the
 * gesture source and drags the bar chart along. HighLightLineView draws the crosshair, and every
 * highlight path writes the date, candle, MA and volume text views for the touched x. Touch flags
 * and chartSetting live in the companion object, so every instance of this fragment shares them.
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
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.indexpicking.recontructure.MyKLineData
import com.privovio.apptemplate.indexpicking.recontructure.model.IndexKLineViewModel
import com.privovio.apptemplate.moduleview.HighLightLineView
import com.privovio.apptemplate.moduleview.MultiChartGestureListener
import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.model.variable.AppSetting
import com.privovio.module.ChartMethod
import com.privovio.module.ColorCollection
import com.privovio.utils.LogEventController
import com.privovio.utils.formatToHighLightDateText
import com.privovio.utils.formatToHighLightKText
import com.privovio.utils.formatToHighLightText
import com.privovio.utils.formatToVolumeText
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointD

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 類股日 K
 */
class IndexDailyKLineFragment : OldBaseFragment(), OnReceiveIndexTickData {

    /**
     * The Koin view model is created lazily on first access, with the stock id and time range read
     * back from the arguments that newInstance stores; Bundle.getInt yields 0 when the key is
     * missing.
     */
    private val indexKLineViewModel: IndexKLineViewModel by viewModel {
        parametersOf(
            arguments?.getString(STOCK_ID),
            arguments?.getInt(TIME_RANGE)
        )
    }

    companion object {
        /**
         * Stores both values under the same keys that the view model factory and onCreateView read
         * back, so the fragment must be built through this method for those reads to find
         * anything.
         */
        fun newInstance(stockId: String, timeRange: Int): Fragment {
            return IndexDailyKLineFragment().apply {
                arguments = Bundle().apply {
                    putString(STOCK_ID, stockId)
                    putInt(TIME_RANGE, timeRange)
                }
            }
        }

        private const val STOCK_ID = "stockId"
        private const val TIME_RANGE = "timeRange"

        /**
         * The three day counts go to ChartSetting in this order; the 30 is also passed straight to
         * setVisibleXRangeMinimum, so neither chart can be zoomed in to fewer than 30 bars.
         */
        private const val INDEX_K_LINE_SHOW_COUNT_DAY = 250
        private const val INDEX_DISPLAY_K_LINE_COUNT_DAY = 60
        private const val INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY = 30

        //最初次進入類股整體 短期ma 對應的index
        private val INDEX_K_DAY_LINE_SHORT_MA = arrayListOf(5, 20, 60)
        //最初次進入類股整體 長期ma 對應的index
        private val INDEX_K_DAY_LINE_LONG_MA = arrayListOf<Int>()
        /**
         * Set as the short MA colors below; getSpanStringBuilder picks a color with the same index
         * it uses for the period, so each color list needs at least as many entries as there are
         * periods.
         */
        private val INDEX_DAY_SHORT_MA_LINE_COLOR_LIST =arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )
        private val INDEX_DAY_LONG_MA_LINE_COLOR_LIST =arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )
        /**
         * True while a finger is down or moving on the highlight overlay, as set in controlTouch;
         * the switch listener checks it so that turning the switch on from a touch does not also
         * synthesize a touch.
         */
        private var isTouchOnHighLight = false
        private const val LABEL_INDEX_DAILY_K = "indexDailyK"
        /**
         * One settings object shared by all instances; setLeftLimit mutates it on each data load,
         * and both chart builders, the MA text and canGetLastDataMotion read the first shown x
         * from it.
         */
        private var chartSetting = ChartSetting(
            INDEX_K_DAY_LINE_LONG_MA,
            INDEX_K_DAY_LINE_SHORT_MA,
            INDEX_K_LINE_SHOW_COUNT_DAY,
            INDEX_DISPLAY_K_LINE_COUNT_DAY,
            INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY
        ).apply {
            setShortMaColorArray(INDEX_DAY_SHORT_MA_LINE_COLOR_LIST)
            setLongMaColorArray(INDEX_DAY_LONG_MA_LINE_COLOR_LIST)
        }
        private const val TAG = "IndexDailyKLineFragment"
        //MA 格式 字串格式
        private const val priceFormat = "%.2f"
        /**
         * Becomes true on the first switch turn-on or on a long press; after that, turning the
         * switch on replays the overlay's stored touch instead of synthesizing one at the newest
         * visible candle.
         */
        private var isFirstPressed = false
        /**
         * While true, controlTouch hands down and move events to the crosshair instead of the
         * chart; canGetLastDataMotion and the long-press callback set it, and an up or cancel
         * clears it.
         */
        private var isLongPressed = false //是否已經執行過長按
    }

    /**
     * One listener per fragment, replaced on each call to initCandleChart so it holds only the
     * current charts.
     */
    private var gestureListener = MultiChartGestureListener()

    /**
     * Stays false until the first history list has built both charts; the live-tick observers and
     * canGetLastDataMotion bail out while it is false, because they index into chart data sets
     * that do not exist yet.
     */
    private var isChartSetFinish: Boolean = false
    /**
     * Used as both the minimum and maximum width of the right axis on both charts, so the plot
     * areas start and end at the same pixel and each bar sits under its candle.
     */
    private val chartLeftSpace = 40f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setInitValue(arguments?.getString(STOCK_ID), arguments?.getInt(TIME_RANGE))
        return inflater.inflate(R.layout.fragment_k_line, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initializeView only wires listeners, while setObservation both registers the history
        // observer and fires the request, so the charts are built asynchronously once the list
        // arrives.
        initializeView()
        setObservation()
        setDynamicChartObservation()
    }

    private fun setInitValue(stockId: String?, timeRange: Int?) {
        if (stockId != null && timeRange != null) {
        }
    }

    private fun initializeView() {
        setHighlightView()
    }

    private fun setObservation() {
        // Shows a loading overlay on the root layout before the request is made.
        LoadingView(
            requireContext(),
            requireView().findViewById<ConstraintLayout>(R.id.k_line_root_layout)
        ).show()
        indexKLineViewModel.kLineDataList.observe(viewLifecycleOwner, Observer {
            // Must run before either chart builder, since both start their entries at the first
            // shown x that ChartSetting derives from this size.
            chartSetting.setLeftLimit(it.size)
            initBarChart(it)
            initCandleChart(it)
            // After both charts are zoomed, each is scrolled to its own xChartMax so the newest
            // bars sit at the right edge and the two charts start aligned.
            requireView().findViewById<CombinedChart>(R.id.candleChart).moveViewToX(requireView().findViewById<CombinedChart>(R.id.candleChart).xChartMax)
            requireView().findViewById<CombinedChart>(R.id.barChart).moveViewToX(requireView().findViewById<CombinedChart>(R.id.barChart).xChartMax)
            // Set last, so live ticks that arrive during the build are dropped rather than applied
            // to half-built data.
            isChartSetFinish = true
        })

        indexKLineViewModel.errorResult.observe(viewLifecycleOwner, Observer {
            // With no throwable the logged text is the string "null".
            LogEventController.logEvent(TAG,it.throwable?.message.toString())
            Toast.makeText(
                requireContext(),
                "${it.api.apiName} 連線忙碌請稍後重試",
                Toast.LENGTH_LONG
            ).show()
        })
        // Asks for as many bars as ChartSetting's base data count, sending the app id and the
        // stored member id and token; the result arrives through kLineDataList above.
        indexKLineViewModel.getDailyKDynamic(
            chartSetting.getKBaseDataCount(),
            MemberApiParam(
                AppSetting.APP_ID.value,
                LoginLibrarySharedPreferenceManager.getInstance(requireContext()).getMemberGuid(),
                LoginLibrarySharedPreferenceManager.getInstance(requireContext()).getAuthToken()
            )
        )
    }

    /**
     * 類股日 K
     * @param chartData ArrayList<MyKLineData>?
     */
    private fun initCandleChart(chartData: ArrayList<MyKLineData>?) {
        // A null or empty list leaves the current chart as it is.
        if (chartData.isNullOrEmpty())
            return
        // Clears the old data so that a re-emitted list rebuilds the chart from scratch.
        requireView().findViewById<CombinedChart>(R.id.candleChart).clear()

        val dataClusters = CombinedData()
        // Each entry's x is its position in the full list, starting at the first shown x, so
        // entry.x can later index kLineDataList directly.
        ArrayList<CandleEntry>().run {
            (chartSetting.getKDataShowXMin().toInt() until chartData.size).forEach { index ->
                val tmpData = chartData[index]
                // A row missing any of the four prices gets no candle, which leaves a gap at that
                // x.
                tmpData.openingPrice?.toFloat()?.let { openingPrice ->
                    tmpData.ceilingPrice?.toFloat()?.let { ceilingPrice ->
                        tmpData.lowestPrice?.toFloat()?.let { lowestPrice ->
                            tmpData.closePrice?.toFloat()?.let { closePrice ->
                                add(
                                    CandleEntry(
                                        index.toFloat(), ceilingPrice,
                                        lowestPrice,
                                        openingPrice, closePrice
                                    )
                                )
                            }
                        }
                    }
                }
            }
            val candleData = ChartMethod.getCandleData(this, LABEL_INDEX_DAILY_K)
            // The moving-average lines are built by the view model from the same settings and
            // drawn over the candles in one CombinedData.
            val lineData = indexKLineViewModel.getMaLine(chartSetting)

            dataClusters.setData(candleData)
            dataClusters.setData(lineData)

            requireView().findViewById<CombinedChart>(R.id.candleChart).data = dataClusters
            gestureListener = MultiChartGestureListener()
            // After each chart gesture, the highlight is redrawn at the overlay's last stored
            // motion, so the crosshair text follows a pan or zoom.
            gestureListener.setUpdateHighLightView {

                if (requireView().findViewById<HighLightLineView>(R.id.highLightLineView) != null
                    && requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion != null
                ) {
                    updateHighLightLineView(requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion ?: throw NullPointerException())
                }
            }
            /**
             * 初始化設定chart設定內容
             */
            gestureListener.setSrcChart(requireView().findViewById<CombinedChart>(R.id.candleChart))
            // Pans and zooms on the candle chart are copied to the bar chart, which has its own
            // scaling turned off.
            gestureListener.addDstCharts(
                requireView().findViewById<CombinedChart>(R.id.barChart)
            )
            requireView().findViewById<CombinedChart>(R.id.candleChart).onChartGestureListener =
                gestureListener
            requireView().findViewById<CombinedChart>(R.id.candleChart).apply {
                setExtraOffsets(5f, 5f, 0f, 5f)
                minOffset = 0f
                description.isEnabled = false
                legend.isEnabled = false
                // Only horizontal zoom is allowed; tap and drag highlighting is off because
                // HighLightLineView draws the crosshair instead.
                isScaleYEnabled = false
                isHighlightPerDragEnabled = false
                isHighlightPerTapEnabled = false
                isDoubleTapToZoomEnabled = false
                axisRight.apply {
                    setDrawAxisLine(false)
                    textSize = 11f
                    maxWidth = chartLeftSpace
                    minWidth = chartLeftSpace
                    textColor = Color.WHITE
                    position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                    setDrawAxisLine(false)
                }
                axisLeft.apply {
                    setDrawLabels(false)
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                }
                xAxis.apply {
                    // Half a unit of padding on each side centers every candle in its slot; with
                    // first shown x 0 and 250 rows, the axis runs from -0.5 to 249.5. The bar
                    // chart uses the same limits so the two x axes match.
                    axisMinimum = chartSetting.getKDataShowXMin() - 0.5f
                    axisMaximum = chartData.size.toFloat() - 0.5f
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    setDrawGridLines(false)
                }

                setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY.toFloat())

                // Zooms x by the total tick count over the visible tick count; if ChartSetting
                // reports 250 total and 60 visible, the chart opens about four times zoomed in.
                zoom(chartSetting.getTotalTickCount() / chartSetting.getVisibleTicksCount(), 1f, chartSetting.getTotalTickCount(), 1f)
                // Fills the MA and candle text with the newest values; both read the chart data
                // set just above.
                initMATextView()
                initCandleTextView()
                notifyDataSetChanged()
                invalidate()
            }
        }
    }

    /**
     * Builds the volume chart over the same x range as the candle chart, one bar per row from the
     * first shown x. Every such row must have totalVolume, since a missing one throws and aborts
     * the build.
     */
    private fun initBarChart(chartData: ArrayList<MyKLineData>?) {
        if (chartData.isNullOrEmpty())
            return
        requireView().findViewById<CombinedChart>(R.id.barChart).clear()
        val barEntries = ArrayList<BarEntry>().apply {
            (chartSetting.getKDataShowXMin().toInt() until chartData.size).forEach { index ->
                val totalVolume = chartData[index].totalVolume?.toFloat()
                    ?: throw  NullPointerException()
                add(BarEntry(index.toFloat(), totalVolume))
            }

            // ChartMethod wraps the entries in a data set with an empty label and the
            // trading-volume color.
            val barDataSet = ChartMethod.getBarData(
                this,
                "",
                ColorCollection.TRADING_VOLUME_BAR_COLOR
            )
            val bulkData = CombinedData().apply {
                setData(barDataSet)
            }

            requireView().findViewById<CombinedChart>(R.id.barChart).data = bulkData
            requireView().findViewById<CombinedChart>(R.id.barChart).apply {
                setExtraOffsets(5f, 5f, 0f, 5f)
                minOffset = 0f
                isHighlightPerDragEnabled = false
                isHighlightPerTapEnabled = false
                isDoubleTapToZoomEnabled = false
                description.isEnabled = false
                legend.isEnabled = false
                // The user cannot scale this chart directly; it moves only as a follower of the
                // candle chart's gesture listener.
                isScaleEnabled = false
                axisRight.apply {
                    // Forces six evenly spaced labels from zero, each shown in millions by
                    // MarketKChartYFormatter.
                    setLabelCount(6, true)
                    valueFormatter = MarketKChartYFormatter() as ValueFormatter
                    textSize = 11f
                    maxWidth = chartLeftSpace
                    minWidth = chartLeftSpace
                    textColor = Color.WHITE
                    setDrawLabels(true)
                    setDrawGridLines(true)
                    setDrawAxisLine(false)
                    axisMinimum = 0f
                }
                axisLeft.apply {
                    setDrawAxisLine(false)
                    setDrawGridLines(false)
                    setDrawLabels(false)
                    axisMinimum = 0f
                }
                xAxis.apply {
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    setDrawGridLines(false)
                    axisMinimum = chartSetting.getKDataShowXMin() - 0.5f
                    axisMaximum = chartData.size.toFloat() - 0.5f
                }

                setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY.toFloat())

                zoom(chartSetting.getTotalTickCount() / chartSetting.getVisibleTicksCount(), 1f, chartSetting.getTotalTickCount(), 1f)
                // Shows the newest bar's volume in the query text.
                initAmountTextView()
                notifyDataSetChanged()
                invalidate()
            }
        }
    }

    /**
     * Each live tick arrives as a single entry for today's x. Each observer either stretches the
     * axis when the market is closed, or replaces or appends today's entry and redraws.
     */
    private fun setDynamicChartObservation() {
        indexKLineViewModel.dynamicCandleEntry.observe(viewLifecycleOwner, Observer { entry ->
            if (!isChartSetFinish)
                return@Observer
            // An unknown market state counts as closed. A closed market only widens the axis to
            // size + 0.5, one slot past the initial size - 0.5, and leaves the entries alone; with
            // 250 rows the limit becomes 250.5.
            if (indexKLineViewModel.isMarketClosed.value ?: true) {
                requireView().findViewById<CombinedChart>(R.id.candleChart).xAxis.axisMaximum =
                        indexKLineViewModel.kLineDataList.value?.size?.plus(0.5f)?.toFloat()
                            ?: throw  NullPointerException()
                return@Observer
            }
            // Keeps the newest entry in the last slot: an entry at x 250 sets the limit to 250.5.
            requireView().findViewById<CombinedChart>(R.id.candleChart).xAxis.axisMaximum =
                entry.x + 0.5f
            val candleDataSet = requireView().findViewById<CombinedChart>(R.id.candleChart).data
                .candleData.getDataSetByIndex(0)

            // Once today's entry has been added, the old one at this x is removed first, so
            // repeated ticks replace one candle instead of stacking. Otherwise the view model
            // records the first live candle and it is appended.
            if (indexKLineViewModel.isDynamicDataAdd()) {

                candleDataSet.removeEntryByXValue(entry.x)
                candleDataSet.addEntry(entry)
            } else {
                indexKLineViewModel.saveDynamicK()
                candleDataSet.addEntry(entry)
            }


            // The moving averages are recomputed from the history list; with no history the lines
            // keep their current points.
            val historyData = indexKLineViewModel.kLineDataList.value ?: arrayListOf()

            //璃線動態
            if (historyData.size > 0) {
                //動態長ma
                chartSetting.getLongMaNumberArray().forEach { number ->
                    val dynamicMaEntry = ChartMethod.getDynamicMaEntry(number, historyData)
                    if (dynamicMaEntry != null) {
                        // Looked up by label with case ignored, so the MA data sets must be
                        // labelled "<period>MA", such as "5MA".
                        val dataSet =
                            requireView().findViewById<CombinedChart>(R.id.candleChart).data.lineData.getDataSetByLabel(
                                "${number}MA",
                                true
                            )
                        // Same replace-by-x step as the candle, so today's MA point moves with
                        // each tick.
                        dataSet.apply {
                            removeEntryByXValue(dynamicMaEntry.x)
                            addEntry(dynamicMaEntry)
                        }
                    }
                }
                //動態短ma
                chartSetting.getShortMaNumberArray().forEach { number ->
                    val dynamicMaEntry = ChartMethod.getDynamicMaEntry(number, historyData)
                    if (dynamicMaEntry != null) {
                        val dataSet =
                            requireView().findViewById<CombinedChart>(R.id.candleChart).data.lineData.getDataSetByLabel(
                                "${number}MA",
                                true
                            )
                        dataSet.apply {
                            removeEntryByXValue(dynamicMaEntry.x)
                            addEntry(dynamicMaEntry)
                        }
                    }
                }
            }

            requireView().findViewById<CombinedChart>(R.id.candleChart).notifyDataSetChanged()
            requireView().findViewById<CombinedChart>(R.id.candleChart).invalidate()
            // Refreshes the text for the overlay's stored touch, because the values under it may
            // have changed.
            updateHighLightLineView()
        })

        indexKLineViewModel.dynamicBarEntry.observe(viewLifecycleOwner, Observer { entry ->
            if (!isChartSetFinish)
                return@Observer
            if (indexKLineViewModel.isMarketClosed.value ?: true) {
                requireView().findViewById<CombinedChart>(R.id.barChart).xAxis.axisMaximum =
                    indexKLineViewModel.kLineDataList.value?.size?.plus(0.5f)?.toFloat()
                        ?: throw NullPointerException()
                return@Observer
            }
            requireView().findViewById<CombinedChart>(R.id.barChart).xAxis.axisMaximum =
                entry.x + 0.5f
            val barDataSet = requireView().findViewById<CombinedChart>(R.id.barChart).data
                .barData.getDataSetByIndex(0)

            // Unlike the candle observer, neither branch here calls saveDynamicK; the choice rests
            // on the view model's state alone.
            if (indexKLineViewModel.isDynamicDataAdd()) {
                barDataSet.removeEntryByXValue(entry.x)
                barDataSet.addEntry(entry)
            } else {
                barDataSet.addEntry(entry)
            }

            requireView().findViewById<CombinedChart>(R.id.barChart).apply {
                notifyDataSetChanged()
                invalidate()
            }
        })
    }

    /**
     * Wires the query switch and the overlay callbacks. The switch shows or hides the crosshair
     * and, when turned on without a finger on the overlay, places it either at the stored touch or
     * at the newest visible candle.
     */
    private fun setHighlightView() {
        //開關事件
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setNeedToShow(true)
                // A touch is already driving the overlay, and this return stops the listener from
                // also synthesizing a touch.
                if (isTouchOnHighLight)
                    return@setOnCheckedChangeListener
                // On the first turn-on there is no stored touch, so one is synthesized at the
                // newest visible candle. If that fails, the switch is turned back off, which runs
                // the off branch of this same listener.
                if (!isFirstPressed) {
                    isFirstPressed = true
                    val canGetLastMotion = canGetLastDataMotion()
                    if (!canGetLastMotion) {
                        requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked = canGetLastMotion
                    }
                } else {
                    // Later turn-ons replay the overlay's stored touch as two synthesized events
                    // at the same point, so the crosshair reappears where it was.
                    val touchEvent = requireView().findViewById<HighLightLineView>(R.id.highLightLineView).touchEvent
                    if (touchEvent != null) {
                        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).dispatchTouchEvent(touchEvent)
                        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).dispatchTouchEvent(
                            MotionEvent.obtain(0, 0, 3, touchEvent.x, touchEvent.y, 0))
                    } else {
                        val canGetLastMotion = canGetLastDataMotion()
                        if (!canGetLastMotion) {
                            requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked = canGetLastMotion
                        }
                    }
                }
            } else {
                // Turning off restores the newest values in all text views, but only once the
                // candle chart has data, because those helpers read its data sets.
                if (requireView().findViewById<CombinedChart>(R.id.candleChart).data != null) {
                    initCandleTextView()
                    initMATextView()
                    initAmountTextView()
                }
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setNeedToShow(false)
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).invalidate()
            }
        }
        //儀表板資訊
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setDateTextIsMiddle(true)
        // A long press on the overlay sets both flags, so later moves go to the crosshair and
        // later turn-ons replay the stored touch.
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setLongPressCallBack {
            isFirstPressed = true
            isLongPressed = true
        }
        // Every further touch on the overlay is routed through controlTouch.
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setContinueTouchCallBack {
            controlTouch(it)
        }
    }

    /**
     * Splits overlay touches. After a long press, down and move update the crosshair; otherwise
     * the event is passed to the candle chart so it pans, and the same happens for the up that
     * ends a long press.
     */
    private fun controlTouch(event: MotionEvent) {
        when (event.action) {
            // Up or cancel ends the touch and the long-press mode; because isLongPressed is then
            // false, the check below also forwards this up event to the chart.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isTouchOnHighLight = false
                if (isLongPressed) { //若第一次長按過了
                    isLongPressed = false
                }
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                isTouchOnHighLight = true
                // A null list also passes the size check, since null is not equal to 0.
                if (indexKLineViewModel.kLineDataList.value?.size != 0 && isLongPressed) {
                    // The old stored motion is recycled and replaced by a copy, because Android
                    // may reuse the event object passed in once dispatch returns.
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion?.recycle() // clear mLastMotion history MotionEvent.
                    val newMotionEvent = MotionEvent.obtain(event)
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setMLastMotion(newMotionEvent) // keep a copy of the current event
                    // isTouchOnHighLight is already true here, so the switch listener only shows
                    // the overlay and returns.
                    requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked = true
                    updateHighLightLineView(event)
                }
            }
        }
        //如果還沒按住的情況下 直接把touch event 給chart
        if (!isLongPressed) {
            //如果即使沒有按住 但是longPress過而且有手勢的情況下
            if (requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion != null)
                // Re-reads the values under the last stored motion, then lets the chart handle the
                // event itself.
                updateHighLightLineView(requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion ?: throw NullPointerException())
            requireView().findViewById<CombinedChart>(R.id.candleChart).dispatchTouchEvent(event)
        }
    }

    //按住高亮線點擊
    private fun updateHighLightLineView(event: MotionEvent) {
        // Nothing is updated while the overlay is hidden.
        if (!requireView().findViewById<HighLightLineView>(R.id.highLightLineView).isNeedToShow)
            return
        // Finds the candle nearest to the touch; its x is the row index in kLineDataList because
        // the candle entries were built with that x.
        val entry =
            requireView().findViewById<CombinedChart>(R.id.candleChart).getEntryByTouchPoint(event.x, event.y)
        if (entry != null) {
            requireView().findViewById<HighLightLineView>(R.id.highLightLineView).performCustomHighlight(
                requireView().findViewById<CombinedChart>(R.id.candleChart),
                event
            )
            indexKLineViewModel.kLineDataList.value?.get(entry.x.toInt())?.run {
                val newDate = date
                requireView().findViewById<TextView>(R.id.k_line_date_textView).text = formatToHighLightDateText(date)
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setDateText(newDate)
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).invalidate()
                // The cast needs the found entry to be a CandleEntry, otherwise it throws
                // ClassCastException.
                entry as CandleEntry
                requireView().findViewById<TextView>(R.id.candle_value_textView).text = formatToHighLightKText(entry)
                //短ma
                ArrayList<String>().apply {
                    // For each short-period position, the matching data set is found through the
                    // data-set index array. Its point at the touched x is printed with two
                    // decimals, or "-" where that line has no point at this x.
                    chartSetting.getShortMaNumberIndexArray().forEach { whichMaNumber ->
                        add(
                            indexKLineViewModel.maLineDataSet!!.get(
                                chartSetting.getShortMaDataSetIndexArray().get(
                                    whichMaNumber
                                )
                            ).getEntriesForXValue(entry.x).let {
                                if (it.isNullOrEmpty()) {
                                    //no data what you want, show '-'
                                    "-"
                                } else {
                                    String.format(
                                        priceFormat,
                                        it[0].y
                                    )
                                }
                            }
                        )
                    }
                    // getSpanStringBuilder reads values by the period positions themselves, so
                    // this list lines up only when those positions run 0, 1, 2 in order.
                    requireView().findViewById<TextView>(R.id.short_ma_value_textView).text = getSpanStringBuilder(
                        chartSetting.getShortMaNumberIndexArray(), chartSetting.getShortMaNumberArray(), this,
                        chartSetting.getShortMaColorArray()
                    )
                }

                //長ma
                ArrayList<String>().apply {
                    // Same lookup for the long periods.
                    chartSetting.getLongMaNumberIndexArray().forEach { whichMaNumber ->
                        add(
                            indexKLineViewModel.maLineDataSet!!.get(
                                chartSetting.getLongMaDataSetIndexArray().get(
                                    whichMaNumber
                                )
                            ).getEntriesForXValue(entry.x).let {
                                if (it.isNullOrEmpty()) {
                                    //no data what you want, show '-'
                                    "-"
                                } else {
                                    String.format(
                                        priceFormat,
                                        it[0].y
                                    )
                                }
                            }
                        )
                    }
                    requireView().findViewById<TextView>(R.id.long_ma_value_textView).text = getSpanStringBuilder(
                        chartSetting.getLongMaNumberIndexArray(), chartSetting.getLongMaNumberArray(), this,
                        chartSetting.getLongMaColorArray()
                    )
                }
                //交易量
                if (requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSetCount == 0)
                    // Because run is inline, this return leaves the whole method; volume is the
                    // last text set anyway.
                    return
                // The bar entry is looked up with the candle chart's touch point. Both charts
                // share the same x range and axis width, so the touch x selects the same day.
                val barEntry =
                    requireView().findViewById<CombinedChart>(R.id.barChart).getEntryByTouchPoint(event.x, event.y)
                if (barEntry != null)
                    requireView().findViewById<TextView>(R.id.subChart_query_textView).text = formatToVolumeText(barEntry)
            }
        }
    }

    /**
     * Same refresh as the overload above, but driven by the overlay's stored touchEvent. The
     * live-tick observer calls it after each update, so the two copies must be changed together.
     */
    private fun updateHighLightLineView() {
        val motionEvent = requireView().findViewById<HighLightLineView>(R.id.highLightLineView).touchEvent
        if (motionEvent != null) {
            if (!requireView().findViewById<HighLightLineView>(R.id.highLightLineView).isNeedToShow)
                return
            val entry =
                requireView().findViewById<CombinedChart>(R.id.candleChart).getEntryByTouchPoint(motionEvent.x, motionEvent.y)
            if (entry != null) {
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).performCustomHighlight(
                    requireView().findViewById<CombinedChart>(R.id.candleChart),
                    motionEvent
                )
                indexKLineViewModel.kLineDataList.value?.get(entry.x.toInt())?.run {
                    val newDate = date
                    requireView().findViewById<TextView>(R.id.k_line_date_textView).text = formatToHighLightDateText(newDate)
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setDateText(newDate)
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).invalidate()
                    //cut line data
                    entry as CandleEntry
                    requireView().findViewById<TextView>(R.id.candle_value_textView).text =
                        formatToHighLightKText(entry)
                    //短ma
                    ArrayList<String>().apply {
                        chartSetting.getShortMaNumberIndexArray().forEach { whichMaNumber ->
                            add(
                                indexKLineViewModel.maLineDataSet!!.get(
                                    chartSetting.getShortMaDataSetIndexArray().get(
                                        whichMaNumber
                                    )
                                ).getEntriesForXValue(entry.x).let {
                                    if (it.isNullOrEmpty()) {
                                        //no data what you want, show '-'
                                        "-"
                                    } else {
                                        String.format(
                                            priceFormat,
                                            it[0].y
                                        )
                                    }
                                }
                            )
                        }
                        requireView().findViewById<TextView>(R.id.short_ma_value_textView).text = getSpanStringBuilder(
                            chartSetting.getShortMaNumberIndexArray(), chartSetting.getShortMaNumberArray(), this,
                            chartSetting.getShortMaColorArray()
                        )
                    }

                    //長ma
                    ArrayList<String>().apply {
                        chartSetting.getLongMaNumberIndexArray().forEach { whichMaNumber ->
                            add(
                                indexKLineViewModel.maLineDataSet!!.get(
                                    chartSetting.getLongMaDataSetIndexArray().get(
                                        whichMaNumber
                                    )
                                ).getEntriesForXValue(entry.x).let {
                                    if (it.isNullOrEmpty()) {
                                        //no data what you want, show '-'
                                        "-"
                                    } else {
                                        String.format(
                                            priceFormat,
                                            it[0].y
                                        )
                                    }
                                }
                            )
                        }
                        requireView().findViewById<TextView>(R.id.long_ma_value_textView).text = getSpanStringBuilder(
                            chartSetting.getLongMaNumberIndexArray(), chartSetting.getLongMaNumberArray(), this,
                            chartSetting.getLongMaColorArray()
                        )
                    }
                    //交易量
                    if (requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSetCount == 0)
                        // return@run only leaves the run block; no step follows it.
                        return@run
                    val barEntry =
                        requireView().findViewById<CombinedChart>(R.id.barChart).getEntryByTouchPoint(motionEvent.x, motionEvent.y)
                    if (barEntry != null) {
                        requireView().findViewById<TextView>(R.id.subChart_query_textView).text = formatToVolumeText(barEntry)
                    }
                }
            }
        }
    }

    /**
     * MA Value 字串初始化設定
     */
    private fun initMATextView() {
        // Takes the last point of each short MA data set, which is the newest day, in data-set
        // index order, and prints it with two decimals.
        val shortMaValueList = ArrayList<String>().apply {
            val sortMaArray = getLineDataSets(chartSetting.getShortMaDataSetIndexArray())
            sortMaArray
                .forEach {
                    it.getEntryForIndex(it.entryCount - 1)?.let { lastEntry ->
                        add(
                            String.format(
                                priceFormat,
                                lastEntry.y
                            )
                        )
                    }
                }
        }
        // Same for the long periods; an empty long-period index list yields no data sets and so no
        // values.
        val longMaValueList = ArrayList<String>().apply {
            val longMaArray = getLineDataSets(chartSetting.getLongMaDataSetIndexArray())
            longMaArray
                .forEach {
                    it.getEntryForIndex(it.entryCount - 1)?.let { lastEntry ->
                        add(
                            String.format(
                                priceFormat,
                                lastEntry.y
                            )
                        )
                    }
                }
        }
        requireView().findViewById<TextView>(R.id.short_ma_value_textView).text = getSpanStringBuilder(
            chartSetting.getShortMaNumberIndexArray(), chartSetting.getShortMaNumberArray(), shortMaValueList,
            chartSetting.getShortMaColorArray()
        )
        requireView().findViewById<TextView>(R.id.long_ma_value_textView).text = getSpanStringBuilder(
            chartSetting.getLongMaNumberIndexArray(), chartSetting.getLongMaNumberArray(), longMaValueList,
            chartSetting.getLongMaColorArray()
        )
    }

    /**
     * Amount Value 字串初始化
     */
    private fun initAmountTextView() {
        // With no bar data sets there is nothing to show.
        if (requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSetCount == 0)
            return
        // The first data set is the volume set built in initBarChart, and its last entry is the
        // newest day.
        val currentBarDataSet = requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSets[0] as IBarLineScatterCandleBubbleDataSet
        val transForMatioerEntry = currentBarDataSet.getEntryForIndex(currentBarDataSet.entryCount - 1)

        if (transForMatioerEntry != null) {
            requireView().findViewById<TextView>(R.id.subChart_query_textView).text = formatToVolumeText(transForMatioerEntry)
        }
    }

    /**
     * Candle Value 字串初始化
     */
    private fun initCandleTextView() {
        // Guards on the candle data, then reads the row itself from kLineDataList. last() throws
        // on an empty list, and initCandleChart only runs for non-empty lists.
        if (requireView().findViewById<CombinedChart>(R.id.candleChart).candleData.dataSetCount == 0)
            return
        val myKLineData = indexKLineViewModel.kLineDataList.value?.last()
        if (myKLineData != null) {
            val newDate = myKLineData.date
            requireView().findViewById<TextView>(R.id.k_line_date_textView).text =
                formatToHighLightDateText(newDate)
            requireView().findViewById<TextView>(R.id.candle_value_textView).text =
                formatToHighLightText(myKLineData)
        }
    }

    /**
     * MA Value 字串div 顏色區分
     */
    private fun getSpanStringBuilder(numIndexArray: List<Int>, numberArray: List<Int>, valueArray: List<String>, colorArray: List<Int>): SpannableStringBuilder {
        // Builds "<period>ma <value> " for each position and colors just that piece. With
        // positions 0, 1, 2, periods 5, 20, 60 and values 10.00, 11.00, 12.00, the text is "5ma
        // 10.00 20ma 11.00 60ma 12.00 ", with color spans 0-10, 10-21 and 21-32.
        return SpannableStringBuilder().run {
            // Mirrors the appended text so that its length gives the start of each span.
            var builderString = ""
            numIndexArray.forEach {
                // The position indexes all three lists, so each list must have an entry at every
                // position given.
                val newText = "${numberArray[it]}ma ${valueArray[it]} "
                append(newText)
                setSpan(
                    ForegroundColorSpan(colorArray[it]),
                    builderString.length,
                    builderString.length + newText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                builderString += newText
            }
            this
        }
    }

    /**
     * Maps data-set indices to the view model's MA data sets; maLineDataSet must be set by then,
     * or the !! throws.
     */
    private fun getLineDataSets(indexArray: List<Int>): List<ILineDataSet> {
        // An empty index list returns an empty list without touching maLineDataSet.
        if (indexArray.size <= 0)
            return ArrayList<ILineDataSet>()
        return ArrayList<ILineDataSet>().apply {
            indexArray.forEach {
                add(indexKLineViewModel.maLineDataSet!![it])
            }
        }
    }

    /**
     * 預設要看的距離最後一根K多遠
     */
    private fun canGetLastDataMotion(): Boolean {
        // Before the first build, or without data, there is nothing to point at, and the caller
        // turns the switch back off.
        if (!isChartSetFinish) {
            LogEventController.logEvent(TAG, "onTouch isChartSetFinish false")
            return false
        }
        if (requireView().findViewById<CombinedChart>(R.id.candleChart).data.dataSetCount == 0) {
            LogEventController.logEvent(TAG, "onTouch dataSetCount = 0")
            return false
        }
        LogEventController.logEvent(TAG, "onTouch start")
        // Set before the synthesized touch, so the overlay's touches are treated as crosshair
        // moves from now on.
        isLongPressed = true
        val currentCandleDataSet = requireView().findViewById<CombinedChart>(R.id.candleChart).data.candleData.dataSets[0] as ICandleDataSet
        // Turns the right-most visible x into a position in the candle data set, which starts at
        // the first shown x. With first shown x 190 and highest visible x 249.5, it is 249 - 190 =
        // 59. This matches only when no row was skipped for a missing price.
        val index = Math.floor(requireView().findViewById<CombinedChart>(R.id.candleChart).highestVisibleX.toDouble()).toFloat().toInt() - chartSetting.getKDataShowXMin().toInt()

        // A position past the end is clamped to the last entry.
        val transForMatioerEntry = currentCandleDataSet.getEntryForIndex(
            if (index >= currentCandleDataSet.entryCount)
                currentCandleDataSet.entryCount - 1 else index
        )
        if (transForMatioerEntry != null) {
            // Converts the candle's x and y to screen pixels on the left axis; the synthesized
            // touch is placed at that pixel.
            val pts: MPPointD = requireView().findViewById<CombinedChart>(R.id.candleChart).getPixelForValues(
                transForMatioerEntry.x,
                transForMatioerEntry.y,
                requireView().findViewById<CombinedChart>(R.id.candleChart).axisLeft.axisDependency
            )
            // A down event at that pixel, followed by a second event at the same point, is fed to
            // the overlay as if the user had tapped there.
            val event = MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_DOWN,
                pts.x.toFloat(),
                pts.y.toFloat(),
                0
            )
            requireView().findViewById<HighLightLineView>(R.id.highLightLineView).dispatchTouchEvent(event)
            requireView().findViewById<HighLightLineView>(R.id.highLightLineView).dispatchTouchEvent(
                MotionEvent.obtain(
                    0, 0, 3
                    , event.x, event.y, 0
                )
            )
            return true
        }
        return false
    }

    /**
     * Each tick is logged and handed to the view model in a coroutine on GlobalScope, which runs
     * on the default dispatcher and is not cancelled with this fragment.
     */
    override fun onReceive(result: TickInfoSet) {
        LogEventController.logEvent(TAG,"Dynamic Test onReceive  SalePr =  ${result.salePr} OpenPr = ${result.openPr}")
        GlobalScope.launch {
            indexKLineViewModel.setDynamicKData(result)
        }
    }

    /**
     * Shows the volume axis in millions with two decimals: 12,345,678 becomes "12.35M".
     */
    private class MarketKChartYFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return "${String.format(priceFormat, value / (1000000))}M"
        }
    }
}
