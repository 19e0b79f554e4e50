/*
 * Shows a candlestick chart for one commodity key at a daily or weekly period, with short and long
 * moving-average overlays and a sub chart that shows volume, MACD or the buy-sell-over series.
 * When the view is created it first loads the reduce K and sub-chart series from the Dtno service,
 * and only after that response is parsed does it fetch the raw K-line bars. Both results stay in
 * fields, so the reduce switch can rebind either candle list without another request. Live quotes
 * pushed into onReceive are cached and replayed after each rebind. Every change of data, button or
 * highlight position ends in updateAllDataTextView, which rewrites all query texts for a single
 * candle index.
 */
package com.privovio.apptemplate.stockpicking

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.stockpicking.kchart.HighLightLineView
import com.privovio.apptemplate.stockpicking.kchart.KChartManager
import com.privovio.apptemplate.stockpicking.kchart.KChartSetting
import com.privovio.apptemplate.stockpicking.kchart.ReduceKAndSubChartResponse
import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.kotlinbackendlib.OkHttpService.DtnoService.GetKLineDataService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetDtnoDataService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.kotlinbackendlib.Variable.KLineData
import com.privovio.model.flurryevent.SelectPageEventEnum
import com.privovio.module.ColorCollection
import com.github.mikephil.charting.charts.CombinedChart

/**
 * Implements OnReceiveStockInstantData so that instant quotes can be pushed into onReceive. Those
 * pushes are dropped while the fragment is not added, and always when chartSetting.isWeek is true.
 */
class KLineFragment : OldBaseFragment(), OnReceiveStockInstantData {

    companion object {
        /**
         * Bundle keys written by newInstance and read back in onCreate.
         */
        private const val KEY_COMM_KEY = "COMM_KEY"
        private const val KEY_TIME_RANGE = "TIME_RANGE"
        const val chartLeftSpace = 40f

        /**
         * Puts the key and period into the arguments bundle so they survive fragment recreation.
         * In onCreate a timeRange of 2 selects the weekly setting, and any other value selects the
         * daily one.
         */
        @JvmStatic
        fun newInstance(commKey: String, timeRange: Int): Fragment =
            KLineFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_COMM_KEY, commKey)
                    putInt(KEY_TIME_RANGE, timeRange)
                }
            }
    }

    /**
     * Assigned only in onCreate. onViewCreated, the request builders and every handler read it, so
     * it must be set before any of them run.
     */
    private lateinit var chartSetting: KChartSetting

    /**
     * Stays null until onViewCreated. Every use goes through ?., so a handler that fires earlier
     * does nothing.
     */
    private var kChartManager: KChartManager? = null
    private var commKey: String = ""

    private lateinit var loadingView: LoadingView

    /**
     * Stays null until the Dtno response is parsed. The reduce switch and the MACD and
     * buy-sell-over buttons check it before drawing.
     */
    private var reduceKAndSubChartResponse: ReduceKAndSubChartResponse? = null

    //原始K棒資料(用於資料切換)
    private var kLineData = arrayListOf<KLineData>()

    //記錄當前呈現於畫面上的高亮線Index
    private var lastHighLightPosition = 0

    //K棒資料與降k資料的最後日期是否相同
    var isSameDay = true

    //是否顯示降k
    private var isDisplayReduce = true

    //視圖呈現當下，副圖按鈕是否為第一次點擊(指 當此頁面首次切換至此k線週期)
    private var isFirstLoading = true

    //用於重新呈現副圖時使用
    private var currentSelectedButton: View? = null

    //即時成交資訊資料
    private var lastRealTimeResult: StockInstantDataResponse? = null

    /**
     * If the arguments are missing, the key falls back to an empty string and the period to 1, so
     * the daily branch runs. A bundle without the period key gives 0 from getInt, which also lands
     * in the daily branch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commKey = arguments?.getString(KEY_COMM_KEY) ?: ""
        // Daily asks for 120 bars, with four short averages (5, 10, 20, 60) and two long ones
        // (120, 240). Weekly asks for 60 bars, with one short (24) and one long (48). The pair
        // order sets the label order in setMaTextViewStyle, and each label takes the value at the
        // same index of the manager's list.
        when (arguments?.getInt(KEY_TIME_RANGE) ?: 1) {
            2 -> {
                //週k
                chartSetting = KChartSetting(
                    timeRange = 2,
                    kDataCount = 60,
                    amVolumeMA = 30,
                    chartRenderMultiple = 30,
                    shortMaType = arrayOf(
                        24 to ColorCollection.WEEK_SHORT_MA_24
                    ),
                    longMaType = arrayOf(
                        48 to ColorCollection.WEEK_LONG_MA_48
                    )
                )
            }
            else -> {
                //日k
                chartSetting = KChartSetting(
                    timeRange = 1,
                    kDataCount = 120,
                    amVolumeMA = 30,
                    chartRenderMultiple = 60,
                    shortMaType = arrayOf(
                        5 to ColorCollection.SHORT_MA_5,
                        10 to ColorCollection.SHORT_MA_10,
                        20 to ColorCollection.SHORT_MA_20,
                        60 to ColorCollection.SHORT_MA_60
                    ),
                    longMaType = arrayOf(
                        120 to ColorCollection.LONG_MA_120,
                        240 to ColorCollection.LONG_MA_240
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kline, container, false)
    }

    /**
     * The loading view is shown before any request starts, and the chart manager is built before
     * the request so the response callbacks can bind into it. When K-line data arrives, the volume
     * and MA buttons are clicked in code, so the listeners attached by the init calls below must
     * be in place by then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init loadingview
        loadingView = LoadingView(requireContext(), requireView().findViewById<ConstraintLayout>(R.id.k_line_root_layout))
        loadingView.show()
        // Empty no-data text keeps both charts blank while the requests run.
        requireView().findViewById<CombinedChart>(R.id.mainChart).setNoDataText("")
        requireView().findViewById<CombinedChart>(R.id.subChart).setNoDataText("")

        kChartManager = KChartManager(
            mainChart = requireView().findViewById(R.id.mainChart),
            subChart = requireView().findViewById(R.id.subChart),
            highLightView = requireView().findViewById(R.id.highLightView),
            kChartSetting = chartSetting
        )
        getReduceAndSubChartData()

        initReduceKClickEvent()
        initMaButtonsClickEvent()
        initHighLightView()
        setSubChartButtonClickEvent()
    }

    /**
     * The switch starts checked to match isDisplayReduce = true and the reduce list that
     * getKLineData binds first.
     */
    private fun initReduceKClickEvent() {
        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly)?.isChecked = true
        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly)?.setOnCheckedChangeListener { _, isReduceK ->
            if (kLineData.isNullOrEmpty() || reduceKAndSubChartResponse == null) {
                return@setOnCheckedChangeListener
            }
            // If reduceKList is null, the elvis returns from the lambda before isDisplayReduce is
            // assigned, so the flag keeps its old value.
            isDisplayReduce = if (isReduceK) {
                kChartManager?.bindData(
                    candleDataList = reduceKAndSubChartResponse?.reduceKList ?: return@setOnCheckedChangeListener,
                    assignID = "1"
                )
                true
            } else {
                kChartManager?.bindData(
                    candleDataList = kLineData,
                    assignID = "0"
                )
                false
            }
            // Rebinding replaces the candles. So the chart is redrawn, the cached live quote is
            // replayed, and the current sub-chart button is clicked again so that MACD switches to
            // the reduce or raw series per isDisplayReduce.
            kChartManager?.displayKChart()
            //快速補上即時資料
            kChartManager?.onReceiveTodayData(lastRealTimeResult)
            currentSelectedButton?.callOnClick()

            //均線顯示
            requireView().findViewById<Button>(R.id.short_avg_button_week_k).apply {
                if (isSelected) {
                    kChartManager?.displayShortMa()
                }
            }
            requireView().findViewById<Button>(R.id.long_avg_button_week_k).apply {
                if (isSelected) {
                    kChartManager?.displayLongMa()
                }
            }

            // The two candle lists can differ in length, so the highlight index is clamped to the
            // new list. For example, position 110 with 100 displayed candles becomes 99. With no
            // candles it becomes -1.
            val displayCandleLength = kChartManager?.displayCandleDataLength ?: 0
            if (lastHighLightPosition >= displayCandleLength) {
                lastHighLightPosition = displayCandleLength - 1
            }
            updateAllDataTextView()
        }
    }

    /**
     * Each MA button flips its own selected state. When selected, it draws the line, shows the on
     * icon and shows the value text. Otherwise it hides the line and sets the text INVISIBLE,
     * which keeps its layout space. getKLineData clicks each button once after data arrives, and
     * the reduce switch later reads these states.
     */
    private fun initMaButtonsClickEvent() {
        requireView().findViewById<Button>(R.id.short_avg_button_week_k)?.setOnClickListener {
            val isSelected = !it.isSelected
            it.isSelected = isSelected
            if (isSelected) {
                kChartManager?.displayShortMa()
                requireView().findViewById<ImageView>(R.id.short_avg_imageView_week_k)
                    ?.setImageResource(R.drawable.btn_selecton)
                requireView().findViewById<TextView>(R.id.short_ma_value_textView)?.visibility = View.VISIBLE
            } else {
                kChartManager?.hideShortMa()
                requireView().findViewById<ImageView>(R.id.short_avg_imageView_week_k)
                    ?.setImageResource(R.drawable.btn_select_off)
                requireView().findViewById<TextView>(R.id.short_ma_value_textView)?.visibility = View.INVISIBLE
            }
        }
        requireView().findViewById<Button>(R.id.long_avg_button_week_k)?.setOnClickListener {
            val isSelected = !it.isSelected
            it.isSelected = isSelected
            if (isSelected) {
                kChartManager?.displayLongMa()
                requireView().findViewById<ImageView>(R.id.long_avg_imageView_week_k)
                    ?.setImageResource(R.drawable.btn_selecton)
                requireView().findViewById<TextView>(R.id.long_ma_value_textView)?.visibility = View.VISIBLE
            } else {
                kChartManager?.hideLongMa()
                requireView().findViewById<ImageView>(R.id.long_avg_imageView_week_k)
                    ?.setImageResource(R.drawable.btn_select_off)
                requireView().findViewById<TextView>(R.id.long_ma_value_textView)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The three buttons act as one choice through currentSelectedButton. The previous button is
     * deselected, and the new one is stored so the reduce switch can replay it and
     * updateSubChartTextView can pick the matching text.
     */
    private fun setSubChartButtonClickEvent() {
        requireView().findViewById<Button>(R.id.tradingVolume_button)?.setOnClickListener {
            if (isFirstLoading) {
                isFirstLoading = false
            }
            currentSelectedButton?.isSelected = false
            currentSelectedButton = it
            it.isSelected = true
            kChartManager?.displayVolumeChart()
            updateAllDataTextView()
        }
        requireView().findViewById<Button>(R.id.macd_chart_button)?.setOnClickListener {
            currentSelectedButton?.isSelected = false
            currentSelectedButton = it
            it.isSelected = true
            // Without the reduce response nothing is drawn and the text is not refreshed, but the
            // button still becomes the selected one.
            reduceKAndSubChartResponse?.let {
                // Picks the reduce or raw MACD series to match the candle list that is currently
                // bound.
                if (isDisplayReduce) {
                    kChartManager?.displayMacdChart(
                        difMacdList = it.reduceDifMacdList,
                        dif = it.reduceDifList,
                        macd = it.reduceMacd,
                        isSameDay = isSameDay
                    )
                } else {
                    kChartManager?.displayMacdChart(
                        difMacdList = it.difMacdList,
                        dif = it.difList,
                        macd = it.macdList,
                        isSameDay = isSameDay
                    )
                }
                updateAllDataTextView()
            }
        }
        requireView().findViewById<Button>(R.id.legalPerson_buySellOver_button)?.setOnClickListener {
            currentSelectedButton?.isSelected = false
            currentSelectedButton = it
            it.isSelected = true
            reduceKAndSubChartResponse?.let {
                // The same buy-sell-over list is used whether or not reduce K is displayed.
                // isSameDay is passed along with it.
                kChartManager?.displayBuySellOverChart(it.buySellOverList, isSameDay)
            }
            updateAllDataTextView()
        }
    }

    /**
     * 呼叫Dt_No api 取得與副圖以及降k資料
     */
    private fun getReduceAndSubChartData() {
        // First request of the chain. On success it starts getKLineData. On failure it closes the
        // loading view and nothing more is fetched, so the chart stays empty.
        GetDtnoDataService()
            .apply {
                setResultEvent(object : SimpleImplOnServiceResult<DtnoResponse>(
                    requireContext(),
                    this@KLineFragment
                ) {
                    override fun onCheckException(exception: Exception) {
                        super.onCheckException(exception)
                        loadingView.close()
                    }

                    override fun onCheckServerError(error: Error) {
                        super.onCheckServerError(error)
                        loadingView.close()
                    }

                    // The loading view stays open here and is closed by the K-line callback. The
                    // reduce data must exist before getKLineData runs, because that step compares
                    // last dates and binds reduceKList.
                    override fun onCheckResponse(result: DtnoResponse) {
                        reduceKAndSubChartResponse = if (chartSetting.isWeek) {
                            ReduceKAndSubChartResponse.parseToWeekK(result)
                        } else {
                            ReduceKAndSubChartResponse.parseToDayK(result)
                        }
                        //要拿到降k資料才會去撈取k資料
                        getKLineData()
                    }

                })
                // Registers the service with the base fragment's mServiceManager, then starts it
                // asynchronously with the period-specific parameters.
                mServiceManager.add(this)
                startGetServiceAsync(getDtNoParam())
            }
    }

    /**
     * Both variants pass commKey as AssignID and kDataCount as DTRange, so the Dtno rows cover the
     * same bar count as the K-line request. The weekly variant differs in its numeric id, table
     * and MTPeriod, and adds MTDurationOP.
     */
    private fun getDtNoParam(): DtnoParam {
        return when {
            //週k
            chartSetting.isWeek -> DtnoParam(
                0,
                4969638,
                "",
                "",
                "AssignID=${commKey};DTMode=0;DTRange=${chartSetting.kDataCount};DTOrder=2;MajorTable=M668;MTPeriod=5;MTDurationOP=2;"
            )
            else -> {
                //日k
                DtnoParam(
                    0,
                    4842695,
                    "",
                    "",
                    "AssignID=${commKey};DTMode=0;DTRange=${chartSetting.kDataCount};DTOrder=2;MajorTable=M059;MTPeriod=0;"
                )
            }
        }
    }

    /**
     * Uses the same key, period and kDataCount as getDtNoParam, so the raw and reduce series line
     * up.
     */
    private fun getKLineData() {
        val param = GetKLineDataService.GetKLineDataParam(
            assignId = commKey,
            kLineTimeRange = chartSetting.timeRange,
            kDataCount = chartSetting.kDataCount
        )
        GetKLineDataService().apply {
            setResultEvent(object : SimpleImplOnServiceResult<ArrayList<KLineData>>(
                requireContext(),
                this@KLineFragment
            ) {
                override fun onCheckException(exception: Exception) {
                    super.onCheckException(exception)
                    loadingView.close()
                }

                override fun onCheckServerError(error: Error) {
                    super.onCheckServerError(error)
                    loadingView.close()
                }

                override fun onCheckResponse(result: ArrayList<KLineData>) {
                    // The loading view closes before the empty check, so an empty result also
                    // hides it.
                    loadingView.close()
                    // An empty list shows a no-data toast and returns. The chart stays unbound,
                    // and kLineData keeps its previous contents.
                    if (result.isEmpty()) {
                        Toast.makeText(requireContext(), "目前沒有資料", Toast.LENGTH_SHORT).show()
                        return
                    }
                    kLineData = result
                    // The last dates are compared as integers. A missing or unparsable date
                    // becomes 0, so two unparsable dates count as the same day.
                    val kLineLastDateInt = kLineData.last().date?.toIntOrNull() ?: 0
                    val reduceKLastDateInt =
                        reduceKAndSubChartResponse?.dateList?.lastOrNull()?.toIntOrNull() ?: 0
                    isSameDay = kLineLastDateInt == reduceKLastDateInt
                    // The reduce list is bound first, matching the checked switch. If reduceKList
                    // is null, the callback returns here before anything is drawn.
                    kChartManager?.bindData(
                        candleDataList = reduceKAndSubChartResponse?.reduceKList
                            ?: return,
                        assignID = "1"
                    )
                    kChartManager?.displayKChart()
                    // Clicking volume in code makes it the initial sub chart and sets
                    // currentSelectedButton.
                    requireView().findViewById<Button>(R.id.tradingVolume_button)?.callOnClick()

                    //快速補上即時資料
                    kChartManager?.onReceiveTodayData(lastRealTimeResult)
                    // Each click toggles its button once, so buttons that start unselected end up
                    // showing their MA lines and value texts.
                    requireView().findViewById<Button>(R.id.short_avg_button_week_k)?.callOnClick()
                    requireView().findViewById<Button>(R.id.long_avg_button_week_k)?.callOnClick()
                    updateAllDataTextView()
                }

            })
            mServiceManager.add(this)
            startGetServiceAsync(param)
        }
    }

    /**
     * 用於監聽即時資料
     */
    override fun onReceive(result: StockInstantDataResponse) {
        // The isAdded check keeps requireView from being called on a detached fragment. Weekly
        // charts take no live data.
        if (!isAdded) return
        if (chartSetting.isWeek) return
        //日k取得即時資料
        when (result.packageDataType) {
            // Packets of packageDataType 3 are dropped without being cached.
            3 -> {
                return
            }
            else -> {
                // Packets whose prices are all the exact string "0" are skipped, so they never
                // overwrite today's candle.
                val dataIsZero =
                    result.openPrice == "0"
                            && result.closePrice == "0"
                            && result.closePrice == "0"
                            && result.lowestPrice == "0"
                if (dataIsZero) return
                // Cached so that later rebinding by the reduce switch or getKLineData can replay
                // it.
                lastRealTimeResult = result
                kChartManager?.onReceiveTodayData(result)
                updateAllDataTextView()
            }
        }
    }

    /**
     * 高亮線元件基本設定，並設定主動監聽器
     */
    private fun initHighLightView() {
        // Keeps the switch and the highlight view in step both ways. The switch shows or hides the
        // view, and a visibility change reported by the view sets the switch. In both cases the
        // query texts are then refreshed for the matching index.
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch)
            ?.setOnCheckedChangeListener { button, isShow ->
                requireView().findViewById<HighLightLineView>(R.id.highLightView)
                    .changeDisplay(isShow)
                updateAllDataTextView()
            }
        requireView().findViewById<HighLightLineView>(R.id.highLightView)
            .setOnHighLightViewChange(object :
                HighLightLineView.IOnHighLightViewVisibleChange {
                override fun onVisibleChange(isVisible: Boolean) {
                    requireView().findViewById<Switch>(R.id.line_dataSearch_switch)
                        ?.isChecked = isVisible
                }

            })
        // Stores the highlighted index, which updateAllDataTextView reads while the switch is on.
        requireView().findViewById<HighLightLineView>(R.id.highLightView)
            .setOnHighLightLineViewPositionChangeListener { position ->
                lastHighLightPosition = position
                updateAllDataTextView()
            }
    }

    /**
     * 更新主副圖查值元件的顯示
     */
    private fun updateAllDataTextView() {
        //判斷 高亮線元件開關是否為開啟狀態
        val isDataSearchOpen =
            requireView().findViewById<Switch>(R.id.line_dataSearch_switch)?.isChecked
                ?: return
        // With the highlight switch on, the stored position is used. Otherwise the last displayed
        // candle is used: 120 candles give 119, and no manager or no candles give -1. If the
        // switch view is not found, the method returns before this line.
        val searchIndex = if (isDataSearchOpen) {
            lastHighLightPosition
        } else {
            (kChartManager?.displayCandleDataLength ?: 0) - 1
        }
        updateCandleTextView(searchIndex)
        updateShortMaTextView(searchIndex)
        updateLongMaTextView(searchIndex)
        updateSubChartTextView(searchIndex)
    }

    private fun updateCandleTextView(candleIndex: Int) {
        val candle = kChartManager?.getCandleData(candleIndex)
        // A null candle, for example at index -1, shows dash placeholders for both the date and
        // the prices.
        if (candle != null) {
            //更新 candle日期
            val displayDate = candle.date ?: "-/-/-"
            // Eight or more characters are split 4/2/2 with slashes, so "12345678" becomes
            // "1234/56/78". Shorter strings, including the "-/-/-" fallback, are shown as they
            // are.
            val dateString = if (displayDate.length >= 8) {
                "${displayDate.subSequence(0, 4)}/${
                    displayDate.subSequence(
                        4,
                        6
                    )
                }/${displayDate.subSequence(6, 8)}"
            } else {
                displayDate
            }
            requireView().findViewById<TextView>(R.id.k_line_date_textView)?.text = dateString

            //更新 candle數值
            val openingPriceString = "%.2f".format(candle.openingPrice)
            val ceilingPriceString = "%.2f".format(candle.ceilingPrice)
            val lowestPriceString = "%.2f".format(candle.lowestPrice)
            val closePriceString = "%.2f".format(candle.closePrice)
            // Each price is formatted to two decimals, in the order open, high, low, close.
            val priceShowString =
                "開$openingPriceString 高$ceilingPriceString  低$lowestPriceString  收$closePriceString"
            requireView().findViewById<TextView>(R.id.candle_value_textView)?.text =
                priceShowString
        } else {
            //更新 candle日期
            requireView().findViewById<TextView>(R.id.k_line_date_textView)?.text = "-/-/-"

            //更新 candle數值
            requireView().findViewById<TextView>(R.id.candle_value_textView)?.text = "開-高- 低- 收-"
        }
    }

    /**
     * If the manager returns no list, the text is left as it was.
     */
    private fun updateShortMaTextView(candleIndex: Int) {
        val shortMaDataList = kChartManager?.getShortMaData(candleIndex)
        shortMaDataList?.let {
            requireView().findViewById<TextView>(R.id.short_ma_value_textView)
                ?.text = setMaTextViewStyle(
                chartSetting.shortMaType,
                it
            )
        }
    }

    private fun updateLongMaTextView(candleIndex: Int) {
        val longMaDataList = kChartManager?.getLongMaData(candleIndex)
        longMaDataList?.let {
            requireView().findViewById<TextView>(R.id.long_ma_value_textView)
                ?.text = setMaTextViewStyle(
                chartSetting.longMaType,
                it
            )
        }
    }

    /**
     * Appends one "<period>ma <value>" label per pair and colors it with the pair's color.
     * nowString tracks the length appended so far, so each span starts where its label begins. For
     * example, "5ma 12.3  " has 10 characters and spans 0..10, and the next label starts at 10.
     * valueArray needs at least as many entries as there are pairs.
     */
    private fun setMaTextViewStyle(
        shortMaType: Array<Pair<Int, Int>>,
        valueArray: List<String>
    ): SpannableStringBuilder {
        val finalString = SpannableStringBuilder()
        var nowString = ""
        shortMaType.forEachIndexed { index, it ->
            val text = "${it.first}ma ${valueArray[index]}  "
            finalString.append(text)
            finalString.setSpan(
                ForegroundColorSpan(it.second),
                nowString.length,
                nowString.length + text.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            nowString += text
        }
        return finalString
    }

    private fun updateSubChartTextView(candleIndex: Int) {
        // The label is chosen by the id of the selected sub-chart button. With no button selected,
        // the sub-chart text is not touched.
        when (currentSelectedButton?.id) {
            requireView().findViewById<Button>(R.id.tradingVolume_button).id -> {
                setVolumeTextView(candleIndex)
            }
            requireView().findViewById<Button>(R.id.macd_chart_button).id -> {
                setMacdTextView(candleIndex)
            }
            requireView().findViewById<Button>(R.id.legalPerson_buySellOver_button).id -> {
                setBuySellOverTextView(candleIndex)
            }
        }
    }

    /**
     * A missing candle shows a volume of 0. The text color is reset to white because the
     * buy-sell-over text colors the same view.
     */
    private fun setVolumeTextView(candleIndex: Int) {
        val volume = kChartManager?.getCandleData(candleIndex)?.volume ?: 0

        val volumeString = getString(R.string.stockpicking_dealAmount_query_template, volume)
        requireView().findViewById<TextView>(R.id.subChart_query_textView)?.text =
            volumeString
        requireView().findViewById<TextView>(R.id.subChart_query_textView)?.setTextColor(Color.WHITE)

    }

    /**
     * A null list returns and leaves the previous text. Index 1 is read as DIF, 2 as MACD and 0 as
     * the bar. Each part is colored by its own span.
     */
    private fun setMacdTextView(candleIndex: Int) {
        kChartManager?.let { kChart ->
            val macdList = kChart.getMacdData(candleIndex) ?: return
            val newDif = if (macdList.isNotEmpty()) macdList[1] else 0f
            val newMacd = if (macdList.isNotEmpty()) macdList[2] else 0f
            val newBar = if (macdList.isNotEmpty()) macdList[0] else 0f
            val textFinalString = SpannableStringBuilder()
                .apply {
                    append(
                        getString(R.string.dif_query_template, newDif),
                        ForegroundColorSpan(ColorCollection.DIF_LINE_COLOR),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    append(" ")
                    append(
                        getString(R.string.macd_query_template, newMacd),
                        ForegroundColorSpan(ColorCollection.MACD_LINE_COLOR),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    append(" ")
                    append(
                        getString(R.string.dif_macd_query_template, newBar),
                        ForegroundColorSpan(
                            if (newBar > 0) {
                                ColorCollection.GENERAL_RED
                            } else if (newBar < 0) {
                                ColorCollection.GENERAL_GREEN
                            } else {
                                Color.GRAY
                            }
                        ),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            requireView().findViewById<TextView>(R.id.subChart_query_textView)?.text =
                textFinalString
        }
    }

    /**
     * The value is rounded with Math.round, which rounds halves up, so 12.5 shows 13 and -12.5
     * shows -12. The whole TextView is then colored by sign: red above zero, green below, gray at
     * zero.
     */
    private fun setBuySellOverTextView(candleIndex: Int) {
        kChartManager?.let { kChart ->
            val buySellOverValue = kChart.getBuySellOverData(candleIndex)
            val buySellOverValueString =
                getString(
                    R.string.stockpicking_legalPerson_query_template,
                    Math.round(buySellOverValue)
                )
            requireView().findViewById<TextView>(R.id.subChart_query_textView)?.text =
                buySellOverValueString
            val textColor = if (buySellOverValue > 0) {
                ColorCollection.GENERAL_RED
            } else if (buySellOverValue < 0) {
                ColorCollection.GENERAL_GREEN
            } else {
                Color.GRAY
            }
            requireView().findViewById<TextView>(R.id.subChart_query_textView)
                ?.setTextColor(textColor)
        }
    }

    /**
     * The event is sent only for the daily setting.
     */
    private fun logFlurryEvent(enum: SelectPageEventEnum) {
        if (!chartSetting.isWeek) {
            AnalyticAdapter.logEvent(enum.event)
        }
    }

}
