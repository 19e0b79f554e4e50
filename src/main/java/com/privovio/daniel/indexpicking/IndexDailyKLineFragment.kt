/*
 * Shows an index's daily candlestick chart with moving-average lines, a volume bar chart under it,
 * and text readouts for date, prices, averages and volume. When the view model's kLineDataList
 * emits, the fragment rebuilds both charts from chartSetting.kDataShowXMin to the end of the list,
 * scrolls them to the newest candle and marks the chart as ready. Live ticks arrive through
 * onReceive and go to the view model; its dynamicCandleEntry and dynamicBarEntry observers then
 * patch the newest candle, average points and volume bar in place. A switch and the
 * HighLightLineView touch callbacks drive a highlight that rewrites the readouts for the touched
 * candle, and turning the switch off restores the newest values. The touch flags and the gesture
 * listener live in the companion object, so every instance shares them.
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
import com.privovio.daniel.model.market.TickInfoSet
import com.privovio.daniel.module.ChartMethod
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.HighLightLineView
import com.privovio.daniel.moduleview.MultiChartGestureListener
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.formatToHighLightDateText
import com.privovio.daniel.utils.formatToHighLightKText
import com.privovio.daniel.utils.formatToHighLightText
import com.privovio.daniel.utils.formatToVolumeText
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kotlin.math.floor

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements OnReceiveIndexTickData so a tick source can push TickInfoSet updates into onReceive.
 */
class IndexDailyKLineFragment :
    OldBaseFragment(),
    OnReceiveIndexTickData {

    /**
     * Created and shown in initializeView, dismissed by the first data or error emission, and
     * cleared in onDestroy.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Becomes true only after the first kLineDataList emission has built both charts. The dynamic
     * observers, canGetLastDataMotion and the switch-off restore path all check it, because they
     * read chart data sets that do not exist before then.
     */
    private var isChartSetFinish: Boolean = false

    /**
     * Koin builds the view model with the stock id and time range taken from the arguments. Either
     * value is null when the fragment has no arguments bundle, as it does when it is created
     * without newInstance.
     */
    private val indexKLineViewModel: IndexKLineViewModel by viewModel {
        parametersOf(
            arguments?.getString(STOCK_ID),
            arguments?.getInt(TIME_RANGE)
        )
    }

    /**
     * Used as both the minimum and maximum width of the right axis labels in both charts. With the
     * matching extra offsets, this keeps the two plot areas the same width so the bars stay under
     * their candles.
     */
    private val chartLeftSpace = 40f

    /**
     * Each instance of this fragment holds and mutates its own ChartSetting.
     */
    private var chartSetting = ChartSetting(
        INDEX_K_DAY_LINE_LONG_MA,
        INDEX_K_DAY_LINE_SHORT_MA,
        INDEX_K_LINE_SHOW_COUNT_DAY,
        INDEX_DISPLAY_K_LINE_COUNT_DAY,
        INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY
    ).also {
        // Colors are matched to averages by position: getSpanStringBuilder reads colorArray[i]
        // together with numberArray[i]. The short list has three averages (5, 20, 60) and three
        // colors, so entry 0 colors the 5-day line.
        it.shortMaColorArray = INDEX_DAY_SHORT_MA_LINE_COLOR_LIST
        it.longMaColorArray = INDEX_DAY_LONG_MA_LINE_COLOR_LIST
    }

    /**
     * Reads the same two arguments the view model receives and inflates the shared K-line layout
     * without attaching it to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val stockId = arguments?.getString(STOCK_ID)
        val timeRange = arguments?.getInt(TIME_RANGE)
        setInitValue(stockId, timeRange)
        return inflater.inflate(R.layout.fragment_k_line, container, false)
    }

    /**
     * initializeView calls requireView, so it must run here rather than in onCreateView. The
     * observers are attached before anything calls the view model, and setObservation ends by
     * starting the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
        setObservation()
        setDynamicChartObservation()
    }

    /**
     * gestureListener is a companion field and outlives this instance. Replacing it releases the
     * listener that initCandleChart bound to this fragment's charts.
     */
    override fun onDestroy() {
        loadingDialog = null
        gestureListener = MultiChartGestureListener()
        super.onDestroy()
    }

    private fun setInitValue(stockId: String?, timeRange: Int?) {
        stockId ?: return
        timeRange ?: return
    }

    /**
     * The switch and highlight callbacks are wired before the loading dialog appears. The dialog
     * stays up until data or an error arrives.
     */
    private fun initializeView() {
        setHighlightView()
        loadingDialog = LoadingDialogFragment.newInstance()
        loadingDialog?.show(childFragmentManager)
    }

    /**
     * Attaches the full-list and error observers, then requests the data.
     */
    private fun setObservation() {
        indexKLineViewModel.kLineDataList.observe(viewLifecycleOwner) { chartData ->
            chartSetting.setLeftLimit(chartData.size)

            // setLeftLimit runs first with the list size, so both builders read the same updated
            // chartSetting. The bar chart is built first, so initCandleChart can bind it as the
            // gesture destination after it already holds data.
            initBarChart(chartData)
            initCandleChart(chartData)

            // Each chart is zoomed before this point. Moving to xChartMax puts the newest candle
            // and bar at the right edge of the visible window.
            requireView().findViewById<CombinedChart>(R.id.candleChart)
                .moveViewToX(requireView().findViewById<CombinedChart>(R.id.candleChart).xChartMax)
            requireView().findViewById<CombinedChart>(R.id.barChart)
                .moveViewToX(requireView().findViewById<CombinedChart>(R.id.barChart).xChartMax)

            // Set only after both charts hold data, which opens the gate for live updates and the
            // highlight paths.
            this.isChartSetFinish = true
            loadingDialog?.dismiss()
        }

        // On an error, the dialog is closed, the throwable message is logged, and a toast shows
        // the failing API name. The charts keep whatever they showed before.
        indexKLineViewModel.errorResult.observe(viewLifecycleOwner) { errorMsg ->
            loadingDialog?.dismiss()
            LogEventController.logEvent(TAG, errorMsg.throwable?.message.toString())
            Toast.makeText(
                requireContext(),
                "${errorMsg.api.getApiName()} 連線忙碌請稍後重試",
                Toast.LENGTH_LONG
            ).show()
        }

        // Passes chartSetting.kBaseDataCount as the amount of daily data to request.
        indexKLineViewModel.getDailyKDynamic(chartSetting.kBaseDataCount)
    }

    /**
     * 初始化 CombinedChart UI呈現
     */
    private fun initCandleChart(chartData: ArrayList<MyKLineData>?) {
        // A null or empty list returns early and leaves the existing candle chart untouched.
        chartData ?: return
        if (chartData.isEmpty()) {
            return
        }
        requireView().findViewById<CombinedChart>(R.id.candleChart).clear()

        val combinedData = CombinedData()

        val kEntryList: ArrayList<CandleEntry> = arrayListOf()
        // The x value is the index into the full list, not a position in the entry list. For
        // example, with kDataShowXMin 50 and 300 rows, the entries get x from 50 to 299. A row
        // missing any of the four prices is skipped, which leaves a gap at that x.
        for (g_i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val item = chartData[g_i]
            val openPr = item.openingPrice?.toFloat() ?: continue
            val highPr = item.ceilingPrice?.toFloat() ?: continue
            val lowPr = item.lowestPrice?.toFloat() ?: continue
            val closePr = item.closePrice?.toFloat() ?: continue

            // CandleEntry 參數順序為 high，low，open，close
            val entry = CandleEntry(g_i.toFloat(), highPr, lowPr, openPr, closePr)
            // Arguments go in the library's high, low, open, close order, as the existing comment
            // states; passing them in reading order would swap values.
            kEntryList.add(entry)
        }

        val chartName = "indexDailyK"
        // The candle data set goes in first, then the average lines from the view model.
        // initCandleTextView and canGetLastDataMotion read candle set index 0.
        combinedData.setData(ChartMethod.getCandleData(kEntryList, chartName))

        // getMaLine builds lines from chartSetting, and the highlight code later indexes
        // indexKLineViewModel.maLineDataSet with chartSetting's data-set index arrays. Those
        // arrays and this call must describe the same set order.
        combinedData.setData(indexKLineViewModel.getMaLine(chartSetting))
        requireView().findViewById<CombinedChart>(R.id.candleChart)
            .data = combinedData

        // Every data load replaces the shared listener. The callback below re-runs the highlight
        // at the last stored touch, so the readouts follow the chart when the listener invokes it.
        gestureListener = MultiChartGestureListener()
        gestureListener.updateHighLightView = {
            if (requireView().findViewById<HighLightLineView>(R.id.highLightLineView) != null) {
                if (requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion != null) {
                    updateHighLightLineView(
                        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion!!
                    )
                }
            }
        }
        val combinedChart = requireView().findViewById<CombinedChart>(R.id.candleChart)
        val subCombinedChart = requireView().findViewById<CombinedChart>(R.id.barChart)

        // The candle chart is the source and the bar chart the destination. Only the candle chart
        // receives the listener, which is why initBarChart turns off the bar chart's own scaling.
        gestureListener.setSrcChart(combinedChart)
        gestureListener.addDstCharts(subCombinedChart)

        combinedChart.setOnChartGestureListener(gestureListener)

        // These offsets are repeated exactly in initBarChart. Together with the fixed axis width,
        // they keep both plotting areas aligned.
        combinedChart.setExtraOffsets(5f, 5f, 0f, 5f)
        combinedChart.minOffset = 0f
        combinedChart.description.isEnabled = false
        combinedChart.legend.isEnabled = false
        // Only horizontal zoom is allowed. The library's tap and drag highlights are off because
        // HighLightLineView draws the highlight itself.
        combinedChart.isScaleYEnabled = false
        combinedChart.isHighlightPerDragEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDoubleTapToZoomEnabled = false

        // The right axis carries the price labels. The left axis is hidden completely below.
        val combinedChartRightAxis = requireView().findViewById<CombinedChart>(R.id.candleChart).axisRight
        combinedChartRightAxis.isDrawAxisLine = false
        combinedChartRightAxis.textSize = 11f
        combinedChartRightAxis.maxWidth = chartLeftSpace
        combinedChartRightAxis.minWidth = chartLeftSpace
        combinedChartRightAxis.textColor = Color.WHITE
        combinedChartRightAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        combinedChartRightAxis.isDrawAxisLine = false

        val combinedChartLeftAxis = requireView().findViewById<CombinedChart>(R.id.candleChart).axisLeft
        combinedChartLeftAxis.isDrawLabels = false
        combinedChartLeftAxis.isDrawGridLines = false
        combinedChartLeftAxis.isDrawAxisLine = false

        val combinedChartXAxis = requireView().findViewById<CombinedChart>(R.id.candleChart).xAxis
        // Half a unit of padding on each side keeps the first and last candle bodies from being
        // clipped. With kDataShowXMin 50 and 300 rows, the range is 49.5 to 299.5, the same range
        // initBarChart sets.
        combinedChartXAxis.axisMinimum = chartSetting.kDataShowXMin - 0.5f
        combinedChartXAxis.axisMaximum = chartData.size - 0.5f
        combinedChartXAxis.isDrawAxisLine = false
        combinedChartXAxis.isDrawLabels = false
        combinedChartXAxis.isDrawGridLines = false

        // Zooming in stops at the smallest visible window of 30 candles.
        requireView().findViewById<CombinedChart>(R.id.candleChart).setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY.toFloat())
        // The horizontal scale is the ratio of total to visible tick counts from chartSetting,
        // with totalTickCount passed as the zoom center x. The bar chart gets the identical call
        // so both windows match.
        requireView().findViewById<CombinedChart>(R.id.candleChart).zoom(
            (chartSetting.totalTickCount / chartSetting.visibleTicksCount).toFloat(),
            1f,
            chartSetting.totalTickCount.toFloat(),
            1f
        )

        // Once the data is set, the average and price readouts are filled from the newest values.
        initMATextView()
        initCandleTextView()

        // notifyDataSetChanged recomputes the bounds from the new data before invalidate redraws.
        requireView().findViewById<CombinedChart>(R.id.candleChart).notifyDataSetChanged()
        requireView().findViewById<CombinedChart>(R.id.candleChart).invalidate()
    }

    /**
     * Builds the volume chart with the same x indices and axis range as the candle chart.
     */
    private fun initBarChart(chartData: ArrayList<MyKLineData>?) {
        chartData ?: return
        if (chartData.isEmpty()) {
            return
        }
        requireView().findViewById<CombinedChart>(R.id.barChart).clear()

        val vEntryList: ArrayList<BarEntry> = ArrayList()
        // The x value is the full-list index, as in initCandleChart, so each bar sits under the
        // candle for the same row.
        for (v_i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val item = chartData[v_i]
            val totalVolume = item.totalVolume!!.toFloat()
            val entry = BarEntry(v_i.toFloat(), totalVolume)
            vEntryList.add(entry)
        }

        val chartName = ""
        // Single bar data set with an empty label and a fixed color. initAmountTextView and the
        // dynamic observer read it as data set 0.
        val barData = ChartMethod.getBarData(vEntryList, chartName, ColorCollection.TRADING_VOLUME_BAR_COLOR)

        val combinedData = CombinedData()
        combinedData.setData(barData)
        requireView().findViewById<CombinedChart>(R.id.barChart)
            .data = combinedData
        requireView().findViewById<CombinedChart>(R.id.barChart)
            .setExtraOffsets(5f, 5f, 0f, 5f)
        requireView().findViewById<CombinedChart>(R.id.barChart).minOffset = 0f

        val combinedChart = requireView().findViewById<CombinedChart>(R.id.barChart)

        combinedChart.isHighlightPerDragEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDoubleTapToZoomEnabled = false
        combinedChart.description.isEnabled = false
        combinedChart.legend.isEnabled = false
        // Scaling is off here. This chart moves only through the candle chart's gesture listener.
        combinedChart.isScaleEnabled = false

        val combinedChartRightAxis = requireView().findViewById<CombinedChart>(R.id.barChart).axisRight
        // Forces six evenly spaced labels, formatted in millions by MarketKChartYFormatter.
        combinedChartRightAxis.setLabelCount(6, true)
        val formatter = MarketKChartYFormatter()
        combinedChartRightAxis.valueFormatter = formatter
        combinedChartRightAxis.textSize = 11f
        combinedChartRightAxis.maxWidth = chartLeftSpace
        combinedChartRightAxis.minWidth = chartLeftSpace
        combinedChartRightAxis.textColor = Color.WHITE
        combinedChartRightAxis.isDrawLabels = true
        combinedChartRightAxis.isDrawGridLines = true
        combinedChartRightAxis.isDrawAxisLine = false
        // Both axes start at zero so bar heights are measured from the baseline rather than from
        // the smallest volume.
        combinedChartRightAxis.axisMinimum = 0f

        val combinedChartLeftAxis = requireView().findViewById<CombinedChart>(R.id.barChart).axisLeft
        combinedChartLeftAxis.isDrawAxisLine = false
        combinedChartLeftAxis.isDrawGridLines = false
        combinedChartLeftAxis.isDrawLabels = false
        combinedChartLeftAxis.axisMinimum = 0f

        val combinedChartXAxis = requireView().findViewById<CombinedChart>(R.id.barChart).xAxis
        combinedChartXAxis.isDrawAxisLine = false
        combinedChartXAxis.isDrawLabels = false
        combinedChartXAxis.isDrawGridLines = false
        // The same half-unit padding as the candle x axis keeps the bars aligned with their
        // candles.
        combinedChartXAxis.axisMinimum = chartSetting.kDataShowXMin - 0.5f
        combinedChartXAxis.axisMaximum = chartData.size - 0.5f

        requireView().findViewById<CombinedChart>(R.id.barChart).setVisibleXRangeMinimum(INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY.toFloat())
        // Same zoom as the candle chart, so both show the same window before being moved to
        // xChartMax.
        requireView().findViewById<CombinedChart>(R.id.barChart).zoom(
            (chartSetting.totalTickCount / chartSetting.visibleTicksCount).toFloat(),
            1f,
            chartSetting.totalTickCount.toFloat(),
            1f
        )

        // Fills the volume readout from the last bar.
        initAmountTextView()

        requireView().findViewById<CombinedChart>(R.id.barChart).notifyDataSetChanged()
        requireView().findViewById<CombinedChart>(R.id.barChart).invalidate()
    }

    /**
     * Applies live ticks that the view model turns into a candle entry and a bar entry.
     */
    private fun setDynamicChartObservation() {
        indexKLineViewModel.dynamicCandleEntry.observe(viewLifecycleOwner) { newKEntry ->
            if (!isChartSetFinish) return@observe

            // A null or true isMarketClosed counts as closed. In that case the axis only widens to
            // the list size plus 0.5 (300 rows give 300.5) and the entry is not applied.
            if (indexKLineViewModel.isMarketClosed.value != false) {
                requireView().findViewById<CombinedChart>(R.id.candleChart).xAxis.axisMaximum =
                    indexKLineViewModel.kLineDataList.value!!.size + 0.5f

                return@observe
            }

            // Stretches the axis to half a unit past the live candle, so a new day's candle at x =
            // size stays inside the range.
            requireView().findViewById<CombinedChart>(R.id.candleChart)
                .xAxis.axisMaximum = newKEntry.x + 0.5f
            // Data set 0 is the candle set built in initCandleChart.
            val kSet =
                requireView().findViewById<CombinedChart>(R.id.candleChart).data.getCandleData()
                    .getDataSetByIndex(0)
            // When isDynamicDataAdd is true, the live candle already exists at this x and is
            // replaced. Otherwise saveDynamicK runs first, and the new entry is then appended as a
            // new candle.
            if (indexKLineViewModel.isDynamicDataAdd) {
                kSet.removeEntryByXValue(newKEntry.x)
                kSet.addEntry(newKEntry)
            } else {
                indexKLineViewModel.saveDynamicK()
                kSet.addEntry(newKEntry)
            }

            // Each average is recomputed from the view model's full list, not from the chart
            // entries.
            val tempList = indexKLineViewModel.kLineDataList.value ?: ArrayList()
            if (tempList.size > 0) {
                // 更新長短 ma 線
                for (longMaNumber in chartSetting.longMaNumberArray) {
                    // A null result adds nothing for that average. The line is found by its label,
                    // such as "5MA" for 5, with case ignored. The label must match what getMaLine
                    // produced.
                    val entry = ChartMethod.getDynamicMaEntry(longMaNumber, tempList)
                    entry?.let {
                        val maSet =
                            requireView().findViewById<CombinedChart>(R.id.candleChart).data.getLineData()
                                .getDataSetByLabel("${longMaNumber}MA", true)
                        // Removing by x before adding keeps one point per day while the live
                        // candle keeps changing.
                        maSet.removeEntryByXValue(it.x)
                        maSet.addEntry(it)
                    }
                }
                // Same update for the short averages. With the default settings, these are the
                // only lines present.
                for (shortMaNumber in chartSetting.shortMaNumberArray) {
                    val entry = ChartMethod.getDynamicMaEntry(shortMaNumber, tempList)
                    entry?.let {
                        val maSet =
                            requireView().findViewById<CombinedChart>(R.id.candleChart).data.getLineData()
                                .getDataSetByLabel("${shortMaNumber}MA", true)
                        maSet.removeEntryByXValue(it.x)
                        maSet.addEntry(it)
                    }
                }
            }
            // The library needs notifyDataSetChanged after entries are edited in place, before
            // invalidate redraws.
            requireView().findViewById<CombinedChart>(R.id.candleChart).notifyDataSetChanged()
            requireView().findViewById<CombinedChart>(R.id.candleChart).invalidate()

            // Re-reads the values under the highlight's stored touch, so an open readout shows the
            // updated candle.
            updateHighLightLineView()
        }
        // Volume counterpart of the candle observer. Only the candle observer calls saveDynamicK,
        // so this one just replaces or appends the bar.
        indexKLineViewModel.dynamicBarEntry.observe(viewLifecycleOwner) { newVEntry ->
            if (!isChartSetFinish) return@observe

            if (indexKLineViewModel.isMarketClosed.value != false) {
                requireView().findViewById<CombinedChart>(R.id.barChart).xAxis.axisMaximum =
                    indexKLineViewModel.kLineDataList.value!!.size + 0.5f
                return@observe
            }

            // Keeps the bar axis range in step with the candle axis change made for the same tick.
            requireView().findViewById<CombinedChart>(R.id.barChart)
                .xAxis.axisMaximum = newVEntry.x + 0.5f

            val vSet =
                requireView().findViewById<CombinedChart>(R.id.barChart).data.getBarData()
                    .getDataSetByIndex(0)
            if (indexKLineViewModel.isDynamicDataAdd) {
                vSet.removeEntryByXValue(newVEntry.x)
                vSet.addEntry(newVEntry)
            } else {
                vSet.addEntry(newVEntry)
            }

            requireView().findViewById<CombinedChart>(R.id.barChart).notifyDataSetChanged()
            requireView().findViewById<CombinedChart>(R.id.barChart).invalidate()
        }
    }

    private fun setHighlightView() {
        // Switching on shows the highlight. If no finger is on the highlight view, it also places
        // the highlight: at the stored touch on later activations, or at the newest visible candle
        // on the first one.
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).isNeedToShow = true

                // A touch already in progress positions the highlight itself, so no synthetic
                // event is needed.
                if (!isTouchOnHighLight) {
                    if (isFirstPressed) {
                        val motionEvent =
                            requireView().findViewById<HighLightLineView>(R.id.highLightLineView).touchEvent
                        if (motionEvent != null) {
                            // Replays the stored event and then a cancel at the same point. The
                            // highlight is drawn there without leaving a touch open.
                            requireView().findViewById<HighLightLineView>(R.id.highLightLineView)
                                .dispatchTouchEvent(motionEvent)

                            requireView().findViewById<HighLightLineView>(R.id.highLightLineView)
                                .dispatchTouchEvent(
                                    MotionEvent.obtain(
                                        0,
                                        0,
                                        MotionEvent.ACTION_CANCEL,
                                        motionEvent.x,
                                        motionEvent.y,
                                        0
                                    )
                                )
                        } else {
                            val isLastDataMotion = canGetLastDataMotion()
                            if (!isLastDataMotion) {
                                // Setting isChecked to false calls this listener again and runs
                                // the switch-off branch, which restores the newest-value text.
                                requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked =
                                    isLastDataMotion
                            }
                        }
                    } else {
                        // Marks that the first activation has happened, so later activations reuse
                        // the stored touch event.
                        isFirstPressed = true

                        val isLastDataMotion = canGetLastDataMotion()
                        if (!isLastDataMotion) {
                            requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked =
                                isLastDataMotion
                        }
                    }
                }
            } else {
                // 回歸原本
                if (isChartSetFinish) {
                    // These readers read chart data sets that exist only after the first build, so
                    // they run only when isChartSetFinish is true.
                    initCandleTextView()
                    initMATextView()
                    initAmountTextView()
                }

                // Hides the highlight and redraws the view without it.
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).isNeedToShow = false
                requireView().findViewById<HighLightLineView>(R.id.highLightLineView).invalidate()
            }
        }
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setDateTextIsMiddle(true)

        // A long press sets both flags. From then on, controlTouch treats DOWN and MOVE events as
        // highlight moves instead of chart gestures.
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).longPressCallBack = {
            isFirstPressed = true
            isLongPressed = true
        }

        // Every touch that HighLightLineView passes on is routed through controlTouch.
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).continueTouchCallBack = { motionEvent ->
            controlTouch(motionEvent)
        }
    }

    /**
     * During a long press, movement updates the highlight and stores the position. Otherwise, the
     * event goes to the candle chart for panning, and the highlight is refreshed at its stored
     * position.
     */
    private fun controlTouch(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isTouchOnHighLight = true
                if (indexKLineViewModel.kLineDataList.value?.size != 0 && isLongPressed) {
                    // Recycles the previous copy, then keeps a copy from obtain, because the
                    // framework may reuse the incoming event after dispatch.
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion?.recycle()
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion = MotionEvent.obtain(motionEvent)
                    // Turning the switch on here makes isNeedToShow true before
                    // updateHighLightLineView checks it.
                    requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked = true
                    updateHighLightLineView(motionEvent)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isTouchOnHighLight = false
                // Lifting or cancelling ends the long press, so the next drag pans the chart.
                if (isLongPressed) {
                    isLongPressed = false
                }
            }
        }

        // The highlight is refreshed before the event is forwarded, so it is drawn from the stored
        // position and not from the pan gesture.
        if (!isLongPressed) {
            if (requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion != null) {
                updateHighLightLineView(
                    requireView().findViewById<HighLightLineView>(R.id.highLightLineView).mLastMotion!!
                )
            }
            requireView().findViewById<CombinedChart>(R.id.candleChart).dispatchTouchEvent(motionEvent)
        }
    }

    /**
     * Fills all readouts for the candle under the given point. It does nothing while the highlight
     * is hidden or when the point hits no candle.
     */
    private fun updateHighLightLineView(motionEvent: MotionEvent) {
        if (!requireView().findViewById<HighLightLineView>(R.id.highLightLineView).isNeedToShow) {
            return
        }

        // select candle chart
        val selectEntry =
            requireView().findViewById<CombinedChart>(R.id.candleChart).getEntryByTouchPoint(motionEvent.x, motionEvent.y)
                ?: return
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).performCustomHighlight(
            requireView().findViewById<CombinedChart>(R.id.candleChart),
            motionEvent
        )

        val kLineList = indexKLineViewModel.kLineDataList.value ?: return
        // The entry's x is a full-list index (see initCandleChart), so it indexes kLineDataList
        // directly.
        val myKLineData = kLineList[selectEntry.x.toInt()] ?: return
        val date = myKLineData.date
        requireView().findViewById<TextView>(R.id.k_line_date_textView).text =
            myKLineData.date.formatToHighLightDateText()
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setDateText(date)
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).invalidate()

        // The candle chart's entry is read as a CandleEntry so its open, high, low and close can
        // be formatted.
        val candleEntry = selectEntry as CandleEntry
        requireView().findViewById<TextView>(R.id.candle_value_textView).text =
            candleEntry.formatToHighLightKText()

        val shortMaList: ArrayList<String> = arrayListOf()
        // For each short average, the data set is found through shortMaDataSetIndexArray, and the
        // point at the candle's x is read. A "-" is shown when that line has no point at that x.
        for (s_i in chartSetting.shortMaNumberIndexArray) {
            val entry = indexKLineViewModel.maLineDataSet!![chartSetting.shortMaDataSetIndexArray[s_i]]
                .getEntriesForXValue(candleEntry.x)
            if (entry.isNullOrEmpty()) {
                shortMaList.add("-")
            } else {
                shortMaList.add(priceFormat.format(entry[0].y))
            }
        }
        // The values line up by position with the numbers and colors passed alongside them.
        requireView().findViewById<TextView>(R.id.short_ma_value_textView).text =
            this.getSpanStringBuilder(
                chartSetting.shortMaNumberIndexArray,
                chartSetting.shortMaNumberArray,
                shortMaList,
                chartSetting.shortMaColorArray
            )

        val longMaList: ArrayList<String> = arrayListOf()
        // Same lookup for the long averages. The default long list is empty, so this loop adds
        // nothing.
        for (l_i in chartSetting.longMaNumberIndexArray) {
            val entry = indexKLineViewModel.maLineDataSet!![chartSetting.longMaDataSetIndexArray[l_i]]
                .getEntriesForXValue(candleEntry.x)
            if (entry.isNullOrEmpty()) {
                longMaList.add("-")
            } else {
                longMaList.add(priceFormat.format(entry[0].y))
            }
        }
        requireView().findViewById<TextView>(R.id.long_ma_value_textView).text =
            this.getSpanStringBuilder(
                chartSetting.longMaNumberIndexArray,
                chartSetting.longMaNumberArray,
                longMaList,
                chartSetting.longMaColorArray
            )

        // The volume readout needs a bar data set. Without one, the method stops after the price
        // and average readouts.
        if (requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSetCount == 0) {
            return
        }

        // select sub chart
        val selectVEntry =
            requireView().findViewById<CombinedChart>(R.id.barChart).getEntryByTouchPoint(
                motionEvent.x,
                motionEvent.y
            ) ?: return
        // The bar entry is found with the same touch coordinates. A null result returns above and
        // leaves the previous volume text in place.
        requireView().findViewById<TextView>(R.id.subChart_query_textView).text =
            selectVEntry.formatToVolumeText()
    }

    /**
     * Same readout refresh as the overload above, but it uses the touchEvent stored by
     * HighLightLineView. The live-tick observer calls it, and it returns early when no touch has
     * been recorded.
     */
    private fun updateHighLightLineView() {
        val motionEvent =
            requireView().findViewById<HighLightLineView>(R.id.highLightLineView).touchEvent ?: return

        if (!requireView().findViewById<HighLightLineView>(R.id.highLightLineView).isNeedToShow) {
            return
        }

        // select candle chart
        val selectEntry =
            requireView().findViewById<CombinedChart>(R.id.candleChart).getEntryByTouchPoint(motionEvent.x, motionEvent.y)
                ?: return

        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).performCustomHighlight(
            requireView().findViewById<CombinedChart>(R.id.candleChart),
            motionEvent
        )

        val kLineList = indexKLineViewModel.kLineDataList.value ?: return
        val myKLineData = kLineList[selectEntry.x.toInt()] ?: return
        val date = myKLineData.date
        requireView().findViewById<TextView>(R.id.k_line_date_textView).text = date.formatToHighLightDateText()
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).setDateText(date)
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).invalidate()

        val candleEntry = selectEntry as CandleEntry
        requireView().findViewById<TextView>(R.id.candle_value_textView).text =
            candleEntry.formatToHighLightKText()

        val shortMaList: ArrayList<String> = arrayListOf()
        for (s_i in chartSetting.shortMaNumberIndexArray) {
            val entry = indexKLineViewModel.maLineDataSet!![chartSetting.shortMaDataSetIndexArray[s_i]]
                .getEntriesForXValue(candleEntry.x)
            if (entry.isNullOrEmpty()) {
                shortMaList.add("-")
            } else {
                shortMaList.add(priceFormat.format(entry[0].y))
            }
        }
        requireView().findViewById<TextView>(R.id.short_ma_value_textView).text =
            this.getSpanStringBuilder(
                chartSetting.shortMaNumberIndexArray,
                chartSetting.shortMaNumberArray,
                shortMaList,
                chartSetting.shortMaColorArray
            )

        val longMaList: ArrayList<String> = arrayListOf()
        for (l_i in chartSetting.longMaNumberIndexArray) {
            val entry = indexKLineViewModel.maLineDataSet!![chartSetting.longMaDataSetIndexArray[l_i]]
                .getEntriesForXValue(candleEntry.x)
            if (entry.isNullOrEmpty()) {
                longMaList.add("-")
            } else {
                longMaList.add(priceFormat.format(entry[0].y))
            }
        }
        requireView().findViewById<TextView>(R.id.long_ma_value_textView).text =
            this.getSpanStringBuilder(
                chartSetting.longMaNumberIndexArray,
                chartSetting.longMaNumberArray,
                longMaList,
                chartSetting.longMaColorArray
            )

        if (requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSetCount == 0) {
            return
        }

        // select sub chart
        val selectVEntry =
            requireView().findViewById<CombinedChart>(R.id.barChart).getEntryByTouchPoint(
                motionEvent.x,
                motionEvent.y
            ) ?: return
        requireView().findViewById<TextView>(R.id.subChart_query_textView).text =
            selectVEntry.formatToVolumeText()
    }

    /**
     * Shows the newest point of each average line, formatted to two decimals.
     */
    private fun initMATextView() {
        val shortMaList: ArrayList<String> = arrayListOf()
        for (set in getLineDataSets(chartSetting.shortMaDataSetIndexArray)) {
            val entry = set.getEntryForIndex(set.entryCount - 1) ?: continue
            val valueStr = priceFormat.format(entry.y)
            shortMaList.add(valueStr)
        }
        val longMaList: ArrayList<String> = arrayListOf()
        for (set in getLineDataSets(chartSetting.longMaDataSetIndexArray)) {
            // Long values are collected the same way. The default long configuration gives an
            // empty list and an empty text.
            val entry = set.getEntryForIndex(set.entryCount - 1) ?: continue
            val valueStr = priceFormat.format(entry.y)
            longMaList.add(valueStr)
        }

        requireView().findViewById<TextView>(R.id.short_ma_value_textView).text = this.getSpanStringBuilder(
            chartSetting.shortMaNumberIndexArray,
            chartSetting.shortMaNumberArray,
            shortMaList,
            chartSetting.shortMaColorArray
        )
        requireView().findViewById<TextView>(R.id.long_ma_value_textView).text = this.getSpanStringBuilder(
            chartSetting.longMaNumberIndexArray,
            chartSetting.longMaNumberArray,
            longMaList,
            chartSetting.longMaColorArray
        )
    }

    /**
     * Shows the newest bar's volume. It does nothing when the bar chart has no data set.
     */
    private fun initAmountTextView() {
        if (requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSetCount == 0) return
        val amountDataSet =
            requireView().findViewById<CombinedChart>(R.id.barChart).data.dataSets[0]
        val lastItem = amountDataSet.getEntryForIndex(amountDataSet.entryCount - 1) ?: return

        requireView().findViewById<TextView>(R.id.subChart_query_textView).text =
            lastItem.formatToVolumeText()
    }

    /**
     * The price text comes from the last list row, not the chart, so it shows even when that row's
     * candle was skipped for a missing price.
     */
    private fun initCandleTextView() {
        if (requireView().findViewById<CombinedChart>(R.id.candleChart).candleData.dataSetCount == 0) return
        val lastItem = indexKLineViewModel.kLineDataList.value?.last() ?: return
        val date = lastItem.date
        requireView().findViewById<TextView>(R.id.k_line_date_textView).text = date.formatToHighLightDateText()
        requireView().findViewById<TextView>(R.id.candle_value_textView).text = lastItem.formatToHighLightText()
    }

    /**
     * Builds a colored string such as "5ma 123.45 20ma 120.00 ". builderString tracks how much
     * text is already in the builder, so each span starts where the previous one ended. For
     * example, "5ma 123.45 " covers 0 to 11, and the next span starts at 11.
     */
    private fun getSpanStringBuilder(
        numIndexArray: List<Int>,
        numberArray: List<Int>,
        valueArray: List<String>,
        colorArray: List<Int>
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var builderString = ""
        for (s_i in numIndexArray) {
            // Each index i picks the average number, value and color at position i. All three
            // lists must be at least as long as the largest index.
            val numberStr = "${numberArray[s_i]}ma ${valueArray[s_i]}" + " "
            builder.append(numberStr)
            builder.setSpan(
                ForegroundColorSpan(colorArray[s_i]),
                builderString.length,
                builderString.length + numberStr.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            builderString += numberStr
        }
        return builder
    }

    /**
     * Turns data-set indices into the view model's average data sets in the same order. An empty
     * index list gives an empty result.
     */
    private fun getLineDataSets(indexArray: List<Int>): List<ILineDataSet> {
        if (indexArray.size <= 0) {
            return ArrayList()
        }
        val lineSetList: ArrayList<ILineDataSet> = arrayListOf()
        for (l_i in indexArray) {
            val lineSet =
                indexKLineViewModel.maLineDataSet!![l_i]
            lineSetList.add(lineSet)
        }
        return lineSetList
    }

    /**
     * Places the highlight on the rightmost visible candle by sending a synthetic DOWN and then a
     * CANCEL. It returns false, without touching the highlight, until the charts are built and
     * hold data.
     */
    private fun canGetLastDataMotion(): Boolean {
        if (!isChartSetFinish) {
            LogEventController.logEvent(TAG, "onTouch isChartSetFinish false")
            return false
        }

        if (requireView().findViewById<CombinedChart>(R.id.candleChart).data.dataSetCount == 0) {
            LogEventController.logEvent(TAG, "onTouch dataSetCount = 0")
            return false
        }
        LogEventController.logEvent(TAG, "onTouch start")
        // Setting isLongPressed lets the synthetic DOWN, which reaches controlTouch through
        // HighLightLineView, move the highlight.
        isLongPressed = true
        val candleDataSet =
            requireView().findViewById<CombinedChart>(R.id.candleChart).data.candleData.dataSets[0]

        // Candle entries start at kDataShowXMin, so subtracting it turns the visible x into a
        // position in the entry list. For example, a highest visible x of 299.4 with kDataShowXMin
        // 50 gives 249.
        val highVisibleX =
            floor(requireView().findViewById<CombinedChart>(R.id.candleChart).highestVisibleX).toInt() - chartSetting.kDataShowXMin.toInt()
        // Clamps a position past the end to the last entry.
        val entryIndex =
            if (highVisibleX >= candleDataSet.entryCount) candleDataSet.entryCount - 1 else highVisibleX
        val dataEntry = candleDataSet?.getEntryForIndex(entryIndex) ?: return false
        // Converts the entry's x and y to screen pixels. For a CandleEntry, the library sets y to
        // the midpoint of high and low.
        val dataPointPixels = requireView().findViewById<CombinedChart>(R.id.candleChart).getPixelForValues(
            dataEntry.x,
            dataEntry.y,
            requireView().findViewById<CombinedChart>(R.id.candleChart).axisLeft.axisDependency
        )

        // A DOWN at that pixel, followed by a CANCEL, moves the highlight without leaving a touch
        // in progress.
        val tempMotion =
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dataPointPixels.x.toFloat(), dataPointPixels.y.toFloat(), 0)
        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).dispatchTouchEvent(tempMotion)

        requireView().findViewById<HighLightLineView>(R.id.highLightLineView).dispatchTouchEvent(
            MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_CANCEL,
                tempMotion.x,
                tempMotion.y,
                0
            )
        )
        return true
    }

    /**
     * Ignored when the fragment is not attached to a context. The tick is handed to the view model
     * in a coroutine; the charts change only in the dynamic observers.
     */
    override fun onReceive(result: TickInfoSet) {
        context ?: return
        val lastPr = result.salePr
        val openPr = result.openPr
        LogEventController.logEvent(
            TAG,
            "Dynamic Test onReceive " + " SalePr =  $lastPr" + " OpenPr = $openPr"
        )
        GlobalScope.launch {
            indexKLineViewModel.setDynamicKData(result)
        }
    }

    /**
     * Shows volume axis labels in millions with two decimals. For example, 12,345,678 becomes
     * "12.35M".
     */
    @Suppress("DEPRECATION")
    private class MarketKChartYFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String? {
            val unit = "M"

            val amountStr = "%.2f".format(value / 1000000)
            return "$amountStr$unit"
        }
    }

    /**
     * The constants configure the daily chart. The mutable flags and gestureListener are shared by
     * every instance, because they are companion fields rather than instance fields.
     */
    companion object {
        private const val TAG = "IndexDailyKLineFragment"
        private const val STOCK_ID = "stockId"
        private const val TIME_RANGE = "timeRange"
        private const val LABEL_INDEX_DAILY_K = "indexDailyK"
        /**
         * Used as a format string through String.format, giving two decimals for every average
         * shown.
         */
        private const val priceFormat = "%.2f"

        /**
         * Stores the id and range under the keys that the view model factory and onCreateView read
         * back.
         */
        fun newInstance(
            stockId: String,
            timeRange: Int
        ): Fragment {
            return IndexDailyKLineFragment().also {
                it.arguments = Bundle().apply {
                    putString(STOCK_ID, stockId)
                    putInt(TIME_RANGE, timeRange)
                }
            }
        }

        // 日K 長短ma
        private val INDEX_K_DAY_LINE_SHORT_MA: ArrayList<Int> = arrayListOf(5, 20, 60)
        /**
         * The long average list is empty, so the long loops do nothing and the long text shows
         * nothing.
         */
        private val INDEX_K_DAY_LINE_LONG_MA: ArrayList<Int> = arrayListOf()

        // 顯示 k線最少棒
        private const val INDEX_DISPLAY_K_LINE_MIN_COUNT_DAY = 30

        // 顯示 k線棒
        private const val INDEX_DISPLAY_K_LINE_COUNT_DAY = 60

        // k線 show 幾根 ticks
        private const val INDEX_K_LINE_SHOW_COUNT_DAY = 250

        // 短均線顏色
        private val INDEX_DAY_SHORT_MA_LINE_COLOR_LIST: ArrayList<Int> = arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )

        // 長均線顏色
        private val INDEX_DAY_LONG_MA_LINE_COLOR_LIST: ArrayList<Int> = arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )

        //  是否從 highLightLineView 手動 dispatch 首次點擊 HIGH LIGHT LINE
        var isFirstPressed = false

        // 是否在 highLightLineView 上 較長點擊
        var isLongPressed = false

        // 是否在 highLightLineView 上點擊
        private var isTouchOnHighLight = false

        /**
         * Shared by all instances. initCandleChart replaces it and binds the source and
         * destination charts on every data load.
         */
        private var gestureListener = MultiChartGestureListener()
    }
}
