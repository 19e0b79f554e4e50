/*
 * Shows an index's daily candles with long MA lines and two gesture-synced indicator sub-charts,
 * plus a highlight overlay that reads out values at a touched bar. onViewCreated wires the
 * highlight switch, then initCharts observes the view model and requests chartSetting's
 * kBaseDataCount bars. When the list arrives, isTwa00 picks listed sub-charts (bull-bear and
 * short-term bars) or OTC ones (short-term bars and a heat line). Live ticks go from onReceive to
 * the view model, and dynamicCandleEntry then updates the newest candle once isChartSetFinish is
 * set. All readouts index through chartSetting's lists, which initCandleChart trims.
 */
package com.privovio.apptemplate.indexpicking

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
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.privovio.android_backend.request.MemberApiParam
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.apptemplate.indexpicking.recontructure.model.IndicatorViewModel
import com.privovio.apptemplate.moduleview.MultiChartGestureListener
import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.model.variable.AppSetting
import com.privovio.module.ChartMethod
import com.privovio.module.ColorCollection
import com.privovio.utils.formatToHighLightDateText
import com.privovio.utils.formatToHighLightKText
import com.privovio.utils.LogEventController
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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointD

import kotlinx.android.synthetic.main.fragment_indicator_index.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

private const val TAG = "IndicatorFragment"

class IndicatorFragment : OldBaseFragment(), OnReceiveIndexTickData {

    companion object {
        /**
         * The same key carries the creation argument that the view-model factory reads and the
         * stock id written into saved state.
         */
        private const val STOCKID_KEY = "IndicatorFragment_showStockId"
        private const val indexCommKey = "TWA00"
        private const val otcCommKey = "TWC00"
        /**
         * Two-decimal format for MA values in the text readouts.
         */
        private const val priceFormat = "%.2f"
        /**
         * Passed as visibleTicksCount and matches the zoom factor of totalTickCount / 60 used on
         * every chart, so about 60 bars show at first.
         */
        const val INDEX_DISPLAY_K_LINE_COUNT_DAY = 60
        /**
         * Becomes totalTickCount: the number of bars drawn and, together with the longest MA, the
         * number of bars requested (250 + 60 = 310).
         */
        const val INDEX_K_LINE_SHOW_COUNT_DAY = 250

        /**
         * 指數日線長期均線
         */
        val INDEX_K_DAY_LINE_LONG_MA = arrayListOf(5, 20, 60)

        /**
         * 指數日線短期均線
         */
        val INDEX_K_DAY_LINE_SHORT_MA = arrayListOf<Int>()

        /**
         * 指數日線短期均線顏色
         */
        val INDEX_DAY_SHORT_MA_LINE_COLOR_LIST = arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )

        /**
         * 指數Ma長期均線顏色
         */
        val INDEX_DAY_LONG_MA_LINE_COLOR_LIST = arrayListOf(
            Color.parseColor("#57A5FF"),
            Color.parseColor("#FF8282"),
            Color.parseColor("#FF3789")
        )

        /**
         * 右側特效區域寬度
         */
        const val chartRightSpace = 40f

        /**
         * onCreateView throws when arguments is null, so the stock id has to come in through this
         * factory.
         */
        fun newInstance(stockId: String): Fragment{
            return IndicatorFragment().apply {
                val args = Bundle()
                args.putString(
                    STOCKID_KEY,
                    stockId
                )
                arguments = args
            }
        }
    }


    /**
     * Set once a highlight has been placed, by a long press or by the switch. After that, checking
     * the switch replays the stored touch instead of jumping to the last visible bar.
     */
    private var isFirstPressed = false
    /**
     * True while a long press moves the highlight. While it is set, controlTouch moves the
     * highlight and does not forward touches to the candle chart.
     */
    private var isLongPressed = false
    /**
     * True from down or move until up or cancel on the highlight view. When that touch checks the
     * switch, the listener returns early, because controlTouch has already drawn the highlight.
     */
    private var isTouchOnHighLight = false

    //LoadingView
    private var loadingView: LoadingView? = null

    //ViewModel
    private val indicatorViewModel: IndicatorViewModel by viewModel {
        // Koin builds the view model with the stock id argument, falling back to the getString
        // default when the key is missing.
        parametersOf(
            arguments?.getString(
                STOCKID_KEY,
                ""
            )
        )
    }

    //chart Sync 群組同步的listener
    private var syncChartGestureListener = MultiChartGestureListener()

    //Chart 基本設定
    private var chartSetting: ChartSetting = ChartSetting(
        INDEX_K_DAY_LINE_LONG_MA,
        INDEX_K_DAY_LINE_SHORT_MA,
        INDEX_K_LINE_SHOW_COUNT_DAY,
        INDEX_DISPLAY_K_LINE_COUNT_DAY,
        null
    ).apply {
        this.setShortMaColorArray(INDEX_DAY_SHORT_MA_LINE_COLOR_LIST)
        this.setLongMaColorArray(INDEX_DAY_LONG_MA_LINE_COLOR_LIST)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bundle.getString with a default returns null only when arguments itself is null, so this
        // throws only for a fragment created without arguments.
        if (arguments?.getString(
                STOCKID_KEY,
                ""
            ) == null
        ) {
            throw IllegalArgumentException("stockId of Indicator is necessary")
        }
        return inflater.inflate(R.layout.fragment_indicator_index, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the view model's current stock id under the argument key.
        outState.putString(STOCKID_KEY, indicatorViewModel.showStockId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. The switch and highlight callbacks come first, then the chart observers
        // and the data request, then the live candle observer, which ignores updates until the
        // first chart build sets isChartSetFinish.
        initHighLightView()
        initCharts()
        getDynamicChartData()
    }


    private fun initCharts() {
        // The loading view stays until either the first K-line list or an error arrives.
        loadingView = LoadingView(requireContext(), indicator_root_constraintLayout).apply {
            this.show()
        }

        indicatorViewModel.kLineDataList.observe(viewLifecycleOwner,
            Observer<ArrayList<IndexIndicatorKData>> { list ->
                loadingView?.close()
                // The left limit must be set before any chart is built, because every entry loop
                // and x axis starts at kDataShowXMin.
                chartSetting.setLeftLimit(list.size)
                // Nothing is drawn while isTwa00 has no value. isChartSetFinish then stays false,
                // so live candles and the switch have no effect.
                indicatorViewModel.isTwa00.value?.apply {
                    if (this) {
                        initTwA00Cahrt(
                            list
                        )
                    } else {
                        initTwC00Chart(
                            list
                        )
                    }
                    indicatorViewModel.isChartSetFinish = true
                }
            })

        indicatorViewModel.errorResult.observe(viewLifecycleOwner,
            Observer<IndicatorViewModel.MyErrorCase> { mec ->
                loadingView?.close()
                // The failure is logged and the user sees a toast naming the API that failed.
                LogEventController.logEvent("IndicatorFragment", mec.throwable?.message.toString())
                Toast.makeText(
                    requireContext(), mec.api.apiName + " 連線不穩請至網路較佳地方重試", Toast.LENGTH_LONG
                ).show()
            })

        // Requests kBaseDataCount bars (310 with the defaults). After setLeftLimit, the first 60
        // only feed MA values and x 60 to 309 are drawn.
        indicatorViewModel.getKLineDataSignal(
            chartSetting.getKBaseDataCount(),
            MemberApiParam(
                AppSetting.APP_ID.value,
                com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager.getInstance(
                    requireContext()
                ).memberGuid,
                com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager.getInstance(
                    requireContext()
                ).authToken
            )
        )


    }


    /**
     * 初始化HighLightView
     * 目的: 供使用者點選呈現平板效果,
     * 含有部分功能:
     * 1. 供使用者於平板下顯示K線 ma線等數據資訊
     * */
    private fun initHighLightView() {
        line_dataSearch_switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The highlight becomes drawable as soon as the switch is on. If the check came
                // from a touch on the highlight view, that touch has already positioned it.
                indicator_highlightView.isNeedToShow = true
                if (isTouchOnHighLight) {
                    return@setOnCheckedChangeListener
                }

                // On the first use, the highlight jumps to the last visible bar. If the charts are
                // not ready, the switch is turned back off.
                if (!isFirstPressed) {
                    if (!canGetLastDataMotion()) {
                        line_dataSearch_switch.isChecked = false
                    } else {
                        // Set only when canGetLastDataMotion succeeded, so later checks take the
                        // replay branch.
                        isFirstPressed = true
                    }
                } else {
                    // Later checks replay the stored touch followed by a cancel, which redraws the
                    // highlight where it was last placed.
                    indicator_highlightView.touchEvent?.let {
                        indicator_highlightView.dispatchTouchEvent(it)
                        indicator_highlightView.dispatchTouchEvent(
                            MotionEvent.obtain(
                                0,
                                0,
                                MotionEvent.ACTION_CANCEL,
                                it.x,
                                it.y,
                                0
                            )
                        )
                    }

                }
            } else {
                // Unchecking restores every text view to the latest values once the charts are
                // built, and hides the highlight.
                if (indicatorViewModel.isChartSetFinish) {
                    initCandleTextView()
                    initMATextView()
                    initSubChartValueTextView()
                }
                indicator_highlightView.apply {
                    this.isNeedToShow = false
                    this.invalidate()
                }

            }
        }

        indicator_highlightView.apply {
            this.setDateTextIsMiddle(false)
            this.setRectVerticalBias(0.474f)
            // A long press counts as a first press, so later switch checks replay the stored touch
            // rather than jumping to the last bar.
            this.setLongPressCallBack {
                isFirstPressed = true
                isLongPressed = true
            }

            this.setContinueTouchCallBack {
                // Every touch on the highlight view after it appears goes through controlTouch.
                controlTouch(it)
            }
        }
    }

    /**
     * Moves the newest point of each MA line to the value computed from the current list. Each
     * line is found by the label made of its day count plus "MA", ignoring case. Removing by x and
     * then adding keeps one point per x.
     */
    private fun setDynamicMa(
        targetChart: CombinedChart,
        maDaysSettingArray: ArrayList<Int>,
        maDataList: ArrayList<IndexIndicatorKData>?
    ) {
        if (maDataList == null) {
            return
        }
        // Returns while the candle chart has no line data, for example before the first build.
        if (targetChart.data.lineData == null) {
            return
        }
        if (maDataList.size > 0) {
            var maEntry: Entry?
            for (maDay in maDaysSettingArray) {
                maEntry = ChartMethod.getIndicatorDynamicMaEntry(maDay, maDataList)
                if (maEntry != null) {
                    var dataSet: ILineDataSet = targetChart.data.lineData.getDataSetByLabel(
                        maDay.toString() + "MA",
                        true
                    )
                    dataSet.removeEntryByXValue(maEntry.x)
                    dataSet.addEntry(maEntry)
                }
            }
        }
    }

    private fun getDynamicChartData() {
        indicatorViewModel.dynamicCandleEntry.observe(viewLifecycleOwner, Observer { candleEntry ->
            if (!indicatorViewModel.isChartSetFinish) {
                LogEventController.logEvent("IndicatorFragment", "isChartSetFinish false")
                return@Observer
            }

            // Extends the x axis to one past the new candle. The two sub-charts get the same
            // maximum below, so all three charts keep the same range.
            index_k_chart.xAxis.axisMaximum = candleEntry.x + 1
            val combinedData: CombinedData = index_k_chart.data
            val dataSet: ICandleDataSet = combinedData.getCandleData().getDataSetByIndex(0)
            // When isDynamicDataAdd is set, the live candle already has a slot and replaces the
            // entry at its x. Otherwise the view model's saveDynamicK runs first and the candle is
            // appended as a new bar.
            if (indicatorViewModel.isDynamicDataAdd) {
                LogEventController.logEvent("IndicatorFragment", "刪除位置 " + candleEntry.x)
                dataSet.removeEntryByXValue(candleEntry.x)
                dataSet.addEntry(candleEntry)
            } else {
                LogEventController.logEvent("IndicatorFragment", "不刪除 加入位置 " + candleEntry.x)
                indicatorViewModel.saveDynamicK()
                dataSet.addEntry(candleEntry)
            }
            // Only the long MA lines are updated, from the view model's current K-line list.
            setDynamicMa(
                index_k_chart, chartSetting.getLongMaNumberArray(),
                indicatorViewModel.kLineDataList.value
            )


            indicator_top_sub_chart.xAxis.axisMaximum = candleEntry.x + 1
            indicator_bottom_sub_chart.xAxis.axisMaximum = candleEntry.x + 1
            // The sub-charts get only their axis stretched and a redraw; their data is not changed
            // here.
            indicator_top_sub_chart.notifyDataSetChanged()
            indicator_top_sub_chart.invalidate()
            indicator_bottom_sub_chart.notifyDataSetChanged()
            indicator_bottom_sub_chart.invalidate()
            index_k_chart.notifyDataSetChanged()
            index_k_chart.invalidate()
            // Redraws the highlight at its stored touch so that the readouts include the new
            // candle.
            updateHighLightLineView()
        })
    }

    /**
     * 用來停止帶出HightLightView時的事件的傳遞
     */
    private fun controlTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Marks the touch as being on the highlight. An empty list or a touch without a
                // long press leaves the highlight where it is.
                isTouchOnHighLight = true
                indicatorViewModel.kLineDataList.value?.apply {
                    if (this.size == 0) {
                        return@apply
                    }

                    if (!isLongPressed) {
                        return@apply
                    }

                    // Keeps its own copy of the latest touch and recycles the previous copy. The
                    // gesture callback and later redraws read this copy.
                    indicator_highlightView.mLastMotion?.recycle()
                    indicator_highlightView.mLastMotion = MotionEvent.obtain(event)
                    // Checking the switch here reaches the listener while isTouchOnHighLight is
                    // true, so the listener only enables drawing.
                    line_dataSearch_switch.isChecked = true

                    updateHighLightLineView(event)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouchOnHighLight = false
                if (isLongPressed) {
                    isLongPressed = false
                }
            }
            else ->{

            }
        }
        // Outside a long press, the highlight is redrawn at its stored touch and the event goes to
        // the candle chart, whose gesture listener syncs the sub-charts.
        if (!isLongPressed) {
            indicator_highlightView.mLastMotion?.apply {
                updateHighLightLineView(this)
            }
            index_k_chart.dispatchTouchEvent(event)
        }

    }

    /**
     * 依據MotionEvent畫出線以及K線資訊
     */
    private fun updateHighLightLineView(event: MotionEvent) {
        // Nothing is drawn or read out while the switch is off.
        if (!indicator_highlightView.isNeedToShow) {
            return
        }
        index_k_chart.getEntryByTouchPoint(
            event.x,
            event.y
        )?.run {
            // Touches that resolve to a bar outside the visible x range leave the readouts
            // unchanged.
            if (x > index_k_chart.highestVisibleX) {
                return
            }
            if (x < index_k_chart.lowestVisibleX) {
                return
            }
            indicator_highlightView.performCustomHighlight(
                index_k_chart,
                event
            )
            // Entry x doubles as a list index, because candles are created with x equal to their
            // position in the K-line list.
            indicatorViewModel.kLineDataList.value?.get(this.x.toInt())?.apply {
                val date = this.date
                k_line_date_textView.text =
                    date.formatToHighLightDateText()
                indicator_highlightView.apply {
                    this.setDateText(date)
                    this.invalidate()
                }

                // The candle at the touched x supplies the OHLC text.
                val candleEntry: CandleEntry = index_k_chart.candleData.getDataSetByIndex(0)
                    ?.getEntriesForXValue(this@run.x)?.firstOrNull() ?: return

                //CandleTextView
                candle_value_textView.text = (candleEntry.formatToHighLightKText())

                //MA Text
                val shortMaArray: ArrayList<String> = arrayListOf()
                val longMaArray: ArrayList<String> = arrayListOf()

                // Each MA index maps to a data set position in maLineDataSet. A line with no point
                // at this x reads "-".
                chartSetting.getShortMaNumberIndexArray().forEach {
                    val highLightMaLineText = indicatorViewModel.maLineDataSet!!.get(
                        chartSetting.getShortMaDataSetIndexArray()
                            .get(it)
                    )
                        .getEntriesForXValue(
                            candleEntry.x
                        )
                    if (highLightMaLineText == null || highLightMaLineText.size == 0) {
                        shortMaArray.add("-")
                    } else {
                        shortMaArray.add(
                            priceFormat.format(highLightMaLineText[0].y)
                        )
                    }
                }
                chartSetting.getLongMaNumberIndexArray().forEach {
                    val highLightMaLineText = indicatorViewModel.maLineDataSet?.get(
                        chartSetting.getLongMaDataSetIndexArray()
                            .get(it)
                    )
                        ?.getEntriesForXValue(
                            candleEntry.x
                        )
                    if (highLightMaLineText == null || highLightMaLineText.size == 0) {
                        longMaArray.add("-")
                    } else {
                        longMaArray.add(
                            priceFormat.format(highLightMaLineText[0].y)
                        )
                    }
                }

                // Line numbers and colors are read by MA index; each value is read by the same
                // index into the list collected above.
                long_ma_value_textView.text = getSpanStringBuilder(
                    this@IndicatorFragment.chartSetting.getLongMaNumberIndexArray(),
                    this@IndicatorFragment.chartSetting.getLongMaNumberArray(),
                    longMaArray,
                    this@IndicatorFragment.chartSetting.getLongMaColorArray()
                )

                // The sub-chart readouts use the same touch, each checked against its own last
                // bar.
                showSubChartValue(event)
            }
        }


    }

    /**
     * 用來畫Highlight
     */
    private fun updateHighLightLineView() {
        // Does nothing until the highlight view holds a touch. It then repeats the MotionEvent
        // overload's readout at that stored position, which is needed after a live candle moves
        // the data.
        val touchEvent = indicator_highlightView.touchEvent

        if (touchEvent != null) {
            if (!indicator_highlightView.isNeedToShow) {
                return
            }
            index_k_chart.getEntryByTouchPoint(
                touchEvent.x,
                touchEvent.y
            )?.run {
                if (x > index_k_chart.highestVisibleX) {
                    return
                }
                if (x < index_k_chart.lowestVisibleX) {
                    return
                }
                indicator_highlightView.performCustomHighlight(
                    index_k_chart,
                    touchEvent
                )
                indicatorViewModel.kLineDataList.value?.get(this.x.toInt())?.apply {
                    val date = this.date
                    k_line_date_textView.text =
                        date.formatToHighLightDateText()
                    indicator_highlightView.apply {
                        this.setDateText(date)
                        this.invalidate()
                    }

                    //CandleTextView
                    val candleEntry: CandleEntry = index_k_chart.candleData.getDataSetByIndex(0)
                        ?.getEntriesForXValue(this@run.x)?.firstOrNull() ?: return
                    candle_value_textView.text = (candleEntry.formatToHighLightKText())

                    //MA Text
                    val shortMaArray: ArrayList<String> = arrayListOf()
                    val longMaArray: ArrayList<String> = arrayListOf()

                    chartSetting.getShortMaNumberIndexArray().forEach {
                        val highLightMaLineText = indicatorViewModel.maLineDataSet!!.get(
                            chartSetting.getShortMaDataSetIndexArray()
                                .get(it)
                        )
                            .getEntriesForXValue(
                                candleEntry.x
                            )
                        if (highLightMaLineText == null || highLightMaLineText.size == 0) {
                            shortMaArray.add("-")
                        } else {
                            shortMaArray.add(
                                priceFormat.format(highLightMaLineText[0].y)
                            )
                        }
                    }
                    chartSetting.getLongMaNumberIndexArray().forEach {
                        val highLightMaLineText = indicatorViewModel.maLineDataSet?.get(
                            chartSetting.getLongMaDataSetIndexArray()
                                .get(it)
                        )
                            ?.getEntriesForXValue(
                                candleEntry.x
                            )
                        if (highLightMaLineText == null || highLightMaLineText.size == 0) {
                            longMaArray.add("-")
                        } else {
                            longMaArray.add(
                                priceFormat.format(highLightMaLineText[0].y)
                            )
                        }
                    }

                    long_ma_value_textView.text = getSpanStringBuilder(
                        this@IndicatorFragment.chartSetting.getLongMaNumberIndexArray(),
                        this@IndicatorFragment.chartSetting.getLongMaNumberArray(),
                        longMaArray,
                        this@IndicatorFragment.chartSetting.getLongMaColorArray()
                    )

                    showSubChartValue(touchEvent)
                }
            }
        }
    }


    private fun initCandleTextView() {
        // Fills the default readout with the date and OHLC of the last candle, used when no
        // highlight is active.
        if (index_k_chart.candleData.dataSetCount == 0) {
            return
        }

        index_k_chart.data.candleData.getDataSetByIndex(0)?.apply {
            getEntryForIndex(this.entryCount - 1)?.run {
                // The last candle's x is used as an index into the K-line list to find its date.
                indicatorViewModel.kLineDataList.value?.get(this.x.toInt())?.apply {
                    k_line_date_textView.text =
                        this.date.formatToHighLightDateText()
                }
                candle_value_textView.text = (this as CandleEntry).formatToHighLightKText()
            }
        }

    }

    private fun initMATextView() {
        // The default MA readout takes each line's last entry, in data set index order.
        val shortMaValueArray: ArrayList<String> = arrayListOf()
        val longMaValueArray: ArrayList<String> = arrayListOf()

        val shortMaDataSets = getLineDataSets(chartSetting.getShortMaDataSetIndexArray())
        val longMaDataSets = getLineDataSets(chartSetting.getLongMaDataSetIndexArray())
        for (shortMaDataSet in shortMaDataSets) {
            shortMaDataSet.getEntryForIndex(shortMaDataSet.entryCount - 1)?.apply {
                shortMaValueArray.add(
                    priceFormat.format(this.y)
                )
            }
        }

        for (longMaDataSet in longMaDataSets) {
            longMaDataSet.getEntryForIndex(longMaDataSet.entryCount - 1)?.apply {
                longMaValueArray.add(
                    priceFormat.format(this.y)
                )
            }
        }

        long_ma_value_textView.text = getSpanStringBuilder(
            chartSetting.getLongMaNumberIndexArray(),
            chartSetting.getLongMaNumberArray(),
            longMaValueArray,
            chartSetting.getLongMaColorArray()
        )


    }

    private fun initSubChartValueTextView() {
        // Returns before reading anything while the top sub-chart has no data set.
        if (indicator_top_sub_chart.data.dataSetCount == 0) {
            return
        }
        val klineDataSet: ICandleDataSet = index_k_chart.data.candleData.getDataSetByIndex(0)
            ?: return
        val klineLastEntry = klineDataSet.getEntryForIndex(klineDataSet.entryCount - 1)
            ?: return
        val topSubChartDataSet: IBarDataSet =
            indicator_top_sub_chart.data.barData.getDataSetByIndex(0)
                ?: return

        // The top chart's last bar supplies the default value, but only if it is not older than
        // the last candle.
        val lastTopSubChartBarEntry =
            topSubChartDataSet.getEntryForIndex((topSubChartDataSet.entryCount - 1))

        //考慮當entry還沒更新為最新資料時
        lastTopSubChartBarEntry?.let {
            if (it.x < klineLastEntry.x) {
                // A null value makes the text show the chart_no_indicator_today string in white.
                setTopSubChartText(null)
            } else {
                setTopSubChartText(it.y)
            }
        }

        if (indicator_bottom_sub_chart.data.dataSetCount == 0) {
            return
        }

        // The bottom chart holds bars for the listed market and a heat line for OTC, so the data
        // set type follows isTwa00; without a value nothing more is set.
        val bottomSubChartDataSet: IBarLineScatterCandleBubbleDataSet<*> =
            when (indicatorViewModel.isTwa00.value ?: return) {
                true -> indicator_bottom_sub_chart.data.barData.getDataSetByIndex(0)
                false -> indicator_bottom_sub_chart.data.lineData.getDataSetByIndex(0)
            }

        //考慮當entry還沒更新為最新資料時
        bottomSubChartDataSet.getEntryForIndex((bottomSubChartDataSet.entryCount - 1))?.let {
            if (it.x < klineLastEntry.x) {
                setBottomSubChartText(null)
            } else {
                setBottomSubChartText(it.y)
            }
        }

    }

    /**
     * 依據MotionEvent設定兩個子圖的文字
     */
    private fun showSubChartValue(event: MotionEvent) {
        //防止MA都沒畫出來前,就顯示K線的數據
        val entry = index_k_chart.getEntryByTouchPoint(
            event.x,
            event.y
        )
            ?: return
        // Pixel x of the touched candle's value on the top sub-chart. Touches to the right of it
        // leave both sub-chart texts unchanged.
        val subChartTouchPointX = index_top_sub_chart_pixelX(entry)

        //觸碰位置超過此K線在子圖上的位置時不更新
        if (event.x > subChartTouchPointX) {
            return
        }

        // Each sub-chart resolves its own entry. A null entry shows the no-indicator text.
        val topSubChartEntry = getIndicatorEntry(indicator_top_sub_chart, event)
        setTopSubChartText(topSubChartEntry?.y)

        val bottomSubChartEntry = getIndicatorEntry(indicator_bottom_sub_chart, event)
        setBottomSubChartText(bottomSubChartEntry?.y)
    }

    private fun index_top_sub_chart_pixelX(entry: Entry): Double {
        return indicator_top_sub_chart.getPixelForValues(
            entry.x,
            entry.y,
            indicator_top_sub_chart.axisLeft.axisDependency
        ).x
    }

    /**
     * 取得觸碰位置對應的子圖Entry
     */
    private fun getIndicatorEntry(chart: CombinedChart, motionEvent: MotionEvent): Entry? {
        // Returns null when the chart has no data set or when the touch lies to the right of the
        // pixel of the chart's last entry. Otherwise it returns the chart's entry under the touch.
        var entry: Entry? = null
        val dataSet: IBarLineScatterCandleBubbleDataSet<*> = (chart.data.getDataSetByIndex(0)
            ?: return null) as IBarLineScatterCandleBubbleDataSet<*>
        dataSet.getEntryForIndex(dataSet.entryCount - 1)?.let {
            val pixelPoint = chart.getPixelForValues(
                it.x, it.y,
                chart.axisLeft.axisDependency
            )
            pixelPoint?.run {
                if (motionEvent.x > x) {
                    return null
                }

                chart.getEntryByTouchPoint(
                    motionEvent.x,
                    motionEvent.y
                ).also {
                    entry = it
                }
            }
        }

        return entry
    }

    /**
     * 設定子圖的文字
     * 如果是上市:空頭:多頭
     * 上櫃: 短期指標
     */
    private fun setTopSubChartText(value: Float?) {
        // Nothing is written until isTwa00 is known. The listed market shows bull-bear and OTC
        // shows short-term, both as whole numbers: 12.6 shows as "13".
        indicatorViewModel.isTwa00.value?.apply {
            if (this) {
                indicator_top_sub_chart_value_textView.text = if (value == null) {
                   getSpannableSubChartValueText(
                       R.string.bullBear_value_template,
                       getString(R.string.chart_no_indicator_today),
                       Color.WHITE)
                } else {
                    getSpannableSubChartValueText(
                        R.string.bullBear_value_template,
                        String.format(
                            "%.0f",
                            value
                        ),
                        getSubChartValueColor(value)
                    )
                }
            } else {
                indicator_top_sub_chart_value_textView.text = if(value == null){
                    getSpannableSubChartValueText(
                        R.string.shortTerm_value_template,
                        getString(R.string.chart_no_indicator_today),
                        Color.WHITE)
                }else{
                    getSpannableSubChartValueText(
                        R.string.shortTerm_value_template ,
                        String.format("%.0f",value),
                        getSubChartValueColor(value))
                }
            }
        }
    }

    /**
     * 設定子圖的文字
     * 如果是上市:短期指標
     * 上櫃: 熱度
     */
    private fun setBottomSubChartText(value: Float?) {
        // The listed market shows short-term with one decimal and OTC shows heat with two; a
        // missing value shows the no-indicator text in white.
        indicatorViewModel.isTwa00.value?.apply {
            if (this) {
                indicator_bottom_sub_chart_value_textView.text = if(value == null){
                    getSpannableSubChartValueText(
                        R.string.shortTerm_value_template,
                        getString(R.string.chart_no_indicator_today),
                        Color.WHITE)

                }else{
                    getSpannableSubChartValueText(
                        R.string.shortTerm_value_template ,
                        String.format("%.1f",value),
                        getSubChartValueColor(value))
                }
            } else {
                indicator_bottom_sub_chart_value_textView.text = if(value == null){
                    getSpannableSubChartValueText(
                        R.string.heat_value_template,
                        getString(R.string.chart_no_indicator_today),
                        Color.WHITE)
                }else{
                    getSpannableSubChartValueText(
                        R.string.heat_value_template ,
                        String.format("%.2f",value),
                        getSubChartValueColor(value))
                }
            }
        }
    }

    /**
     * 子圖文字顏色
     * 如果正則回紅, 負則回綠
     */
    private fun getSubChartValueColor(
        value: Float
    ): Int {
        // Zero gives white, and so does NaN, because both comparisons fail for it.
        if (value > 0) {
            return ColorCollection.GENERAL_RED
        } else if (value < 0) {
            return ColorCollection.GENERAL_GREEN
        }

        return Color.WHITE
    }

    /**
     * Formats the template with the value and colors only the last valueString.length characters,
     * which cover the value only when the template puts it last.
     */
    private fun getSpannableSubChartValueText(valueTemplateResId: Int, valueString: String, setColor: Int): SpannableString{
        return SpannableString(
           getString(valueTemplateResId, valueString)
        ). apply {
            this.setSpan(
                ForegroundColorSpan(
                    setColor
                ),
                this.length-valueString.length,
                this.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * Maps data set indices to lines in maLineDataSet. Every index must already exist there, so
     * this may only run after initCandleChart has filled the list.
     */
    private fun getLineDataSets(indexArray: List<Int>): List<ILineDataSet> {
        if (indexArray.size <= 0) {
            return ArrayList<ILineDataSet>()
        }

        val lineDataSets: ArrayList<ILineDataSet> = arrayListOf()

        indexArray.forEach {
            lineDataSets.add(
                indicatorViewModel.maLineDataSet!!.get(
                    it
                )
            )
        }

        return lineDataSets
    }

    /**
     * Appends "<days>ma <value> " for each MA index and colors each piece with its line color.
     * Index 0 with 5 days and value "17000.25" gives "5ma 17000.25 ".
     */
    private fun getSpanStringBuilder(
        numIndexArray: List<Int>,
        numberArray: List<Int>,
        valueArray: List<String>,
        colorArray: List<Int>
    ): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        var currentString = ""
        numIndexArray.forEach {
            currentString =
                "${numberArray[it]}" + "ma" + " " + valueArray[it] + " "
            builder.append(
                currentString
            )
            builder.setSpan(
                ForegroundColorSpan(colorArray[it]),
                builder.length - currentString.length,
                builder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        return builder
    }

    /**
     * 用來自動拉出最後一根可見K線上面的價值
     */
    private fun canGetLastDataMotion(): Boolean {
        // Places the highlight on the last visible candle by sending a synthetic down and then a
        // cancel to the highlight view at that candle's pixel. Returns false when the charts are
        // not built or have no data.
        if (!indicatorViewModel.isChartSetFinish) {
            return false
        }

        if (index_k_chart.data.getDataSetCount() == 0) {
            return false
        }

        // Set before the synthetic touch, so that if it reaches controlTouch it is handled like a
        // long press and stored. The cancel then clears the flag.
        isLongPressed = true
        var kDataSet: ICandleDataSet =
            index_k_chart.data.candleData.dataSets[0] as ICandleDataSet
        var lastEntry: CandleEntry?
        var entryIndex: Int = Math.floor(index_k_chart.highestVisibleX.toDouble()).toInt() - chartSetting.getKDataShowXMin()
            .toInt()
        // The x value is turned into an entry index by subtracting the first drawn x: a highest
        // visible x of 309.4 with xMin 60 gives 249. Indices past the end are clamped to the last
        // entry.
        lastEntry = if (entryIndex >= kDataSet.entryCount) {
            kDataSet.getEntryForIndex(kDataSet.entryCount - 1)
        } else {
            kDataSet.getEntryForIndex(entryIndex)
        }

        if (lastEntry == null) {
            return false
        }

        var lastPixelPoint: MPPointD? = index_k_chart.getPixelForValues(
            lastEntry.x,
            lastEntry.y,
            index_k_chart.axisLeft.axisDependency
        )

        if (lastPixelPoint == null) {
            return false
        }

        val motionEvent = MotionEvent.obtain(
            0,
            0,
            MotionEvent.ACTION_DOWN,
            lastPixelPoint.x.toFloat(),
            lastPixelPoint.y.toFloat(),
            0
        ) ?: return false

        indicator_highlightView.dispatchTouchEvent(motionEvent)
        indicator_highlightView.dispatchTouchEvent(
            MotionEvent.obtain(
                0,
                0,
                MotionEvent.ACTION_CANCEL,
                motionEvent.x,
                motionEvent.y,
                0
            )
        )

        return true
    }

    /**
     * The candle chart is built before the sub-charts because the sub-chart readouts read its last
     * candle. Each chart is then scrolled to its right edge so the newest bars show.
     */
    private fun initTwA00Cahrt(kLineData: ArrayList<IndexIndicatorKData>) {
        initCandleChart(
            kLineData
        )
        initTWASubChart(
            kLineData
        )

        index_k_chart.moveViewToX(index_k_chart.xChartMax)
        indicator_top_sub_chart.moveViewToX(indicator_top_sub_chart.xChartMax)
        indicator_bottom_sub_chart.moveViewToX(indicator_bottom_sub_chart.xChartMax)
    }

    private fun initTwC00Chart(kLineDataList: java.util.ArrayList<IndexIndicatorKData>) {
        initCandleChart(
            kLineDataList
        )
        initOTCSubChart(
            kLineDataList
        )
        index_k_chart.moveViewToX(index_k_chart.xChartMax)
        indicator_bottom_sub_chart.moveViewToX(indicator_bottom_sub_chart.xChartMax)
        indicator_top_sub_chart.moveViewToX(indicator_top_sub_chart.xChartMax)
    }



    /** candle chart 設定 */
    private fun initCandleChart(chartData: ArrayList<IndexIndicatorKData>) {
        // An empty list leaves the previous chart untouched.
        if (chartData.isEmpty()) {
            return
        }
        val combinedData = CombinedData()

        index_k_chart.clear()

        val candleEntries: ArrayList<CandleEntry> = arrayListOf()
        // Bars before kDataShowXMin only feed MA values. A bar with any missing price is skipped
        // and leaves a gap at its x: 310 bars with xMin 60 give candles at x 60 to 309.
        for (i in chartSetting.getKDataShowXMin().toInt() until chartData.size) {
            val data = chartData[i]
            val open = data.openingPrice ?: continue
            val close = data.closePrice ?: continue
            val high = data.ceilingPrice ?: continue
            val low = data.lowestPrice ?: continue
            candleEntries.add(
                CandleEntry(
                    i.toFloat(),
                    high.toFloat(),
                    low.toFloat(),
                    open.toFloat(),
                    close.toFloat()
                )
            )
        }
        val set: CandleData =
            ChartMethod.getCandleData(
                candleEntries,
                ""
            )

        val shortNotHaveIndexes: ArrayList<Int> = arrayListOf()
        val longNotHaveIndexes: ArrayList<Int> = arrayListOf()
        val shortNotHaveSetIndexex: ArrayList<Int> = arrayListOf()
        val longNotHaveSetIndexex: ArrayList<Int> = arrayListOf()
        //Line
        indicatorViewModel.maLineDataSet = arrayListOf()
        val maLineData = LineData()
        chartSetting.getLongMaNumberIndexArray().forEach {
            val maDay = chartSetting.getLongMaNumberArray()[it]
            val color: Int = chartSetting.getLongMaColorArray()[it]
            val lineDataSet: ILineDataSet =
                ChartMethod.getMALine(
                    maDay,
                    color,
                    chartSetting.getTotalTickCount(),
                    chartData
                )!!

            if (checkDataSetIsNotZeroEntry(lineDataSet)) {
                indicatorViewModel.maLineDataSet!!.add(lineDataSet)
                maLineData.addDataSet(lineDataSet)
            } else {
                // An empty line is left out of the chart and queued for removal from chartSetting.
                // Its data set index is offset by the number of short lines.
                longNotHaveIndexes.add(it)
                longNotHaveSetIndexex.add(it + chartSetting.getShortMaDataSetIndexArray().size)
            }
        }

        val shortNotHaveArray = ArrayList<Int>()
        shortNotHaveIndexes.forEach {
            val maDay = chartSetting.getShortMaNumberArray().get(it)
            chartSetting.getShortMaNumberIndexArray().remove(it)
            shortNotHaveArray.add(maDay)
        }
        shortNotHaveArray.forEach {
            chartSetting.getShortMaNumberArray().remove(it)
        }
        val longNotHaveArray = ArrayList<Int>()
        // Removal is by value, first of the index and then of the MA day number. If the 60MA is
        // empty with no short lines, the long lists become [0, 1], [5, 20] and [0, 1] for every
        // later readout and rebuild.
        longNotHaveIndexes.forEach {
            val maDay = chartSetting.getLongMaNumberArray().get(it)
            chartSetting.getLongMaNumberIndexArray().remove(it)
            longNotHaveArray.add(maDay)
        }
        longNotHaveArray.forEach {
            chartSetting.getLongMaNumberArray().remove(it)
        }
        shortNotHaveSetIndexex.forEach {
            chartSetting.getShortMaDataSetIndexArray().remove(it)
        }
        longNotHaveSetIndexex.forEach {
            chartSetting.getLongMaDataSetIndexArray().remove(it)
        }

        combinedData.setData(set)
        combinedData.setData(maLineData)

        index_k_chart.data = combinedData
        // The candle chart becomes the gesture source. Its callback redraws the highlight from
        // mLastMotion after synced gestures.
        syncChartGestureListener.setSrcChart(index_k_chart)
        syncChartGestureListener.setUpdateHighLightView {
            indicator_highlightView?.apply {
                val motionEvent = this.mLastMotion ?: return@apply
                updateHighLightLineView(motionEvent)
            }
        }
        index_k_chart.setOnChartGestureListener(syncChartGestureListener)
        //chart 基本設定
        index_k_chart.run {
            this.extraTopOffset = 5f
            this.extraRightOffset = 0f
            this.extraLeftOffset = 5f
            this.extraBottomOffset = 5f
            this.setMinOffset(0f)
            description.isEnabled = false
            legend.isEnabled = false
            // Y rescales to the visible bars, Y zoom is off and tap or drag highlighting is off,
            // because the overlay view handles highlighting.
            this.setAutoScaleMinMaxEnabled(true)
            this.isHighlightPerDragEnabled = false
            this.isHighlightPerTapEnabled = false
            this.isDoubleTapToZoomEnabled = false
            this.isScaleYEnabled = false
            //右側
            axisRight.run {
                this.setDrawAxisLine(false)
                this.textSize = 11f
                this.maxWidth = chartRightSpace
                this.minWidth = chartRightSpace
                this.textColor = Color.WHITE
                this.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                this.setDrawAxisLine(false)
            }
            //左側
            axisLeft.run {
                this.setDrawLabels(false)
                this.setDrawGridLines(false)
                this.setDrawAxisLine(false)
            }
            //x軸
            xAxis.run {
                // Half a bar of padding on the left keeps the first candle whole. The right edge
                // is the list size, one past the last x.
                this.axisMinimum =
                    chartSetting.getKDataShowXMin() - 0.5f
                this.axisMaximum = chartData.size.toFloat()
                this.setDrawAxisLine(false)
                this.setDrawLabels(false)
                this.setDrawGridLines(false)
            }
            // At least 30 bars always stay visible. Scaling x by totalTickCount / 60 (250 / 60 ≈
            // 4.17) fits about 60 of the 250 bars in view at first.
            this.setVisibleXRangeMinimum(30f)
            this.zoom(
                chartSetting.getTotalTickCount() / 60f,
                1f,
                chartSetting.getTotalTickCount().toFloat(),
                1f
            )
        }
        // The default readouts need the data just assigned and the trimmed chartSetting lists, so
        // they run last.
        initMATextView()
        initCandleTextView()
        index_k_chart.data.notifyDataChanged()
        index_k_chart.notifyDataSetChanged()
    }


    /** top subChart 與 bottom subChart 設定
     *  @param chartData TWA00的KLine值
     *  */
    private fun initTWASubChart(chartData: java.util.ArrayList<IndexIndicatorKData>) {
        if (chartData.isEmpty()) {
            return
        }
        indicator_top_sub_chart.clear()
        indicator_bottom_sub_chart.clear()

        val barEntries: ArrayList<BarEntry> = arrayListOf<BarEntry>()
        val colors = arrayListOf<Int>()
        // Each bar is colored by sign: red above zero, green below, gray at zero. Skipped bars add
        // no color, so colors stay aligned with entries.
        for (i in chartSetting.getKDataShowXMin().toInt() until chartData.size) {
            val data = chartData[i]
            val shortTermIndicator = data.shortTermIndicator ?: continue
            val topIndicatorBar = BarEntry(
                i.toFloat(),
                shortTermIndicator.toFloat(),
                data
            )
            if (shortTermIndicator > 0) {
                colors.add(ColorCollection.GENERAL_RED)
            } else if (shortTermIndicator < 0) {
                colors.add(ColorCollection.GENERAL_GREEN)
            } else {
                colors.add(Color.GRAY)
            }
            barEntries.add(topIndicatorBar)
        }
        val topCombinedData = CombinedData()
        topCombinedData.apply {
            this.setData(
                initBarData("shortTerm", barEntries, colors)
            )
        }


        // Short-term bars go to the bottom chart and bull-bear bars to the top chart, which
        // matches the templates used by setBottomSubChartText and setTopSubChartText.
        setSubChartSetting(indicator_bottom_sub_chart, topCombinedData, chartData)

        val bottomBarEntries: ArrayList<BarEntry> = arrayListOf<BarEntry>()
        val bottomBarColors = arrayListOf<Int>()
        for (i in chartSetting.getKDataShowXMin().toInt() until chartData.size) {
            val data = chartData[i]
            val bullBearIndicator = data.bullBearIndicator ?: continue
            val bottomIndicatorBar = BarEntry(
                i.toFloat(),
                bullBearIndicator.toFloat(),
                data
            )
            if (bullBearIndicator > 0) {
                bottomBarColors.add(ColorCollection.GENERAL_RED)
            } else if (bullBearIndicator < 0) {
                bottomBarColors.add(ColorCollection.GENERAL_GREEN)
            } else {
                bottomBarColors.add(Color.GRAY)
            }
            bottomBarEntries.add(bottomIndicatorBar)
        }
        val bottomCombinedData = CombinedData()
        bottomCombinedData.apply {
            this.setData(
                initBarData("bullBear", bottomBarEntries, bottomBarColors)
            )
        }

        setSubChartSetting(indicator_top_sub_chart, bottomCombinedData, chartData)
        // Default sub-chart readouts are set only after both charts have their data.
        initSubChartValueTextView()
    }


    /** top subChart 與 bottom subChart 設定
     *  @param chartData TWC00的KLine值
     *  */
    private fun initOTCSubChart(chartData: ArrayList<IndexIndicatorKData>) {
        if (chartData.isEmpty()) {
            return
        }

        indicator_top_sub_chart.clear()
        indicator_bottom_sub_chart.clear()

        val barEntries: ArrayList<BarEntry> = arrayListOf<BarEntry>()
        val barColors = arrayListOf<Int>()
        for (i in chartSetting.getKDataShowXMin().toInt() until chartData.size) {
            val data = chartData[i]
            val shortTermIndicator = data.shortTermIndicator ?: continue
            val topIndicatorBar = BarEntry(
                i.toFloat(),
                shortTermIndicator.toFloat(),
                data
            )
            if (shortTermIndicator > 0) {
                barColors.add(ColorCollection.GENERAL_RED)
            } else if (shortTermIndicator < 0) {
                barColors.add(ColorCollection.GENERAL_GREEN)
            } else {
                barColors.add(Color.GRAY)
            }
            barEntries.add(topIndicatorBar)
        }
        val topCombinedData = CombinedData()
        topCombinedData.apply {
            this.setData(
                initBarData("shortTerm", barEntries, barColors)
            )
        }
        // For OTC, short-term bars are on the top chart and the heat line is on the bottom.
        setSubChartSetting(indicator_top_sub_chart, topCombinedData, chartData)

        val botLineEntries: ArrayList<Entry> = arrayListOf<Entry>()
        val botLineColors: ArrayList<Int> = arrayListOf()
        for (i in chartSetting.getKDataShowXMin().toInt() until chartData.size) {
            val data = chartData[i]
            val heatIndicator = data.heatIndicator ?: continue
            val bottomIndicatorLine = Entry(
                i.toFloat(),
                heatIndicator.toFloat(),
                data
            )
            if (heatIndicator > 0) {
                botLineColors.add(ColorCollection.GENERAL_RED)
            } else if (heatIndicator < 0) {
                botLineColors.add(ColorCollection.GENERAL_GREEN)
            } else {
                botLineColors.add(Color.GRAY)
            }
            botLineEntries.add(bottomIndicatorLine)
        }

        val lineDataSet =
            LineDataSet(botLineEntries, "heat")
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        // Line colors follow the same sign rule as the bars, one color per entry.
        lineDataSet.colors = botLineColors

        val bottomCombinedData = CombinedData()
        bottomCombinedData.apply {
            this.setData(
                LineData(lineDataSet)
            )
        }

        setSubChartSetting(indicator_bottom_sub_chart, bottomCombinedData, chartData)
        initSubChartValueTextView()
    }

    /**
     * Builds bars on the right axis, 0.33 of an x unit wide, without value labels, with colors
     * applied per bar in entry order.
     */
    private fun initBarData(
        label: String,
        barEntries: ArrayList<BarEntry>,
        colorList: ArrayList<Int>
    ): BarData {
        val barDataSet =
            BarDataSet(
                barEntries,
                label
            )
        barDataSet.run {
            this.axisDependency = YAxis.AxisDependency.RIGHT
            this.setDrawValues(false)
            this.colors = colorList;
        }

        return BarData(barDataSet).apply {
            this.barWidth = 0.33f
        }
    }

    private fun setSubChartSetting(
        combinedChart: CombinedChart,
        combinedData: CombinedData,
        chartData: ArrayList<IndexIndicatorKData>
    ) {
        //群組同步設定
        syncChartGestureListener.addDstCharts(combinedChart)
        // Each call also registers the chart as a gesture-sync destination, right before its data
        // is replaced.
        combinedChart.data = combinedData
        combinedChart.extraTopOffset = 5f
        combinedChart.extraRightOffset = 0f
        combinedChart.extraLeftOffset = 5f
        combinedChart.extraBottomOffset = 5f
        combinedChart.setMinOffset(0f)
        combinedChart.isHighlightPerDragEnabled = false
        combinedChart.isHighlightPerTapEnabled = false
        combinedChart.isDoubleTapToZoomEnabled = false
        combinedChart.description.isEnabled = false
        combinedChart.legend.isEnabled = false
        combinedChart.isScaleYEnabled = false
        combinedChart.axisRight.run {
            this.textSize = 11f
            this.granularity = 0.5f
            this.maxWidth = chartRightSpace
            this.minWidth = chartRightSpace
            this.textColor = Color.WHITE
            this.setDrawLabels(true)
            this.setDrawGridLines(true)
            this.setDrawAxisLine(false)
        }
        combinedChart.axisLeft.run {
            this.setDrawAxisLine(false)
            this.setDrawGridLines(false)
            this.setDrawLabels(false)
            // The left axis is hidden and floored at 0; the data sets use the right axis.
            this.axisMinimum = 0f
        }
        combinedChart.xAxis.run {
            this.setDrawAxisLine(false)
            this.setDrawLabels(false)
            this.setDrawGridLines(false)
            this.granularity = 0.5f
            // Uses the same x range, minimum visible range and zoom as the candle chart, so bars
            // line up with candles while gestures are synced.
            this.axisMinimum = chartSetting.getKDataShowXMin() - 0.5f
            this.axisMaximum = chartData.size.toFloat()
        }
        combinedChart.setVisibleXRangeMinimum(30f)
        combinedChart.zoom(
            chartSetting.getTotalTickCount() / 60f,
            1f,
            chartSetting.getTotalTickCount().toFloat(),
            1f
        )
        combinedChart.data.notifyDataChanged();
        combinedChart.notifyDataSetChanged();
    }

    private fun checkDataSetIsNotZeroEntry(dataSet: ILineDataSet): Boolean {
        return (dataSet.entryCount > 0)
    }

    override fun onReceive(result: TickInfoSet) {
        LogEventController.logEvent("IndicatorFragment", "Dynamic Test onReceive")
        // setDynamicKData runs in a GlobalScope coroutine on the default dispatcher. Its result
        // reaches the chart through the dynamicCandleEntry observer.
        GlobalScope.launch {
            indicatorViewModel.setDynamicKData(result)
        }
    }
}
