/*
 * Draws an index's daily candlestick chart with long moving-average lines and two indicator
 * sub-charts below it, and keeps a highlight overlay that reads values out at a touched or
 * generated point. onViewCreated first wires the data-search switch and the overlay callbacks,
 * then observes kLineDataList, which builds the candle chart and, depending on isTwa00, either
 * bullBear/shortTerm bar sub-charts or shortTerm bar/heat line sub-charts before setting
 * isChartSetFinish. Live ticks enter through onReceive, pass to the view model, and return through
 * dynamicCandleEntry, which patches the newest candle and MA points. The MA index lists in
 * chartSetting, the view model's maLineDataSet and the three touch flags are shared by building,
 * touch handling and text refresh. A MultiChartGestureListener makes the candle chart drive both
 * sub-charts.
 */
package com.privovio.daniel.indexpicking

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment

import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.daniel.indexpicking.recontructure.model.IndicatorViewModel
import com.privovio.daniel.model.market.TickInfoSet
import com.privovio.daniel.module.ChartMethod
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.HighLightLineView
import com.privovio.daniel.moduleview.MultiChartGestureListener
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.utils.formatToHighLightDateText
import com.privovio.daniel.utils.formatToHighLightKText
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements OnReceiveIndexTickData so pushed tick sets reach onReceive, which forwards them to
 * the view model instead of touching the charts directly.
 */
class IndicatorFragment : OldBaseFragment(), OnReceiveIndexTickData {
    /**
     * Chooses what turning the switch on does: while false, canGetLastDataMotion generates a touch
     * at the last visible candle; once true (after a long press or a successful generated touch)
     * the overlay's stored touchEvent is replayed instead.
     */
    private var isFirstPressed = false
    /**
     * While true, controlTouch feeds touch events to the highlight and withholds them from the
     * candle chart; it is cleared on ACTION_UP or ACTION_CANCEL.
     */
    private var isLongPressed = false
    /**
     * True between ACTION_DOWN/MOVE and ACTION_UP/CANCEL; the switch listener then skips
     * generating or replaying a touch, because the ongoing drag already positions the highlight.
     */
    private var isTouchOnHighLight = false
    /**
     * Koin builds the view model with the stock id from the arguments bundle, or "" when the
     * bundle has no such key.
     */
    private val indicatorViewModel: IndicatorViewModel by viewModel {
        parametersOf(arguments?.getString(STOCKID_KEY, ""))
    }
    /**
     * Holds the MA day lists, the index lists that map MA positions into maLineDataSet, the MA
     * colors, kDataShowXMin and totalTickCount; initCandleChart prunes its lists in place, so the
     * pruning carries over to later rebuilds on the same fragment.
     */
    private var chartSetting: ChartSetting
    /**
     * The candle chart is registered as source in initCandleChart and each sub-chart as
     * destination in setSubChartSetting, so pans and zooms on the candle chart are mirrored below.
     */
    private var syncChartGestureListener = MultiChartGestureListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bundle.getString with a default returns "" when the key is absent, so this throw happens
        // only when no arguments bundle was set at all.
        if (arguments?.getString(STOCKID_KEY, "") == null)
            throw IllegalArgumentException("stockId of Indicator is necessary")
        return inflater.inflate(R.layout.fragment_indicator_index, container, false)
    }

    /**
     * Runs at construction, before arguments exist, so the settings come only from companion
     * constants: long MA days 5, 20 and 60, an empty short MA list, and the 250 and 60 candle
     * counts.
     */
    init {
        chartSetting = ChartSetting(INDEX_K_DAY_LINE_LONG_MA, INDEX_K_DAY_LINE_SHORT_MA,
            INDEX_K_LINE_SHOW_COUNT_DAY, INDEX_DISPLAY_K_LINE_COUNT_DAY, null)
        chartSetting.shortMaColorArray = INDEX_DAY_SHORT_MA_LINE_COLOR_LIST
        chartSetting.longMaColorArray = INDEX_DAY_LONG_MA_LINE_COLOR_LIST
    }

    /**
     * Writes the view model's current id under the same key newInstance uses for the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STOCKID_KEY, indicatorViewModel.showStockId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Order matters: the switch and overlay callbacks are attached before any data arrives, and
     * the dynamic-tick observer is attached last; it ignores ticks until initCharts' observer has
     * built the charts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHighLightView()
        initCharts()
        getDynamicChartData()
    }

    /**
     * Observers are registered before getKLineDataSignal requests the data, so the first result is
     * not missed; each new list rebuilds all three charts.
     */
    private fun initCharts() = with(indicatorViewModel) {
        kLineDataList.observe(viewLifecycleOwner, {
            // Passes the row count to chartSetting before any chart is built from this list.
            chartSetting.setLeftLimit(it.size)
            // If isTwa00 has no value yet the build is skipped and isChartSetFinish stays
            // unchanged, so tick updates and text resets stay disabled.
            val isTwa00Value = isTwa00.value ?: return@observe
            if (isTwa00Value) {
                initTwA00Cahrt(it)
            } else {
                initTwC00Chart(it)
            }
            // Only set after a full build; getDynamicChartData, the switch-off branch and
            // canGetLastDataMotion all check it before reading chart data.
            isChartSetFinish = true
        })
        errorResult.observe(viewLifecycleOwner, {
            // toString on a null message yields the text "null", so a log line is always written.
            LogEventController.logEvent(TAG, it.throwable?.message.toString())
            Toast.makeText(requireContext(), "${it.api.apiName} 連線不穩請至網路較佳地方重試",
                Toast.LENGTH_LONG).show()
        })
        // kBaseDataCount from chartSetting sets how many K rows are requested.
        getKLineDataSignal(chartSetting.kBaseDataCount)
    }

    /**
     * Hooks the data-search switch to the overlay and fixes the overlay's layout and touch
     * callbacks.
     */
    private fun initHighLightView() {
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch)
            .setOnCheckedChangeListener { _, isChecked: Boolean ->
                if (isChecked) {
                    // Turning the switch on makes the overlay drawable before any touch is
                    // replayed or generated, since updateHighLightLineView returns early while
                    // isNeedToShow is false.
                    requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).isNeedToShow =
                        true
                    // A drag already in progress supplies the positions, so no extra touch is
                    // injected.
                    if (isTouchOnHighLight) {
                        return@setOnCheckedChangeListener
                    }

                    if (!isFirstPressed) {
                        // On failure (chart not built or empty) the switch is set back off, which
                        // re-enters this listener through its unchecked branch and hides the
                        // overlay again.
                        val isGetMotion = canGetLastDataMotion()
                        if (!isGetMotion) {
                            requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked =
                                isGetMotion
                        }
                        // Once a touch has been synthesized, later activations replay the view's
                        // stored touchEvent instead.
                        isFirstPressed = isGetMotion
                    } else {
                        // Replays the overlay's stored touchEvent; with none stored, the switch
                        // stays on without moving the highlight.
                        val motion = requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                            .touchEvent ?: return@setOnCheckedChangeListener

                        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                            .dispatchTouchEvent(motion)
                        // Action code 3 is Android's MotionEvent.ACTION_CANCEL; sending it right
                        // after the replayed event ends that touch at the same point so the
                        // overlay is not left in a pressed state.
                        val cancelMotion =
                            MotionEvent.obtain(0, 0, 3, motion.x, motion.y, 0)
                        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                            .dispatchTouchEvent(cancelMotion)
                    }
                } else {
                    // Turning the switch off puts the date, candle, MA and sub-chart texts back to
                    // the newest values, but only once the charts exist, since those methods read
                    // chart data.
                    if (indicatorViewModel.isChartSetFinish) {
                        initCandleTextView()
                        initMATextView()
                        initSubChartValueTextView()
                    }
                    requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).isNeedToShow =
                        false
                    requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                        .invalidate()
                }
            }

        // Overlay layout settings passed as given to HighLightLineView.
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .setDateTextIsMiddle(false)
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .setRectVerticalBias(0.474F)
        // A long press marks both flags, so the following moves drive the highlight through
        // controlTouch and later switch activations replay rather than generate a touch.
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .longPressCallBack = {
                isFirstPressed = true
                isLongPressed = true
            }

        // Every touch event the overlay reports after it starts tracking goes through
        // controlTouch.
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .continueTouchCallBack = {
                controlTouch(it)
            }
    }

    /**
     * Applies each live candle from dynamicCandleEntry to the built charts and refreshes the
     * highlight.
     */
    private fun getDynamicChartData() {
        indicatorViewModel.dynamicCandleEntry.observe(viewLifecycleOwner, {
            // Ticks that arrive before the first full build are logged and dropped; the next
            // kLineDataList build covers them.
            if (!indicatorViewModel.isChartSetFinish) {
                LogEventController.logEvent(TAG, "isChartSetFinish false")
                return@observe
            }
            // The axis reaches one slot past the new candle; a candle at x = 250 makes the maximum
            // 251, the same rule as the initial axisMaximum = chartData.size.
            val xAxisMaxium = it.x + 1
            requireView().findViewById<CombinedChart>(R.id.index_k_chart)
                .xAxis.axisMaximum = xAxisMaxium
            val candleDataSet =
                (requireView().findViewById<CombinedChart>(R.id.index_k_chart).data).candleData.getDataSetByIndex(
                    0)
            // When isDynamicDataAdd is true a live candle already occupies this x, so it is
            // removed by x and re-added with the new values; otherwise saveDynamicK is called
            // before the candle is appended for the first time.
            if (indicatorViewModel.isDynamicDataAdd) {
                LogEventController.logEvent(TAG, "刪除位置 ${it.x}")

                candleDataSet.removeEntryByXValue(it.x)
                candleDataSet.addEntry(it)
            } else {
                LogEventController.logEvent(TAG, "不刪除 加入位置 ${it.x}")
                indicatorViewModel.saveDynamicK()
                candleDataSet.addEntry(it)
            }
            // Moves the last point of each long MA line to match the updated candle series.
            setDynamicMa(requireView().findViewById<CombinedChart>(R.id.index_k_chart),
                chartSetting.longMaNumberArray,
                indicatorViewModel.kLineDataList.value)
            // Both sub-charts get the same axis maximum so their x positions stay aligned with the
            // candle chart even though their data is not changed here.
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart)
                .xAxis.axisMaximum = xAxisMaxium

            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart)
                .xAxis.axisMaximum = xAxisMaxium

            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).notifyDataSetChanged()
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).invalidate()
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).notifyDataSetChanged()
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).invalidate()

            requireView().findViewById<CombinedChart>(R.id.index_k_chart).notifyDataSetChanged()
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).invalidate()
            // Re-reads the values under the overlay's stored touchEvent so the displayed texts
            // follow the new tick.
            updateHighLightLineView()
        })
    }

    /**
     * For each MA length, ChartMethod supplies the newest MA entry from maDataList; the set is
     * looked up by the label "<days>MA" ignoring case and the entry at that x is replaced. Returns
     * with no change when the list is null or the chart has no line data; lengths for which
     * ChartMethod returns null are skipped.
     */
    private fun setDynamicMa(
        targetChart: CombinedChart,
        maDaysSettingArray: ArrayList<Int>,
        maDataList: ArrayList<IndexIndicatorKData>?,
    ) {
        maDataList ?: return
        targetChart.data.lineData ?: return

        if (maDataList.isNotEmpty()) {
            for (maDays in maDaysSettingArray) {
                val entry = ChartMethod.getIndicatorDynamicMaEntry(maDays, maDataList) ?: continue
                val lineDataSet = targetChart.data.lineData.getDataSetByLabel("${maDays}MA", true)
                lineDataSet.removeEntryByXValue(entry.x)
                lineDataSet.addEntry(entry)
            }
        }
    }

    /**
     * Splits touches between the highlight and the candle chart: during a long press they move the
     * highlight, otherwise they go to the chart for panning and the highlight is re-evaluated at
     * its last stored point.
     */
    private fun controlTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isTouchOnHighLight = true
                val list = indicatorViewModel.kLineDataList.value
                // With no K rows there is nothing to highlight, so only the drag flag is set.
                if (list?.size == 0 || list == null) {
                } else {
                    if (isLongPressed) {
                        // clean Highlight view
                        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                            .mLastMotion?.recycle()
                        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                            .mLastMotion = MotionEvent.obtain(event)
                        // Setting the switch on while isTouchOnHighLight is true runs the
                        // listener's early return, so only the overlay becomes visible.
                        requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked = true
                        updateHighLightLineView(event)
                    }
                }
            }
            // Ends both the drag and the long press; because isLongPressed is now false, this same
            // call also forwards the UP or CANCEL to the candle chart below.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchOnHighLight = false
                if (isLongPressed) {
                    isLongPressed = false
                }
            }
        }

        // The highlight stays at the stored screen point while the chart pans under it, so the
        // values shown follow whichever candle is now at that point.
        if (!isLongPressed) {
            if (requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).mLastMotion != null) {
                updateHighLightLineView(
                    requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).mLastMotion!!)
            }
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).dispatchTouchEvent(event)
        }
    }

    /**
     * Moves the highlight to the candle under the event and fills the date, OHLC, long MA and
     * sub-chart texts from it. Returns without changes when the overlay is hidden, no entry lies
     * under the point, or the entry is outside the visible x range.
     */
    private fun updateHighLightLineView(event: MotionEvent) {
        if (!requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).isNeedToShow) {
            return
        }
        val entry =
            requireView().findViewById<CombinedChart>(R.id.index_k_chart)
                .getEntryByTouchPoint(event.x, event.y) ?: return
        if (entry.x > requireView().findViewById<CombinedChart>(R.id.index_k_chart)
                .highestVisibleX
        ) {
            return
        }
        if (entry.x < requireView().findViewById<CombinedChart>(R.id.index_k_chart).lowestVisibleX) {
            return
        }
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .performCustomHighlight(requireView().findViewById<CombinedChart>(R.id.index_k_chart), event)

        // update TextView
        val list = indicatorViewModel.kLineDataList.value
        // Candle x values are list indices (initCandleChart uses x = i), so an entry at x = 245
        // reads row 245 for its date.
        val dateListItem = list?.get(entry.x.toInt()) ?: return
        val dateString = dateListItem.date
        requireView().findViewById<TextView>(R.id.k_line_date_textView).text =
            dateString.formatToHighLightDateText()
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .setDateText(dateString)
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).invalidate()

        // The value under the touch is treated as a candle entry so its OHLC text can be
        // formatted.
        val candleEntry = entry as CandleEntry
        requireView().findViewById<TextView>(R.id.candle_value_textView)
            .text = candleEntry.formatToHighLightKText()

        // For each short MA position, the set at shortMaDataSetIndexArray[position] gives the MA
        // value at the candle's x, or "-" when that set has no entry there.
        val maShortValueArray = java.util.ArrayList<String>()
        for (maIndex in chartSetting.shortMaNumberIndexArray) {
            val maIntIndex = maIndex.toInt()
            val maDataSetEntries =
                indicatorViewModel.maLineDataSet!![chartSetting.shortMaDataSetIndexArray[maIntIndex]]
                    .getEntriesForXValue(candleEntry.x)
            if (maDataSetEntries?.size == 0 || maDataSetEntries == null) {
                maShortValueArray.add("-")
            } else {
                val value = maDataSetEntries[0]
                val valueString = String.format(priceFormat, value.y)
                maShortValueArray.add(valueString)
            }
        }

        // Same lookup for long MAs with safe calls, so a null maLineDataSet gives "-" instead of
        // throwing; values use priceFormat, e.g. 17234.5 becomes "17234.50".
        val maLongValueArray = java.util.ArrayList<String>()
        for (maIndex in chartSetting.longMaNumberIndexArray) {
            val maIntIndex = maIndex.toInt()
            val maDataSetEntries =
                indicatorViewModel.maLineDataSet?.get(
                    chartSetting.longMaDataSetIndexArray[maIntIndex])
                    ?.getEntriesForXValue(candleEntry.x)
            if (maDataSetEntries?.size == 0 || maDataSetEntries == null) {
                maLongValueArray.add("-")
            } else {
                val value = maDataSetEntries[0]
                val valueString = String.format(priceFormat, value.y)
                maLongValueArray.add(valueString)
            }
        }

        // Long MA values go into one colored line; see getSpanStringBuilder for how positions map
        // to days, values and colors.
        requireView().findViewById<TextView>(R.id.long_ma_value_textView)
            .text = getSpanStringBuilder(chartSetting.longMaNumberIndexArray,
            chartSetting.longMaNumberArray,
            maLongValueArray, chartSetting.longMaColorArray)

        // Sub-chart texts are updated last, from the same event position.
        showSubChartValue(event)
    }

    /**
     * Same steps as the event version, but the position comes from the overlay's stored
     * touchEvent; it is used after live ticks, and returns at once when no touch has been stored.
     */
    private fun updateHighLightLineView() {
        val event = requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .touchEvent ?: return

        if (!requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).isNeedToShow) {
            return
        }
        val entry = requireView().findViewById<CombinedChart>(R.id.index_k_chart)
            .getEntryByTouchPoint(event.x, event.y) ?: return
        if (entry.x > requireView().findViewById<CombinedChart>(R.id.index_k_chart)
                .highestVisibleX
        ) {
            return
        }
        if (entry.x < requireView().findViewById<CombinedChart>(R.id.index_k_chart).lowestVisibleX) {
            return
        }
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .performCustomHighlight(requireView().findViewById<CombinedChart>(R.id.index_k_chart), event)

        // update TextView
        val list = indicatorViewModel.kLineDataList.value
        val dateListItem = list?.get(entry.x.toInt()) ?: return
        val dateString = dateListItem.date
        requireView().findViewById<TextView>(R.id.k_line_date_textView).text =
            dateString.formatToHighLightDateText()
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .setDateText(dateString)
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView).invalidate()

        val candleEntry = entry as CandleEntry
        requireView().findViewById<TextView>(R.id.candle_value_textView)
            .text = candleEntry.formatToHighLightKText()

        val maShortValueArray = java.util.ArrayList<String>()
        for (maIndex in chartSetting.shortMaNumberIndexArray) {
            val maIntIndex = maIndex.toInt()
            val maDataSetEntries =
                indicatorViewModel.maLineDataSet!![chartSetting.shortMaDataSetIndexArray[maIntIndex]]
                    .getEntriesForXValue(candleEntry.x)
            if (maDataSetEntries?.size == 0 || maDataSetEntries == null) {
                maShortValueArray.add("-")
            } else {
                val value = maDataSetEntries[0]
                val valueString = String.format(priceFormat, value.y)
                maShortValueArray.add(valueString)
            }
        }

        val maLongValueArray = java.util.ArrayList<String>()
        for (maIndex in chartSetting.longMaNumberIndexArray) {
            val maIntIndex = maIndex.toInt()
            val maDataSetEntries =
                indicatorViewModel.maLineDataSet?.get(
                    chartSetting.longMaDataSetIndexArray[maIntIndex])
                    ?.getEntriesForXValue(candleEntry.x)
            if (maDataSetEntries?.size == 0 || maDataSetEntries == null) {
                maLongValueArray.add("-")
            } else {
                val value = maDataSetEntries[0]
                val valueString = String.format(priceFormat, value.y)
                maLongValueArray.add(valueString)
            }
        }

        requireView().findViewById<TextView>(R.id.long_ma_value_textView)
            .text = getSpanStringBuilder(chartSetting.longMaNumberIndexArray,
            chartSetting.longMaNumberArray,
            maLongValueArray, chartSetting.longMaColorArray)

        showSubChartValue(event)
    }

    /**
     * Shows the date and OHLC text of the last candle entry; returns when the candle chart has no
     * data set, and leaves the date text as is when the row for that x is missing.
     */
    private fun initCandleTextView() {
        if (requireView().findViewById<CombinedChart>(R.id.index_k_chart).candleData.dataSetCount == 0) return
        val dataset =
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).candleData.dataSets[0]
        val entry = dataset.getEntryForIndex(dataset.entryCount - 1) ?: return
        val list = indicatorViewModel.kLineDataList.value
        val dateListItem = list?.get(entry.x.toInt())
        if (dateListItem != null) {
            val dateString = dateListItem.date
            requireView().findViewById<TextView>(R.id.k_line_date_textView).text =
                dateString.formatToHighLightDateText()
        }
        requireView().findViewById<TextView>(R.id.candle_value_textView)
            .text = (entry as CandleEntry).formatToHighLightKText()
    }

    /**
     * Collects the last point of each short and long MA set in set order, skipping sets with no
     * last entry, and writes the long MA line; the short values are gathered but not displayed
     * here.
     */
    private fun initMATextView() {
        val maShortValueArray = java.util.ArrayList<String>()
        for (dataSet in getLineDataSets(chartSetting.shortMaDataSetIndexArray)) {
            val entry = dataSet.getEntryForIndex(dataSet.entryCount - 1) ?: continue
            val formatEntry = String.format(priceFormat, entry.y)
            maShortValueArray.add(formatEntry)
        }

        val maLongValueArray = java.util.ArrayList<String>()
        for (dataSet in getLineDataSets(chartSetting.longMaDataSetIndexArray)) {
            val entry = dataSet.getEntryForIndex(dataSet.entryCount - 1) ?: continue
            val formatEntry = String.format(priceFormat, entry.y)
            maLongValueArray.add(formatEntry)
        }
        requireView().findViewById<TextView>(R.id.long_ma_value_textView)
            .text = getSpanStringBuilder(chartSetting.longMaNumberIndexArray,
            chartSetting.longMaNumberArray, maLongValueArray,
            chartSetting.longMaColorArray)
    }

    /**
     * Shows each sub-chart's newest value, or the no-indicator-today text when that sub-chart's
     * last entry lies before the last candle, e.g. a bar at x = 248 while the last candle is at x
     * = 249.
     */
    private fun initSubChartValueTextView() {
        if (requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).data.dataSetCount == 0) {
            return
        }
        val candleDataSet =
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).data.candleData
                .getDataSetByIndex(0) ?: return
        val latestKEntry =
            candleDataSet.getEntryForIndex(candleDataSet.entryCount - 1) ?: return

        // 上面副圖
        val topLatestDataSet =
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).data.barData
                .getDataSetByIndex(0) ?: return
        val topLatestEntry =
            topLatestDataSet.getEntryForIndex(topLatestDataSet.entryCount - 1)
        if (topLatestEntry != null) {
            if (topLatestEntry.x < latestKEntry.x) {  //沒開盤
                setTopSubChartText(null)
            } else {
                setTopSubChartText(topLatestEntry.y)
            }
        }

        // 下面副圖
        if (requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).data.dataSetCount == 0) {
            return
        }
        // The bottom sub-chart holds bars for TWA00 and a line otherwise, matching initTWASubChart
        // and initOTCSubChart; a missing isTwa00 value stops here.
        val bottomLatestDataSet = if (indicatorViewModel.isTwa00.value ?: return) {
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).data.barData
                .getDataSetByIndex(0)
        } else {
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).data.lineData
                .getDataSetByIndex(0)
        }
        val bottomLatestEntry =
            bottomLatestDataSet.getEntryForIndex(bottomLatestDataSet.entryCount - 1)
        if (bottomLatestEntry != null) {
            if (bottomLatestEntry.x < latestKEntry.x) {  //沒開盤
                setBottomSubChartText(null)
            } else {
                setBottomSubChartText(bottomLatestEntry.y)
            }
        }
    }

    /**
     * Sets both sub-chart texts from the entries under the touch; touches to the right of the last
     * candle (converted to pixels with the top sub-chart's transform) leave the texts unchanged.
     */
    private fun showSubChartValue(event: MotionEvent) {
        // 在K線上移動超過最後一根Entry資訊就不顯示
        val candleChartEntry = requireView().findViewById<CombinedChart>(R.id.index_k_chart)
            .getEntryByTouchPoint(event.x, event.y) ?: return
        val latestCandleDataSet = requireView().findViewById<CombinedChart>(R.id.index_k_chart)
            .data.candleData.getDataSetByIndex(0) ?: return
        val latestCandleEntry =
            latestCandleDataSet.getEntryForIndex(latestCandleDataSet.entryCount - 1) ?: return
        val topSubChartLatestEntryPixel =
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).getPixelForValues(
                latestCandleEntry.x, latestCandleEntry.y,
                requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).axisLeft.axisDependency)
        if (event.x > topSubChartLatestEntryPixel.x) return

        val indicatorTopChartEntry =
            getIndicatorEntry(requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart), event)
        setTopSubChartText(indicatorTopChartEntry?.y)

        val indicatorBottomChartEntry =
            getIndicatorEntry(requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart),
                event)
        setBottomSubChartText(indicatorBottomChartEntry?.y)
    }

    /**
     * Returns the entry of the chart's first data set under the touch, or null when the touch lies
     * right of that set's last entry or no entry is found; a null result makes the text setters
     * show the no-indicator text.
     */
    private fun getIndicatorEntry(chart: CombinedChart, motionEvent: MotionEvent): Entry? {
        val topChartDataSet = chart.data.getDataSetByIndex(0)
        val topChartCandleEntry = topChartDataSet.getEntryForIndex(topChartDataSet.entryCount - 1)
                ?: return null
        val pixelLatestEntry = chart.getPixelForValues(topChartCandleEntry.x, topChartCandleEntry.y,
            chart.axisLeft.axisDependency) ?: return null
        val motionEntry = if (motionEvent.x > pixelLatestEntry.x) {
            // 超過最新一個Entry就不顯示，否則秀現在移動到的值
            null
        } else {
            chart.getEntryByTouchPoint(motionEvent.x, motionEvent.y) ?: return null
        }
        return motionEntry
    }

    /**
     * TWA00 labels the top value with the bullBear template, others with shortTerm; values use
     * "%.0f", which rounds half up, so 12.6 becomes "13". Returns without change while isTwa00 is
     * unknown.
     */
    private fun setTopSubChartText(value: Float?) {
        val isTwa00 = indicatorViewModel.isTwa00.value ?: return
        val textView = requireView().findViewById<TextView>(R.id.indicator_top_sub_chart_value_textView)
        if (isTwa00) {
            textView.text = if (value == null) {
                getSpannableSubChartValueText(
                    R.string.bullBear_value_template,
                    getString(R.string.chart_no_indicator_today),
                    Color.WHITE)
            } else {
                getSpannableSubChartValueText(R.string.bullBear_value_template,
                    String.format("%.0f", value),
                    getSubChartValueColor(value))
            }
        } else {
            textView.text = if (value == null) {
                getSpannableSubChartValueText(
                    R.string.shortTerm_value_template,
                    getString(R.string.chart_no_indicator_today),
                    Color.WHITE)
            } else {
                getSpannableSubChartValueText(R.string.shortTerm_value_template,
                    String.format("%.0f", value),
                    getSubChartValueColor(value))
            }
        }
    }

    /**
     * The bottom value is shortTerm with "%.1f" for TWA00 and heat with "%.2f" otherwise, e.g.
     * -0.456 becomes "-0.46"; null shows the no-indicator text in white.
     */
    private fun setBottomSubChartText(value: Float?) {
        val isTwa00 = indicatorViewModel.isTwa00.value ?: return
        val textView = requireView().findViewById<TextView>(R.id.indicator_bottom_sub_chart_value_textView)
        if (isTwa00) {
            textView.text = if (value == null) {
                getSpannableSubChartValueText(
                    R.string.shortTerm_value_template,
                    getString(R.string.chart_no_indicator_today),
                    Color.WHITE)
            } else {
                getSpannableSubChartValueText(R.string.shortTerm_value_template,
                    String.format("%.1f", value),
                    getSubChartValueColor(value))
            }
        } else {
            textView.text = if (value == null) {
                getSpannableSubChartValueText(
                    R.string.heat_value_template,
                    getString(R.string.chart_no_indicator_today),
                    Color.WHITE)
            } else {
                getSpannableSubChartValueText(R.string.heat_value_template,
                    String.format("%.2f", value),
                    getSubChartValueColor(value))
            }
        }
    }

    /**
     * Positive values get GENERAL_RED and negative ones GENERAL_GREEN, as the bars do; zero is
     * white here while zero bars are gray.
     */
    private fun getSubChartValueColor(value: Float): Int {
        return if (value > 0) {
            ColorCollection.GENERAL_RED
        } else if (value < 0) {
            ColorCollection.GENERAL_GREEN
        } else {
            Color.WHITE
        }
    }

    /**
     * The value is colored by spanning the last valueString.length characters of the formatted
     * template, so the value must come last in it: a 10-character result with value "13" colors
     * characters 8 to 10.
     */
    private fun getSpannableSubChartValueText(
        @StringRes valueTemplateResId: Int,
        valueString: String,
        @ColorInt setColor: Int,
    ): SpannableString {
        val spannableText = SpannableString(getString(valueTemplateResId, valueString))

        // valueString數字要區分顏色
        spannableText.setSpan(
            ForegroundColorSpan(setColor),
            spannableText.length - valueString.length,
            spannableText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        return spannableText
    }

    //get DataSets for index
    private fun getLineDataSets(indexArray: List<Int>): ArrayList<ILineDataSet> {
        if (indexArray.size <= 0) {
            return ArrayList()
        }
        val dataSets = java.util.ArrayList<ILineDataSet>()
        for (index in indexArray) {
            val dataSet = indicatorViewModel.maLineDataSet!![index]
            dataSets.add(dataSet)
        }
        return dataSets
    }

    /**
     * Appends "<days>ma <value> " for each position and colors that segment with colorArray at the
     * same position, while wholeText tracks where the next segment starts. Days [5, 20] with
     * values ["100.00", "101.50"] give "5ma 100.00 " over 0 to 11 and "20ma 101.50 " over 11 to
     * 23.
     */
    private fun getSpanStringBuilder(
        numIndexArray: List<Int>,
        numberArray: List<Int>,
        valueArray: List<String>,
        colorArray: List<Int>,
    ): SpannableStringBuilder {
        var wholeText = ""
        val spannableString = SpannableStringBuilder()
        for (index in numIndexArray) {
            val maDays = numberArray[index]
            val maPrice = valueArray[index]
            val oneMaString = "${maDays}ma $maPrice "
            spannableString.append(oneMaString)
            spannableString.setSpan(ForegroundColorSpan(colorArray[index]),
                wholeText.length,
                (wholeText + oneMaString).length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            wholeText += oneMaString
        }
        return spannableString
    }

    /**
     * Places the highlight on the last visible candle by dispatching a generated DOWN and then
     * CANCEL at that candle's pixel position to the overlay. Index is floor(highestVisibleX) minus
     * kDataShowXMin, capped at entryCount - 1: a visible edge of 249.6 with min 0 gives 249, and
     * 240 entries cap it to 239. isLongPressed is set before the later checks, so it stays true
     * even when a later step returns false.
     */
    private fun canGetLastDataMotion(): Boolean {
        if (!indicatorViewModel.isChartSetFinish) return false
        if (requireView().findViewById<CombinedChart>(R.id.index_k_chart).data.dataSetCount == 0) return false

        isLongPressed = true
        val lastDataSet =
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).data.candleData.dataSets[0]
        val showMaxXIndex =
            Math.floor(requireView().findViewById<CombinedChart>(R.id.index_k_chart).highestVisibleX.toDouble())
                .toInt() - chartSetting.kDataShowXMin.toInt()

        val lastShowIndex = if (showMaxXIndex >= lastDataSet.entryCount) {
            lastDataSet.entryCount - 1
        } else {
            showMaxXIndex
        }
        val lastEntry = lastDataSet.getEntryForIndex(lastShowIndex) ?: return false
        val pointD =
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).getPixelForValues(lastEntry.x,
                lastEntry.y,
                requireView().findViewById<CombinedChart>(R.id.index_k_chart).axisLeft.axisDependency)
                ?: return false
        val downMotion =
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pointD.x.toFloat(), pointD.y.toFloat(), 0) ?: return false
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .dispatchTouchEvent(downMotion)

        val actionCancelMotion =
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, downMotion.x, downMotion.y, 0)
        requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
            .dispatchTouchEvent(actionCancelMotion)
        return true
    }

    /**
     * Builds the candle chart and the TWA sub-charts, then scrolls all three to their right end so
     * the newest candles are visible first.
     */
    private fun initTwA00Cahrt(kLineData: ArrayList<IndexIndicatorKData>) {
        initCandleChart(kLineData)
        initTWASubChart(kLineData)

        // Init move to the end (right)
        requireView().findViewById<CombinedChart>(R.id.index_k_chart).moveViewToX(
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).xChartMax)
        requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).moveViewToX(
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).xChartMax)
        requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).moveViewToX(
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).xChartMax)
    }

    /**
     * Same as the TWA00 path but with the OTC sub-charts.
     */
    private fun initTwC00Chart(kLineData: ArrayList<IndexIndicatorKData>) {
        initCandleChart(kLineData)
        initOTCSubChart(kLineData)

        requireView().findViewById<CombinedChart>(R.id.index_k_chart).moveViewToX(
            requireView().findViewById<CombinedChart>(R.id.index_k_chart).xChartMax)
        requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).moveViewToX(
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).xChartMax)
        requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).moveViewToX(
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).xChartMax)
    }

    /**
     * Rebuilds the candle chart and long MA lines from the K rows and applies axis, zoom and
     * gesture settings; an empty list leaves the previous chart in place.
     */
    private fun initCandleChart(chartData: ArrayList<IndexIndicatorKData>) {
        if (chartData.isEmpty()) return
        requireView().findViewById<CombinedChart>(R.id.index_k_chart).clear()
        val combinedData = CombinedData()

        val yVals1 = java.util.ArrayList<CandleEntry>()
        // Rows missing any of open, close, high or low are skipped, so x stays equal to the list
        // index while the data set may have gaps.
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val data = chartData[i]
            val open = data.openingPrice?.toFloat() ?: continue
            val close = data.closePrice?.toFloat() ?: continue
            val high = data.ceilingPrice?.toFloat() ?: continue
            val low = data.lowestPrice?.toFloat() ?: continue
            yVals1.add(CandleEntry(i.toFloat(), high, low, open, close))
        }
        val candleData: CandleData = ChartMethod.getCandleData(yVals1, "")

        // Draw Ma line
        val longMaDaysIndex = java.util.ArrayList<Int>()
        val shortMaDaysIndex = java.util.ArrayList<Int>()
        val deleteIndexPositionList = java.util.ArrayList<Int>()
        val deleteIndexPositionShortMa = java.util.ArrayList<Int>()

        // 產生全部的ma dataSet
        indicatorViewModel.maLineDataSet = java.util.ArrayList<ILineDataSet>()
        val lineData = LineData()
        for (longMaIndex in chartSetting.longMaNumberIndexArray) {
            val maRateIndex = longMaIndex.toInt()
            val maDays = chartSetting.longMaNumberArray[maRateIndex]
            val maColor = chartSetting.longMaColorArray[maRateIndex]
            val lineDataSettemp = ChartMethod.getMALine(maDays, maColor,
                chartSetting.totalTickCount,
                chartData)
            // An MA set with no entries is left out of the chart; its position is recorded for
            // removal, and its data-set index is that position plus the short list size, since
            // long sets are indexed after short ones.
            if (checkDataSetIsNotZeroEntry(lineDataSettemp)) {
                indicatorViewModel.maLineDataSet!!.add(lineDataSettemp)
                lineData.addDataSet(lineDataSettemp)
            } else {
                longMaDaysIndex.add(maRateIndex)
                deleteIndexPositionList.add(maRateIndex + chartSetting.shortMaDataSetIndexArray.size)
            }
        }

        // remove empty ma line dataSets
        val removeLongMaArray = java.util.ArrayList<Int>()
        // Removes are done by value: if the 60-day set at position 2 is empty, 2 leaves
        // longMaNumberIndexArray, 60 leaves longMaNumberArray and 2 (with no short MAs) leaves
        // longMaDataSetIndexArray.
        for (removeNum in longMaDaysIndex) {
            val longMaItemShow = chartSetting.longMaNumberArray[removeNum.toInt()].toInt()
            chartSetting.longMaNumberIndexArray.remove(removeNum)
            removeLongMaArray.add(longMaItemShow)
        }
        for (hideItem in removeLongMaArray) {
            chartSetting.longMaNumberArray.remove(hideItem)
        }

        val removeShortMaArray = java.util.ArrayList<Int>()
        for (removeNum in shortMaDaysIndex) {
            val shortMaItemShow = chartSetting.shortMaNumberArray[removeNum.toInt()].toInt()
            chartSetting.shortMaNumberIndexArray.remove(removeNum)
            removeShortMaArray.add(shortMaItemShow)
        }
        for (hideItem in removeShortMaArray) {
            chartSetting.shortMaNumberArray.remove(hideItem)
        }

        for (removeItem in deleteIndexPositionShortMa) {
            chartSetting.shortMaDataSetIndexArray.remove(removeItem)
        }

        for (removeItem in deleteIndexPositionList) {
            chartSetting.longMaDataSetIndexArray.remove(removeItem)
        }

        // add Data
        combinedData.setData(candleData)
        combinedData.setData(lineData)
        requireView().findViewById<CombinedChart>(R.id.index_k_chart).data = combinedData

        val candleChart = requireView().findViewById<CombinedChart>(R.id.index_k_chart)
        // After any gesture on the candle chart, the listener re-evaluates the highlight at the
        // stored mLastMotion, if one exists.
        syncChartGestureListener.setSrcChart(candleChart)
        syncChartGestureListener.updateHighLightView = ({
            if(requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                    ?.mLastMotion != null) {
                updateHighLightLineView(requireView().findViewById<HighLightLineView>(R.id.indicator_highlightView)
                    .mLastMotion!!)
            }
        })

        candleChart.setOnChartGestureListener(syncChartGestureListener)
        // The same offsets are used in setSubChartSetting so all three plot areas start at the
        // same x.
        candleChart.setExtraOffsets(5f, 5f, 0f, 5f)
        candleChart.minOffset = 0f

        candleChart.description.isEnabled = false
        candleChart.legend.isEnabled = false
        // The y range follows only the visible candles as the chart pans.
        candleChart.isAutoScaleMinMaxEnabled = true

        // Built-in highlighting and y scaling are off; the overlay handles highlighting and zoom
        // stays horizontal.
        candleChart.isHighlightPerDragEnabled = false
        candleChart.isHighlightPerTapEnabled = false
        candleChart.isDoubleTapToZoomEnabled = false
        candleChart.isScaleYEnabled = false

        // 右邊Y軸
        val rightYAxis = requireView().findViewById<CombinedChart>(R.id.index_k_chart).axisRight
        rightYAxis.setDrawAxisLine(false)
        rightYAxis.textSize = 11f
        // A fixed right-axis width of chartRightSpace, also used by the sub-charts, keeps the
        // three plot areas the same width.
        rightYAxis.maxWidth = chartRightSpace
        rightYAxis.minWidth = chartRightSpace
        rightYAxis.textColor = Color.WHITE
        // 這一個是顯示的股價放置位置
        rightYAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART

        rightYAxis.setDrawAxisLine(false)

        // 左邊Y軸
        val leftYAxis = requireView().findViewById<CombinedChart>(R.id.index_k_chart).axisLeft
        leftYAxis.setDrawLabels(false)
        leftYAxis.setDrawGridLines(false)
        leftYAxis.setDrawAxisLine(false)

        // 底部X軸
        val xAxis = requireView().findViewById<CombinedChart>(R.id.index_k_chart).xAxis
        // The half-slot padding keeps the first and last candle bodies inside the chart: with 250
        // rows and min 0 the axis runs from -0.5 to 250.
        xAxis.axisMinimum = chartSetting.kDataShowXMin - 0.5f
        xAxis.axisMaximum = chartData.size.toFloat()
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)
        xAxis.setDrawGridLines(false)

        // Zoom factor is totalTickCount / 60, centered at x = totalTickCount; if totalTickCount
        // were 250, about 4.17 times, leaving roughly 60 candles in view.
        requireView().findViewById<CombinedChart>(R.id.index_k_chart)
            .setVisibleXRangeMinimum(30f)
        requireView().findViewById<CombinedChart>(R.id.index_k_chart)
            .zoom(chartSetting.totalTickCount / INDEX_DISPLAY_K_LINE_COUNT_DAY.toFloat(),
                1f,
                chartSetting.totalTickCount.toFloat(),
                1f)
        // Texts are filled only after the new data is attached, since both methods read from the
        // chart and maLineDataSet.
        initMATextView()
        initCandleTextView()
        requireView().findViewById<CombinedChart>(R.id.index_k_chart).data.notifyDataChanged()
        requireView().findViewById<CombinedChart>(R.id.index_k_chart).notifyDataSetChanged()
    }

    /**
     * For TWA00, the bottom sub-chart shows shortTerm bars and the top one bullBear bars; rows
     * with a null indicator are skipped, and the color list is built in step with the entries so
     * bar i gets color i, gray for zero.
     */
    private fun initTWASubChart(chartData: ArrayList<IndexIndicatorKData>) {
        if (chartData.isEmpty()) return
        requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).clear()
        requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).clear()
        // bottom sub Chart 	shortTerm
        val bottomDataSetValues = java.util.ArrayList<BarEntry>()
        val bottomBarColorList = java.util.ArrayList<Int>()
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val data = chartData[i]
            val dataIndicator = data.shortTermIndicator ?: continue
            val barEntry = BarEntry(i.toFloat(), dataIndicator.toFloat(), data)
            if (dataIndicator > 0) {
                bottomBarColorList.add(ColorCollection.GENERAL_RED)
            } else if (dataIndicator < 0) {
                bottomBarColorList.add(ColorCollection.GENERAL_GREEN)
            } else {
                bottomBarColorList.add(Color.GRAY)
            }
            bottomDataSetValues.add(barEntry)
        }
        val bottomCombinedData = CombinedData()
        bottomCombinedData.setData(initBarData(bottomDataSetValues, "shortTerm", bottomBarColorList))
        setSubChartSetting(
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart),
            bottomCombinedData,
            chartData
        )

        // top sub Chart 	BullBear
        val topDataSetValues = java.util.ArrayList<BarEntry>()
        val topBarColorList = java.util.ArrayList<Int>()
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val data = chartData[i]
            val dataIndicator = data.bullBearIndicator ?: continue
            val barEntry = BarEntry(i.toFloat(), dataIndicator.toFloat(), data)
            if (dataIndicator > 0) {
                topBarColorList.add(ColorCollection.GENERAL_RED)
            } else if (dataIndicator < 0) {
                topBarColorList.add(ColorCollection.GENERAL_GREEN)
            } else {
                topBarColorList.add(Color.GRAY)
            }
            topDataSetValues.add(barEntry)
        }
        val topCombinedData = CombinedData()
        topCombinedData.setData(initBarData(topDataSetValues, "bullBear", topBarColorList))
        setSubChartSetting(
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart),
            topCombinedData,
            chartData)

        // Runs after both sub-charts have data so their newest values can be compared with the
        // last candle.
        initSubChartValueTextView()
    }

    /**
     * For other indexes, the top sub-chart shows shortTerm bars and the bottom one a heat line;
     * skipped rows and the parallel color list follow the same rules as the TWA builder.
     */
    private fun initOTCSubChart(chartData: ArrayList<IndexIndicatorKData>) {
        if (chartData.isEmpty()) return
        requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart).clear()
        requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart).clear()
        // top sub Chart 	shortTerm
        val topDataSetValues = java.util.ArrayList<BarEntry>()
        val topBarColorList = java.util.ArrayList<Int>()
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val data = chartData[i]
            val dataIndicator = data.shortTermIndicator ?: continue
            val barEntry = BarEntry(i.toFloat(), dataIndicator.toFloat(), data)
            if (dataIndicator > 0) {
                topBarColorList.add(ColorCollection.GENERAL_RED)
            } else if (dataIndicator < 0) {
                topBarColorList.add(ColorCollection.GENERAL_GREEN)
            } else {
                topBarColorList.add(Color.GRAY)
            }
            topDataSetValues.add(barEntry)
        }
        val topCombinedData = CombinedData()
        topCombinedData.setData(initBarData(topDataSetValues, "shortTerm", topBarColorList))
        setSubChartSetting(
            requireView().findViewById<CombinedChart>(R.id.indicator_top_sub_chart),
            topCombinedData,
            chartData
        )

        // bottom sub Chart 	heat
        val bottomDataSetValues = java.util.ArrayList<Entry>()
        val bottomLineColorList = java.util.ArrayList<Int>()
        for (i in chartSetting.kDataShowXMin.toInt() until chartData.size) {
            val data = chartData[i]
            val dataIndicator = data.heatIndicator ?: continue
            val lineEntry = Entry(i.toFloat(), dataIndicator.toFloat(), data)
            if (dataIndicator > 0) {
                bottomLineColorList.add(ColorCollection.GENERAL_RED)
            } else if (dataIndicator < 0) {
                bottomLineColorList.add(ColorCollection.GENERAL_GREEN)
            } else {
                bottomLineColorList.add(Color.GRAY)
            }
            bottomDataSetValues.add(lineEntry)
        }
        // The heat line uses the right axis like the bars, without circles or value labels, and
        // takes its colors from the list built alongside its entries.
        val bottomDataSet = LineDataSet(bottomDataSetValues, "heat")
        bottomDataSet.setDrawCircleHole(false)
        bottomDataSet.setDrawCircles(false)
        bottomDataSet.setDrawValues(false)
        bottomDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        bottomDataSet.colors = bottomLineColorList
        val bottomCombinedData = CombinedData()
        bottomCombinedData.setData(LineData(bottomDataSet))
        setSubChartSetting(
            requireView().findViewById<CombinedChart>(R.id.indicator_bottom_sub_chart),
            bottomCombinedData,
            chartData
        )

        initSubChartValueTextView()
    }

    /**
     * Wraps bars in one right-axis data set with per-bar colors; a width of 0.33 of one x slot
     * leaves gaps between bars.
     */
    private fun initBarData(
        barEntries: java.util.ArrayList<BarEntry>,
        label: String,
        colorList: java.util.ArrayList<Int>,
    ): BarData {
        val barDataSet = BarDataSet(barEntries, label)
        barDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        barDataSet.setDrawValues(false)
        barDataSet.colors = colorList
        val data = BarData(barDataSet)
        data.barWidth = 0.33f
        return data
    }

    /**
     * Registers the chart with the gesture listener, attaches its data and copies the candle
     * chart's offsets, right-axis width, x range, minimum visible range and zoom so a pan moves
     * all charts in step.
     */
    private fun setSubChartSetting(
        combinedChart: CombinedChart,
        combinedData: CombinedData,
        chartData: ArrayList<IndexIndicatorKData>
    ) {
        syncChartGestureListener.addDstCharts(combinedChart)
        combinedChart.data = combinedData

        combinedChart.setExtraOffsets(5f, 5f, 0f, 5f)
        combinedChart.minOffset = 0f
        combinedChart.isHighlightPerDragEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDoubleTapToZoomEnabled = false
        combinedChart.description.isEnabled = false
        combinedChart.legend.isEnabled = false

        combinedChart.isScaleYEnabled = false

        // Right y-axis
        val rightYAxis = combinedChart.axisRight
        rightYAxis.textSize = 11f
        rightYAxis.granularity = 0.5f
        rightYAxis.maxWidth = chartRightSpace
        rightYAxis.minWidth = chartRightSpace
        rightYAxis.textColor = Color.WHITE

        rightYAxis.setDrawLabels(true)
        rightYAxis.setDrawGridLines(true)
        rightYAxis.setDrawAxisLine(false)

        // left y-axis
        val leftYAxis = combinedChart.axisLeft
        leftYAxis.setDrawAxisLine(false)
        leftYAxis.setDrawGridLines(false)
        leftYAxis.setDrawLabels(false)
        // Left-axis labels, lines and grid are hidden; all sub-chart data sets depend on the right
        // axis.
        leftYAxis.axisMinimum = 0f

        // X-axis
        val xAxis = combinedChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)
        xAxis.setDrawGridLines(false)

        xAxis.granularity = 0.5f
        xAxis.axisMinimum = chartSetting.kDataShowXMin - 0.5f
        xAxis.axisMaximum = chartData.size.toFloat()

        combinedChart.setVisibleXRangeMinimum(30f)
        combinedChart.zoom(chartSetting.totalTickCount / INDEX_DISPLAY_K_LINE_COUNT_DAY.toFloat(),
            1f,
            chartSetting.totalTickCount.toFloat(),
            1f)
        combinedChart.data.notifyDataChanged()
        combinedChart.notifyDataSetChanged()
    }

    /**
     * True when the MA set holds at least one entry; empty sets are pruned in initCandleChart.
     */
    private fun checkDataSetIsNotZeroEntry(dataSet: ILineDataSet): Boolean {
        return dataSet.entryCount > 0
    }

    override fun onReceive(result: TickInfoSet) {
        // Ticks arriving while the fragment is detached are dropped.
        if (context == null) {
            return
        }
        LogEventController.logEvent(TAG, "Dynamic Test onReceive")
        // The coroutine runs on GlobalScope's default dispatcher and is not cancelled with the
        // fragment; results return through dynamicCandleEntry.
        GlobalScope.launch {
            indicatorViewModel.setDynamicKData(result)
        }
    }

    companion object {
        private const val TAG = "IndicatorFragment"

        /**
         * Shared key for the arguments bundle, the saved state and the view model's parameter.
         */
        private const val STOCKID_KEY = "${TAG}_showStockId"

        /**
         * Long MA lengths in days; colors at the same positions in the long color list are used
         * for each.
         */
        val INDEX_K_DAY_LINE_LONG_MA = arrayListOf(5, 20, 60)
        val INDEX_K_DAY_LINE_SHORT_MA = arrayListOf<Int>()

        val INDEX_DAY_SHORT_MA_LINE_COLOR_LIST = arrayListOf(
            "#57A5FF".toColorInt(),
            "#FF8282".toColorInt(),
            "#FF3789".toColorInt(),
        )

        val INDEX_DAY_LONG_MA_LINE_COLOR_LIST  = arrayListOf(
            "#57A5FF".toColorInt(),
            "#FF8282".toColorInt(),
            "#FF3789".toColorInt(),
        )

        /**
         * Two-decimal format for all MA values in the text views.
         */
        private const val priceFormat = "%.2f"

        /**
         * Passed to ChartSetting in init; the display count also sets the zoom factor in
         * initCandleChart and setSubChartSetting.
         */
        const val INDEX_K_LINE_SHOW_COUNT_DAY = 250
        const val INDEX_DISPLAY_K_LINE_COUNT_DAY = 60

        // 上面K線往右邊的Space
        const val chartRightSpace = 40f
        /**
         * Puts the stock id into the arguments bundle, which onCreateView and the view model both
         * expect.
         */
        fun newInstance(stockId: String): Fragment {
            val fragment = IndicatorFragment()
            val args = Bundle().apply {
                putString(STOCKID_KEY, stockId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
