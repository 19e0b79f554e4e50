/*
 * Shows a stock's daily candlestick chart with a switchable sub chart, short and long
 * moving-average overlays, and text rows that report values at the latest bar or at a
 * user-positioned highlight line. The fragment reads its ticker key, lock flag and optional
 * default tab from its arguments, hands both CombinedCharts and the highlight view to a
 * ChartManager, then wires observers and controls. Chart data flows from
 * DailyKLineViewModel.chartData into bindAllDataToChartManager, which rebinds candles, the sub
 * chart and both MA sets before refreshing the text rows. Live quotes from the shared
 * StockListTargetViewModel are converted and pushed back into the view model. The flags
 * isSwitchFromReduceButton and isFromReverse are true only around a synchronous re-post call, so
 * binding can tell what triggered it.
 */
package com.privovio.daniel.stockpicking.daykpage

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.RegisterActivityCallBack
import com.privovio.daniel.ext.MaCalculatorExt
import com.privovio.daniel.model.StockInstantDataResponse
import com.privovio.daniel.model.additionalinformation.dataclass.StockDetail
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.model.dayk.StockPageChartData
import com.privovio.daniel.model.dayk.SubChartDisplayInfo
import com.privovio.daniel.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.daniel.model.flurryevent.SelectPageEvent
import com.privovio.daniel.model.flurryevent.SelectPageEventEnum
import com.privovio.daniel.module.CommonMethod
import com.privovio.daniel.module.segment.SegmentButtonElement
import com.privovio.daniel.module.segment.SelectableSegment
import com.privovio.daniel.repository.exception.CmoneyErrorException
import com.privovio.daniel.stockpicking.StockPageHighLightLineView
import com.privovio.daniel.stockpicking.SubChartType
import com.privovio.daniel.utils.LogEventController
import com.privovio.daniel.viewModel.StockListTargetViewModel
import com.github.mikephil.charting.charts.CombinedChart
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Meant to be built through newInstance, because onViewCreated throws when arguments are absent.
 */
class DailyKLineFragment : Fragment(), Serializable, RegisterActivityCallBack {

    /**
     * Activity-scoped through Koin's sharedViewModel, so the stock list is shared with the host
     * and its other fragments.
     */
    private val stockListTargetViewModel: StockListTargetViewModel by sharedViewModel()
    /**
     * Fragment-scoped, holding the chart data, the shown K-line and the error stream for this
     * ticker.
     */
    private val dailyKLineViewModel: DailyKLineViewModel by viewModel()

    /**
     * Assigned in onViewCreated before any setup call runs, because setMaButton and the observers
     * read it through updateAllDataTextView.
     */
    private lateinit var chartManager: ChartManager
    /**
     * Read once from arguments and used only by setReverseButton to choose between the
     * purchase-page button and the real reverse toggle.
     */
    private var isLocked = false
    /**
     * True only while the reduce switch listener runs its re-post, so bindData can see that the
     * rebind came from that switch.
     */
    private var isSwitchFromReduceButton = false
    /**
     * Starts at VOLUME and is changed only by the segment callbacks; both the sub chart binding
     * and the sub chart text rows read it.
     */
    private var currentSubChartType = SubChartType.VOLUME
    /**
     * Position inside the displayed window, as reported by the highlight view;
     * updateCandleTextView adds chartManager.startIndex to it.
     */
    private var lastHighLightPosition = 0
    /**
     * Same pattern as isSwitchFromReduceButton, set around the reverse button's re-post and passed
     * to bindData as isFromReserve.
     */
    private var isFromReverse = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_daykline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until the first chart data arrives; observeChartData makes it visible.
        view.findViewById<Button>(R.id.reverse_switch_button).visibility = View.INVISIBLE
        //讀取 數據讀出時使用的key
        dailyKLineViewModel.setCommonKey(arguments?.getString(KEY_TICKER_SYMBOL) ?: "")
        // A fragment with no arguments throws here, while a bundle without the lock key reads
        // false and leaves the stock unlocked.
        isLocked = (arguments ?: throw IllegalAccessException(
            "若為免費版用戶，選股頁除了前三\u8960，都會上鎖。「上鎖的股票沒有反轉等功能」"
        )).getBoolean(KEY_IS_LOCKED)

        val mainChart = view.findViewById<CombinedChart>(R.id.mainChart)
        // An empty no-data text keeps both charts blank instead of showing a placeholder message
        // before data is bound.
        mainChart.setNoDataText("")
        val subChart = view.findViewById<CombinedChart>(R.id.subChart)
        subChart.setNoDataText("")
        val highLight = view.findViewById<StockPageHighLightLineView>(R.id.highLightView)
        chartManager = ChartManager(mainChart, subChart, highLight)

        // Observers are registered before the controls are set up; setMaButton runs while
        // isSwitchFromReduceButton is still false, so both MA buttons start selected.
        setObserver()
        setSegment()
        setMaButton()
        initHighLightView()
        setSwitchReduceButton()
        setReverseButton()
    }

    private fun setObserver() {
        // observeChartData also starts the first load by calling updateChartData once its observer
        // exists.
        observeRealtimeData()
        observeChartData()
        observeKShowLineData()
        observeException()
    }

    override fun onResume() {
        super.onResume()
        // Bundle.getInt returns 0 when the key is missing, so the two-argument newInstance still
        // pushes tab 0 on every resume; null arguments skip the call.
        arguments?.getInt(KEY_DEFAULT_TAB_POSITION)?.let {
            dailyKLineViewModel.setDefaultTabPosition(it)
        }
    }

    private fun setSwitchReduceButton() {
        // Checked before the listener is attached, so this default of reduced K bars does not
        // trigger a refresh.
        requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked = true
        requireView().findViewById<Switch>(R.id.switch_reduce_k)
            .setOnCheckedChangeListener { _, _ ->
                isSwitchFromReduceButton = true
                dailyKLineViewModel.rePostValueForAllRefresh()
                updateAllDataTextView()
                isSwitchFromReduceButton = false
            }
    }

    /**
     * Shows or hides the label row for one MA group. Short MA lookups tolerate a missing view,
     * long MA lookups do not, and any other MaType changes nothing.
     */
    private fun setMaTextViewVisible(maType: ChartManager.MaType, visibility: Int) {
        when (maType) {
            ChartManager.MaType.ShortMa -> {
                requireView().findViewById<TextView>(R.id.ma5TextView)?.visibility =
                    visibility
                requireView().findViewById<TextView>(R.id.ma10TextView)?.visibility =
                    visibility
                requireView().findViewById<TextView>(R.id.ma20TextView)?.visibility =
                    visibility
                requireView().findViewById<TextView>(R.id.ma60TextView)?.visibility =
                    visibility
            }
            ChartManager.MaType.LongMa -> {
                requireView().findViewById<TextView>(R.id.longMa120TextView).visibility =
                    visibility
                requireView().findViewById<TextView>(R.id.longMa240TextView).visibility =
                    visibility
            }
            else -> {}
        }
    }

    /**
     * Keeps the button icon, the label row and the chart lines in step. The matching Invisible
     * function reverses all three.
     */
    private fun setShortMaVisible() {
        requireView().findViewById<ImageView>(R.id.short_avg_imageView)
            ?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(ChartManager.MaType.ShortMa, View.VISIBLE)
        chartManager.showMa(ChartManager.MaType.ShortMa)
    }

    private fun setShortMaInvisible() {
        requireView().findViewById<ImageView>(R.id.short_avg_imageView)
            ?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(ChartManager.MaType.ShortMa, View.INVISIBLE)
        chartManager.removeMa(ChartManager.MaType.ShortMa)
    }

    private fun setLongMaVisible() {
        requireView().findViewById<ImageView>(R.id.long_avg_imageView)
            ?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(ChartManager.MaType.LongMa, View.VISIBLE)
        // Logged every time the long MA is shown, and bindAllDataToChartManager does that on every
        // rebind while the button is selected.
        LogEventController.logEvent("testLongMaVisible","setLongMaVisible")
        chartManager.showMa(ChartManager.MaType.LongMa)
    }

    private fun setLongMaInvisible() {
        requireView().findViewById<ImageView>(R.id.long_avg_imageView)
            ?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(ChartManager.MaType.LongMa, View.INVISIBLE)
        chartManager.removeMa(ChartManager.MaType.LongMa)
    }

    private fun setMaButton() {
        // setMaButton is called only from onViewCreated, where this flag is false, so both buttons
        // always start selected there.
        if (isSwitchFromReduceButton.not()) {
            requireView().findViewById<Button>(R.id.short_avg_button).isSelected = true
            requireView().findViewById<Button>(R.id.long_avg_button).isSelected = true
        }

        // Toggles the selection first, so the branch below applies the new state.
        requireView().findViewById<Button>(R.id.short_avg_button).setOnClickListener { view ->
            view.isSelected = !view.isSelected
            if (view.isSelected) {
                setShortMaVisible()
            } else {
                setShortMaInvisible()
            }
        }

        requireView().findViewById<Button>(R.id.long_avg_button).setOnClickListener { view ->
            view.isSelected = !view.isSelected
            if (view.isSelected) {
                setLongMaVisible()
            } else {
                setLongMaInvisible()
            }
        }
        // Fills the text rows once at setup, using whatever ChartManager holds before any data is
        // bound.
        updateAllDataTextView()
    }

    private fun initHighLightView() {
        // Logs the toggle, shows or hides the highlight line, then refreshes the text rows so they
        // follow either the highlight position or the default position.
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch)
            ?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_HIGH_LIGHT_OPEN)
                }
                else {
                    SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_HIGH_LIGHT_CLOSE)
                }
                requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView)
                    .changeDisplay(isChecked)
                updateAllDataTextView()
            }
        // Keeps the switch in step when the highlight view changes its own visibility. Setting
        // isChecked fires the listener above only if the state actually changes, which then logs
        // and calls changeDisplay with the same value.
        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView)
            .onHighLightViewChange = object :
                StockPageHighLightLineView.IOnHighLightViewVisibleChange {
                override fun onVisibleChange(isVisible: Boolean) {
                    requireView().findViewById<Switch>(R.id.line_dataSearch_switch)?.isChecked =
                        isVisible
                }
            }

        // Each move of the highlight line stores its position and refreshes all text rows.
        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView)
            .onHighLightLineViewPositionChangeListener = { position ->
                lastHighLightPosition = position
                updateAllDataTextView()
            }
    }

    /**
     * Picks one position for the candle, MA and sub chart rows. With the switch on and the line at
     * 12, the query uses 12; with it off and displayCandleDataLength at 80.0, it uses 80.
     */
    private fun updateAllDataTextView() {
        // Returns early when the layout has no highlight switch, leaving all rows unchanged.
        if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch) == null) return

        val positionToQuery: Int =
            if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked) {
                lastHighLightPosition
            } else {
                chartManager.displayCandleDataLength.toInt()
            }

        updateCandleTextView(positionToQuery)
        updateMATextView(positionToQuery)
        updateSubChartSearchInfoTextView(positionToQuery)
    }

    private fun updateCandleTextView(position: Int) {
        // Converts a window position to a list index. With startIndex 200 and position 15, bar 215
        // is queried from the reduced or normal list, as the switch selects. A null result leaves
        // the candle text as it was.
        val poolingKLineData = dailyKLineViewModel.getShowKLineData(
            position + chartManager.startIndex,
            requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked
        ) ?: return
        setKLineTextView(poolingKLineData)
    }

    /**
     * Copies the three texts and three colours from ChartManager's result into the three sub chart
     * labels, index for index.
     */
    private fun setSubChartTextView(subChartDisplayInfo: SubChartDisplayInfo) {
        requireView().findViewById<TextView>(R.id.subChart_query_textView0).text =
            subChartDisplayInfo.text0
        requireView().findViewById<TextView>(R.id.subChart_query_textView1).text =
            subChartDisplayInfo.text1
        requireView().findViewById<TextView>(R.id.subChart_query_textView2).text =
            subChartDisplayInfo.text2
        requireView().findViewById<TextView>(R.id.subChart_query_textView0).setTextColor(
            subChartDisplayInfo.color0
        )
        requireView().findViewById<TextView>(R.id.subChart_query_textView1).setTextColor(
            subChartDisplayInfo.color1
        )
        requireView().findViewById<TextView>(R.id.subChart_query_textView2).setTextColor(
            subChartDisplayInfo.color2
        )
    }


    /**
     * Only KD and MACD depend on the reduce switch. Any sub chart type without a branch leaves the
     * labels untouched.
     */
    private fun updateSubChartSearchInfoTextView(position: Int) {
        when (currentSubChartType) {
            SubChartType.VOLUME -> {
                setSubChartTextView(chartManager.getVolumeData(position))
            }
            SubChartType.KD -> {
                setSubChartTextView(
                    chartManager.getKDData(
                        position,
                        requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked
                    )
                )
            }
            SubChartType.MACD -> {
                setSubChartTextView(
                    chartManager.getMacd(
                        position,
                        requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked
                    )
                )
            }
            SubChartType.INVEST_TRUST -> {
                setSubChartTextView(chartManager.getInvestTrust(position))
            }
            SubChartType.FOREIGN_INVESTMENT -> {
                setSubChartTextView(chartManager.getForeignInvestment(position))
            }
            SubChartType.CORPORATION -> {
                setSubChartTextView(chartManager.getCorporationInvestment(position))
            }
            else -> {}
        }
    }

    /**
     * Labels are filled by DayKMa tag, and a tag missing from ChartManager's map shows as an empty
     * string.
     */
    private fun updateMATextView(position: Int) {
        val shortMa: Map<String, String> = chartManager.getShortMaData(position)
        requireView().findViewById<TextView>(R.id.ma5TextView).text =
            shortMa[MaCalculatorExt.DayKMa.DAY_MA_5.tag] ?: ""
        requireView().findViewById<TextView>(R.id.ma10TextView).text =
            shortMa[MaCalculatorExt.DayKMa.DAY_MA_10.tag] ?: ""
        requireView().findViewById<TextView>(R.id.ma20TextView).text =
            shortMa[MaCalculatorExt.DayKMa.DAY_MA_20.tag] ?: ""
        requireView().findViewById<TextView>(R.id.ma60TextView).text =
            shortMa[MaCalculatorExt.DayKMa.DAY_MA_60.tag] ?: ""

        val longMa: Map<String, String> = chartManager.getLongMaData(position)
        requireView().findViewById<TextView>(R.id.longMa120TextView).text =
            longMa[MaCalculatorExt.DayKMa.DAY_MA_120.tag] ?: ""
        requireView().findViewById<TextView>(R.id.longMa240TextView).text =
            longMa[MaCalculatorExt.DayKMa.DAY_MA_240.tag] ?: ""
    }

    private fun observeException(){
        // A CmoneyErrorException only shows a toast with its server code and message. Any other
        // error is recorded to Crashlytics and opens the retry dialog.
        dailyKLineViewModel.errorException.observe(viewLifecycleOwner) { e ->
            when(e){
                is CmoneyErrorException -> {
                    Toast.makeText(requireContext(), "伺服器錯誤\n錯誤碼：${e.errorCode} 錯誤訊息：${e.message}",
                        Toast.LENGTH_SHORT).show()
                }
                else ->{
                    FirebaseCrashlytics.getInstance().recordException(e)
                    showErrorDialog("(dKLine)")
                }
            }
        }
    }

    private fun showErrorDialog(errorCode: String) {
        // The code string is appended to the network-error message. Confirm requests the chart
        // data again; cancelling just closes the dialog with no retry.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_connect_network_error_title)
            .setMessage(getString(R.string.dialog_connect_network_error_message) + errorCode)
            .setPositiveButton(getString(R.string.confirm)
            ) { _, _ ->
                dailyKLineViewModel.updateChartData()
            }
            .setCancelable(true)
            .show()

    }


    private fun observeRealtimeData(){
        stockListTargetViewModel.stockLists.observe(viewLifecycleOwner){
            // Only the first entry of the shared stock list feeds this chart; an empty list, or an
            // entry with no quote yet (time 0, which would add a bar dated 1970), is ignored.
            val stockDetail: StockDetail = it.firstOrNull()?.takeIf { detail -> detail.timeStamp != 0L } ?: return@observe
            // All values are passed as strings. PrevClose and RefPrice both take refPrice,
            // TotalQty and Volume both take totalVolume, and CeilingPrice takes the day's high.
            val instantResponse = StockInstantDataResponse(
                MarketTime = "${stockDetail.timeStamp}",
                PrevClose = "${stockDetail.refPrice}",
                RefPrice = "${stockDetail.refPrice}",
                ClosePrice = "${stockDetail.dealPrice}",
                PriceChange = "${stockDetail.change}",
                QuoteChange = "${stockDetail.changeRate}",
                OpenPrice = "${stockDetail.open}",
                CeilingPrice = "${stockDetail.high}",
                LowestPrice = "${stockDetail.low}",
                TickQty = "${stockDetail.volume}", //單量
                TotalQty = "${stockDetail.totalVolume}", //單量總量
                LimitUp = "${stockDetail.limitUp}",
                LimitDown = "${stockDetail.limitDown}",
                Volume = "${stockDetail.totalVolume}"
            )
            // Pushes the live quote into the day-K view model, which owns how it merges into the
            // chart data.
            dailyKLineViewModel.updateResponse(instantResponse)
        }
    }

    private fun observeChartData(){
        // Each emission rebinds everything, marks the last index of the normal list as the shown
        // K-line (-1 for an empty list), and reveals the reverse button.
        dailyKLineViewModel.chartData.observe(viewLifecycleOwner){
            bindAllDataToChartManager(it)
            dailyKLineViewModel.setShowKLineData(
                it.poolingKLineDataList.lastIndex
            )
            requireView().findViewById<Button>(R.id.reverse_switch_button).visibility = View.VISIBLE

        }
        // The load is requested only after the observer exists.
        dailyKLineViewModel.updateChartData()
    }

    /**
     * The reduce switch chooses the retroactive or the normal candle list. Both paths take
     * displaySize from subChartDataList, so the visible window follows the sub chart data's
     * length.
     */
    private fun bindAllDataToChartManager(stockPageChartData: StockPageChartData) {
        //update chart data
        //判斷是否是精簡K線
        if (requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked) {
            //填入精簡K棒
            chartManager.bindData(
                stockPageChartData.retroactivePoolingKLineDataList,
                isSwitchFromReduceButton,
                isFromReserve = isFromReverse,
                displaySize = stockPageChartData.subChartDataList.size
            )
        } else {
            //填入一般K棒
            chartManager.bindData(
                stockPageChartData.poolingKLineDataList,
                isSwitchFromReduceButton,
                isFromReserve = isFromReverse,
                displaySize = stockPageChartData.subChartDataList.size
            )
        }

        // The sub chart is rebound to the currently selected type on every emission, so changing a
        // segment needs only a re-post.
        chartManager.bindSubChartData(
            subChartDataList = stockPageChartData.subChartDataList,
            subChartType = currentSubChartType,
            isReductionButtonSelected = requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked
        )

        //refresh short ma setting
        if (requireView().findViewById<Button>(R.id.short_avg_button).isSelected) {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_SHORT_MA_OPEN)
            setShortMaVisible()
        }
        else {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_SHORT_MA_CLOSE)
            setShortMaInvisible()
        }

        //refresh long ma setting
        if (requireView().findViewById<Button>(R.id.long_avg_button).isSelected) {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_LONG_MA_OPEN)
            setLongMaVisible()
        }
        else {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_LONG_MA_CLOSE)
            setLongMaInvisible()
        }

        // Runs last, so the text rows read the data just bound.
        updateAllDataTextView()
    }

    private fun observeKShowLineData(){
        // With the highlight switch off, the candle row follows the view model's shown bar; with
        // it on, only highlight moves update that row.
        dailyKLineViewModel.showKLineData.observe(viewLifecycleOwner){
            if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked){
                return@observe  //數據查詢欄打開时，华屏数据不变
            }
            setKLineTextView(it)
        }
    }

    private fun setKLineTextView(poolingKLineData: PoolingKLineData) {
        // The date is read as year, month and day in its first eight characters and joined with
        // slashes. A null or shorter date, including the "-/-/-" fallback, shows the placeholder
        // instead.
        val date = poolingKLineData.date ?: "-/-/-"
        if (date.length >= 8) {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            val formattedDate = "$year/$month/$day"
            requireView().findViewById<TextView>(R.id.k_line_date_textView).text = formattedDate
        } else {
            requireView().findViewById<TextView>(R.id.k_line_date_textView).text = "-/-/-"
        }

        // Prices are rounded to two decimals in the default locale, so 123.456 shows as 123.46.
        val open = "%.2f".format(poolingKLineData.openingPrice)
        val high = "%.2f".format(poolingKLineData.ceilingPrice)
        val low = "%.2f".format(poolingKLineData.lowestPrice)
        val close = "%.2f".format(poolingKLineData.closePrice)

        val text1 = "開$open 高$high  低$low  收$close"
        requireView().findViewById<TextView>(R.id.candle_value_textView1).text = text1

    }

    /**
     * Builds six sub chart tabs. Each callback sets the type before calling updateLiveData, so the
     * rebind that follows draws and labels the new type. The default-volume event is logged once
     * per setup.
     */
    private fun setSegment() {
        // set up segment
        val list = mutableListOf<SegmentButtonElement>()
        SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_VOLUME_DEFALUE)

        list.add(
            SegmentButtonElement(SubChartType.VOLUME) {
                currentSubChartType = SubChartType.VOLUME
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_VOLUME)
            })
        list.add(
            SegmentButtonElement(SubChartType.KD) {
                currentSubChartType = SubChartType.KD
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_KD)
            })
        list.add(
            SegmentButtonElement(SubChartType.MACD) {
                currentSubChartType = SubChartType.MACD
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_MACD)
            })
        list.add(
            SegmentButtonElement(SubChartType.INVEST_TRUST) {
                currentSubChartType = SubChartType.INVEST_TRUST
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_INVEST_TRUST)
            })
        list.add(
            SegmentButtonElement(SubChartType.FOREIGN_INVESTMENT) {
                currentSubChartType = SubChartType.FOREIGN_INVESTMENT
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_FOREIGN_INVESTMENT)
            })
        list.add(
            SegmentButtonElement(SubChartType.CORPORATION) {
                currentSubChartType = SubChartType.CORPORATION
                dailyKLineViewModel.updateLiveData()
                // The CORPORATION tab logs the DAY_K_BUY_SELL_OVER event.
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_BUY_SELL_OVER)
            })

        requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout)
            .genTabs(list)

        // The default tab value from onResume selects the matching segment each time it is set.
        dailyKLineViewModel.defaultTabPosition.observe(viewLifecycleOwner) {
            LogEventController.logEvent("Dynamic","dailyKLineViewModel.defaultTabPosition.observe $it")
            requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout)
                .setPositionSelect(it)
        }

    }

    private fun setReverseButton() {
        //反轉按鈕
        if (isLocked) {
            requireView().findViewById<Button>(R.id.reverse_switch_button).background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_bw, context?.theme)
            requireView().findViewById<Button>(R.id.reverse_switch_button).setOnClickListener {
                CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.REVERSE)
            }
        } else {
            requireView().findViewById<Button>(R.id.reverse_switch_button).background =
                ResourcesCompat.getDrawable(resources, R.drawable.btn_reverse_selector, context?.theme)
            requireView().findViewById<Button>(R.id.reverse_switch_button).setOnClickListener { view ->
                isFromReverse = true
                view.isSelected = !view.isSelected
                dailyKLineViewModel.setIsReverseState(view.isSelected)
                dailyKLineViewModel.rePostValueForAllRefresh()
                isFromReverse = false
            }
        }
    }

    companion object {
        /**
         * Argument keys shared by both newInstance overloads and by onViewCreated and onResume.
         */
        private const val KEY_TICKER_SYMBOL = "dayKLineFragmentCommonKey"
        private const val KEY_IS_LOCKED = "isLocked"

        private const val KEY_DEFAULT_TAB_POSITION = "defaultTabPosition"
        private const val TAG = "DailyKLineFragment"

        /**
         * No default tab is stored, so onResume reads 0.
         */
        fun newInstance(commonKey: String, isLocked: Boolean): Fragment = DailyKLineFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TICKER_SYMBOL, commonKey)
                putBoolean(KEY_IS_LOCKED, isLocked)
            }
        }

        /**
         * Also stores the sub chart tab that onResume hands to the view model.
         */
        fun newInstance(
            commonKey: String,
            isLocked: Boolean,
            defaultTabPosition: Int
        ): Fragment = DailyKLineFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TICKER_SYMBOL, commonKey)
                putBoolean(KEY_IS_LOCKED, isLocked)
                putInt(KEY_DEFAULT_TAB_POSITION, defaultTabPosition)
            }
        }
    }
}
