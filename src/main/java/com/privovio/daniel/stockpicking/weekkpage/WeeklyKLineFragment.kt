/*
 * Shows a stock's weekly candlestick chart with a switchable sub-chart, short and long
 * moving-average overlays, and text rows describing one chosen candle. The ticker key and lock
 * flag come from the arguments, and the key is handed to WeeklyKLineViewModel. Each chartData
 * emission redraws both charts through WeekKPageChartManager and then refreshes the text rows. The
 * reduce switch, segment tabs and reverse button change fragment state, then ask the view model to
 * re-post its data, so every redraw goes through the same chartData observer. The highlight line
 * and its switch pick which candle the text rows describe.
 */
package com.privovio.daniel.stockpicking.weekkpage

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
import androidx.fragment.app.Fragment
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.RegisterActivityCallBack
import com.privovio.daniel.ext.MaCalculatorExt
import com.privovio.daniel.model.dayk.PoolingKLineData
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
import com.privovio.daniel.stockpicking.daykpage.ChartManager
import com.privovio.daniel.utils.LogEventController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable
import java.util.ArrayList

/**
 * Fragment holding the chart screen; Serializable and RegisterActivityCallBack are declared with
 * no members of their own here.
 */
class WeeklyKLineFragment : Fragment(), Serializable,
    RegisterActivityCallBack {

    companion object {
        private const val TAG = "WeeklyKLineFragment"

        /**
         * Argument key under which newInstance stores the key passed to setCommonKey.
         */
        private const val KEY_TICKER_SYMBOL = "weekKLineFragmentCommonKey"

        private const val KEY_IS_LOCKED = "isLocked"

        private const val KEY_DEFAULT_TAB_POSITION = "defaultTabPosition"

        /**
         * Builds the fragment with its arguments set; onViewCreated reads the key and lock flag,
         * and onResume reads the tab position.
         */
        fun newInstance(commonKey: String, isLocked: Boolean, defaultTabPosition: Int = 0): Fragment {
            return WeeklyKLineFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TICKER_SYMBOL, commonKey)
                    putBoolean(KEY_IS_LOCKED, isLocked)
                    putInt(KEY_DEFAULT_TAB_POSITION, defaultTabPosition)
                }
            }
        }
    }

    /**
     * Scoped through Koin's viewModel delegate, so the instance outlives view re-creation within
     * the same owner.
     */
    private val weeklyKLineViewModel: WeeklyKLineViewModel by viewModel()

    /**
     * Set in onViewCreated before any observer or listener is registered; every method below
     * assumes it is initialized.
     */
    private lateinit var chartManager: WeekKPageChartManager

    // 是否從反轉按扭進來
    private var isFromReverse = false

    //是否鎖定反轉功能
    private var isLocked = false

    /**
     * Chosen by the segment tabs; it decides which data bindSubChartData draws and which text
     * updateSubChartSearchInfoTextView shows.
     */
    private var currentSubChartType = SubChartType.VOLUME

    /**
     * True only while the reduce switch's listener runs; observeKLineData then passes isMoveToMax
     * = false, which can matter only if the chartData observer fires before the flag is reset.
     */
    private var isSwitchFromReduceButton = false

    /**
     * Last index reported by the highlight line; used instead of the final displayed candle while
     * the highlight switch is on.
     */
    private var lastHighLightPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_week_k_line, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until the first chartData emission makes it visible in observeKLineData.
        requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
            .visibility = View.INVISIBLE

        chartManager = WeekKPageChartManager(
            requireView().findViewById(R.id.mainChart),
            requireView().findViewById(R.id.subChart),
            requireView().findViewById(R.id.highLightViewWeekly),
        )

        // Empty when the argument is missing, since orEmpty turns a null string into "".
        weeklyKLineViewModel.setCommonKey(
            arguments?.getString(KEY_TICKER_SYMBOL).orEmpty()
        )
        // False when the arguments or the key are absent.
        isLocked = arguments?.getBoolean(KEY_IS_LOCKED) == true

        // Observers are registered around updateAllData; results arrive through chartData and
        // failures through errorMessage.
        observeKLineData()
        weeklyKLineViewModel.updateAllData()
        observeThrowable()
        setSegment()
        setMaButton()
        initHighLightView()
        setSwitchReduceButton()
        setReverseButton()
    }

    /**
     * Runs on each resume, so the tab from the arguments is set again every time; getInt returns 0
     * when the key is missing.
     */
    override fun onResume() {
        super.onResume()
        arguments?.getInt(KEY_DEFAULT_TAB_POSITION)?.let {
            weeklyKLineViewModel.setDefaultTabPosition(it)
        }
    }

    /**
     * Starts in the reduced state; any toggle re-posts the data and refreshes the text so the
     * charts and values are redrawn in the new mode.
     */
    private fun setSwitchReduceButton() {
        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).apply {
            isChecked = true
            setOnCheckedChangeListener { _, _ ->
                isSwitchFromReduceButton = true
                weeklyKLineViewModel.rePostValueForSubChart()
                updateAllDataTextView()
                isSwitchFromReduceButton = false
            }
        }
    }

    /**
     * A CmoneyErrorException gets a toast with its code and message; any other throwable is sent
     * to Crashlytics and shown in a retry dialog.
     */
    private fun observeThrowable() {
        weeklyKLineViewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it is CmoneyErrorException) {
                Toast.makeText(
                    requireContext(),
                    "伺服器錯誤\n錯誤碼：${it.errorCode} 錯誤訊息：${it.message}",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                FirebaseCrashlytics.getInstance().recordException(it)
                showErrorDialog("(wKLine)")
            }
        }
    }

    /**
     * The positive button calls updateAllData again, so a retry reuses the same observers.
     */
    private fun showErrorDialog(errorCdoe: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_connect_network_error_title))
            .setMessage(getString(R.string.dialog_connect_network_error_message) + errorCdoe)
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                weeklyKLineViewModel.updateAllData()
            }.setCancelable(true)
            .show()
    }

    /**
     * update 資料 textView 顯示正確資料
     */
    private fun updateAllDataTextView() {
        // Guards the case where the layout has no highlight switch; the other calls still assume
        // their views exist.
        if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k) == null) {
            return
        }
        // Example: with the highlight switch off and displayCandleDataLength 60, position is 60;
        // with it on, the last index from the highlight line is used.
        val position =
            if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k).isChecked)
                lastHighLightPosition else chartManager.displayCandleDataLength.toInt()

        //設置k線資料
        updateCandleTextView(position)
        //更新 均線
        updateMATextView(position)
        //更新 副圖
        updateSubChartSearchInfoTextView(position)
    }

    /**
     * Logs the default volume event on every call and then the event for the current type, so
     * events fire on each text refresh, not just on tab changes.
     */
    private fun updateSubChartSearchInfoTextView(
        position: Int,
    ) {
        SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_VOLUME_DEFALUE)
        when (currentSubChartType) {
            SubChartType.VOLUME -> {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_VOLUME)
                setSubChartTextView(chartManager.getVolumeData(position))
            }
            // KD and MACD values depend on the reduce switch, so its state is passed in just as
            // bindSubChartData receives it.
            SubChartType.KD -> {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_KD)
                setSubChartTextView(
                    chartManager.getKDData(
                        position,
                        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
                    )
                )
            }

            SubChartType.MACD -> {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_MACD)
                setSubChartTextView(
                    chartManager.getMACD(
                        position,
                        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
                    )
                )
            }
            SubChartType.INVEST_TRUST -> {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_INVEST_TRUST)
                setSubChartTextView(chartManager.getInvestTrust(position))
            }
            SubChartType.FOREIGN_INVESTMENT -> {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_FOREIGN_INVESTMENT)
                setSubChartTextView(chartManager.getForeignInvestment(position))
            }
            SubChartType.CORPORATION -> {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_BUY_SELL_OVER)
                setSubChartTextView(chartManager.getCorporationInvestment(position))
            }
        }
    }

    /**
     * Writes the three labels and their colors from one SubChartDisplayInfo in the same slot
     * order.
     */
    private fun setSubChartTextView(subChartDisplayInfo: SubChartDisplayInfo) {
        requireView().findViewById<TextView>(R.id.subChart_query_textView0_weekly).text = subChartDisplayInfo.text0
        requireView().findViewById<TextView>(R.id.subChart_query_textView1_weekly).text = subChartDisplayInfo.text1
        requireView().findViewById<TextView>(R.id.subChart_query_textView2_weekly).text = subChartDisplayInfo.text2
        requireView().findViewById<TextView>(R.id.subChart_query_textView0_weekly).setTextColor(subChartDisplayInfo.color0)
        requireView().findViewById<TextView>(R.id.subChart_query_textView1_weekly).setTextColor(subChartDisplayInfo.color1)
        requireView().findViewById<TextView>(R.id.subChart_query_textView2_weekly).setTextColor(subChartDisplayInfo.color2)
    }

    /**
     * Looks up the 24 and 48 entries by their tags; a missing tag leaves the label empty.
     */
    private fun updateMATextView(position: Int) {
        val shotMaData = chartManager.getShortMaData(position)
        requireView().findViewById<TextView>(R.id.ma24TextView_week_k).text =
            shotMaData[MaCalculatorExt.DayKMa.WEEK_MA_24.tag].orEmpty()

        val longMaData = chartManager.getLongMaData(position)
        requireView().findViewById<TextView>(R.id.longMa48TextView_week_k).text =
            longMaData[MaCalculatorExt.DayKMa.WEEK_MA_48.tag].orEmpty()
    }

    /**
     * The chart manager's index is relative to the visible window, so startIndex is added to get
     * the view model's index; for example startIndex 100 and position 5 ask for entry 105.
     */
    private fun updateCandleTextView(position: Int) {
        val candle =
            weeklyKLineViewModel.getShowKLineData(
                position = position + chartManager.startIndex,
                isReduce = requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
            )
        // A null candle leaves the previous date and price text as it was.
        candle ?: return
        this.setKLineTextView(candle)
    }

    private fun setKLineTextView(poolingKLineData: PoolingKLineData) {
        var text = ""
        // 設置時間
        val date = poolingKLineData.date ?: "-/-/-"
        // A null date falls back to "-/-/-", whose length of 5 also takes this branch; otherwise
        // the first eight characters are split 4/2/2 into year, month and day.
        if (date.length < 8) {
            text = "-/-/-"
        } else {
            val year = date.substring(0, 4)
            val month = date.substring(4, 6)
            val day = date.substring(6, 8)
            text = "$year/$month/$day"
        }
        requireView().findViewById<TextView>(R.id.k_line_date_textView_weekly).text = text

        // 設置開高低收

        val openString = "%.2f".format(poolingKLineData.openingPrice)
        val highString = "%.2f".format(poolingKLineData.ceilingPrice)
        val lowString = "%.2f".format(poolingKLineData.lowestPrice)
        val closeString = "%.2f".format(poolingKLineData.closePrice)

        text = "開$openString 高$highString  低$lowString  收$closeString"
        requireView().findViewById<TextView>(R.id.candle_value_textView1_weekly).text =
            text

    }

    /**
     * Both average buttons start selected when this runs from onViewCreated, where the reduce flag
     * is still false; each click flips the selection and shows or hides that line.
     */
    private fun setMaButton() {
        if (!isSwitchFromReduceButton) {
            requireView().findViewById<Button>(R.id.short_avg_button_week_k).isSelected = true
            requireView().findViewById<Button>(R.id.long_avg_button_week_k).isSelected = true
        }

        requireView().findViewById<Button>(R.id.short_avg_button_week_k).setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_SHORT_MA_OPEN)
                setShortMaVisible()
            } else {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_SHORT_MA_CLOSE)
                setShortMaInvisible()
            }
        }

        requireView().findViewById<Button>(R.id.long_avg_button_week_k).setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_LONG_MA_OPEN)
                setLongMaVisible()
            } else {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_LONG_MA_CLOSE)
                setLongMaInvisible()
            }
        }
        // Fills the text rows once at setup, before any data may have arrived.
        updateAllDataTextView()
    }

    /**
     * 設置 MA TextView 是否可見
     */
    private fun setMaTextViewVisible(maType: ChartManager.MaType, visibility: Int) {
        when (maType) {
            ChartManager.MaType.ShortMa -> {
                requireView().findViewById<TextView>(R.id.ma24TextView_week_k)
                    ?.visibility = visibility
            }
            ChartManager.MaType.LongMa -> {
                requireView().findViewById<TextView>(R.id.longMa48TextView_week_k)
                    ?.visibility = visibility
            }
        }
    }

    /**
     * Each of these four helpers sets the button icon, the label visibility and the chart line
     * together, so the three always agree.
     */
    private fun setShortMaVisible() {
        requireView().findViewById<ImageView>(R.id.short_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(ChartManager.MaType.ShortMa, View.VISIBLE)
        chartManager.showMa(ChartManager.MaType.ShortMa)
    }

    private fun setShortMaInvisible() {
        requireView().findViewById<ImageView>(R.id.short_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(ChartManager.MaType.ShortMa, View.INVISIBLE)
        chartManager.removeMa(ChartManager.MaType.ShortMa)
    }

    private fun setLongMaVisible() {
        requireView().findViewById<ImageView>(R.id.long_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(ChartManager.MaType.LongMa, View.VISIBLE)
        chartManager.showMa(ChartManager.MaType.LongMa)
    }

    private fun setLongMaInvisible() {
        requireView().findViewById<ImageView>(R.id.long_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(ChartManager.MaType.LongMa, View.INVISIBLE)
        chartManager.removeMa(ChartManager.MaType.LongMa)
    }

    /**
     * Links the highlight switch and the highlight line both ways, and moves the described candle
     * when the line moves.
     */
    private fun initHighLightView() {
        //初始化highlightview
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_HIGH_LIGHT_OPEN)
            } else {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.WEEK_K_HIGH_LIGHT_CLOSE)
            }
            // Showing or hiding the line changes which position updateAllDataTextView picks, so
            // the text is refreshed right after.
            requireView().findViewById<StockPageHighLightLineView>(R.id.highLightViewWeekly)
                .changeDisplay(isDisplay = isChecked)
            updateAllDataTextView()
        }

        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightViewWeekly)
            .onHighLightViewChange = object :
                StockPageHighLightLineView.IOnHighLightViewVisibleChange {
                // Setting isChecked fires the switch listener above only when the value actually
                // changes.
                override fun onVisibleChange(isVisible: Boolean) {
                    requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k)
                        ?.isChecked =
                        isVisible
                }

            }

        // Stores the new position first so updateAllDataTextView reads it while the switch is on.
        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightViewWeekly)
            .onHighLightLineViewPositionChangeListener = { position ->
                lastHighLightPosition = position
                updateAllDataTextView()
            }
    }

    /**
     * Every emission, from loading, reduce, tab or reverse, redraws both charts with the current
     * switch and tab state.
     */
    private fun observeKLineData() {
        weeklyKLineViewModel.chartData.observe(viewLifecycleOwner) {
            // Skips the move to the newest candle when the emission came from the reduce switch or
            // the reverse button, as long as those flags are still set.
            chartManager.showMainChartData(
                stockPageChartData = it,
                isReduce = requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked,
                isMoveToMax = !isSwitchFromReduceButton && !isFromReverse)
            chartManager.bindSubChartData(
                subChartDataList = it.subChartDataList,
                subChartType = currentSubChartType,
                isReductionButtonSelected = requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
            )
            // Applies the average buttons' current selection to the newly drawn chart.
            setMaDisplayDefault()
            updateAllDataTextView()
            // Revealed here, so the reverse button can be used only once data has been drawn.
            requireView().findViewById<Button>(R.id.reverse_switch_button_weekly).visibility =
                View.VISIBLE
        }
    }

    /**
     * Reads each button's selected state and calls the matching show or hide helper.
     */
    private fun setMaDisplayDefault() {
        if (requireView().findViewById<Button>(R.id.short_avg_button_week_k).isSelected) setShortMaVisible() else setShortMaInvisible()
        if (requireView().findViewById<Button>(R.id.long_avg_button_week_k).isSelected) setLongMaVisible() else setLongMaInvisible()
    }

    /**
     * Each tab sets the sub-chart type before re-posting, so the chartData observer binds with the
     * new type.
     */
    private fun setSegment() {
        val elements = ArrayList<SegmentButtonElement>().apply {
            add(SegmentButtonElement(SubChartType.VOLUME) {
                currentSubChartType = SubChartType.VOLUME
                weeklyKLineViewModel.rePostValueForSubChart()
            })
            add(SegmentButtonElement(SubChartType.KD) {
                currentSubChartType = SubChartType.KD
                weeklyKLineViewModel.rePostValueForSubChart()
            })
            add(SegmentButtonElement(SubChartType.MACD) {
                currentSubChartType = SubChartType.MACD
                weeklyKLineViewModel.rePostValueForSubChart()
            })

            add(SegmentButtonElement(SubChartType.INVEST_TRUST) {
                currentSubChartType = SubChartType.INVEST_TRUST
                weeklyKLineViewModel.rePostValueForSubChart()
            })
            add(SegmentButtonElement(SubChartType.FOREIGN_INVESTMENT) {
                currentSubChartType = SubChartType.FOREIGN_INVESTMENT
                weeklyKLineViewModel.rePostValueForSubChart()
            })
            add(SegmentButtonElement(SubChartType.CORPORATION) {
                currentSubChartType = SubChartType.CORPORATION
                weeklyKLineViewModel.rePostValueForSubChart()
            })
        }

        requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout_weekly)
            .genTabs(elements)

        // Selects the tab that onResume passed to setDefaultTabPosition, and logs each value
        // received.
        weeklyKLineViewModel.defaultTabPosition.observe(viewLifecycleOwner) {
            LogEventController.logEvent("Dynamic", "weeklyKLineViewModel.defaultTabPosition.observe $it")
            requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout_weekly)
                .setPositionSelect(it)
        }
    }

    /**
     * When locked, the button gets the black-and-white background and opens the purchase page;
     * otherwise it toggles reverse mode.
     */
    private fun setReverseButton() {
        when (isLocked) {
            true -> {
                requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
                    .setBackground(resources.getDrawable(R.drawable.btn_bw, null))

                requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
                    .setOnClickListener {
                        CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.REVERSE)
                    }
            }

            false -> {
                requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
                    .setBackground(resources.getDrawable(R.drawable.btn_reverse_selector, null))

                requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
                    .setOnClickListener {
                        // Flag is true during the re-post so observeKLineData keeps the current
                        // view instead of jumping to the newest candle, if it runs before the
                        // reset.
                        isFromReverse = true
                        it.isSelected = !it.isSelected
                        // The button's selected state is the reverse mode sent to the view model,
                        // so the two flip together on each click.
                        weeklyKLineViewModel.setIsReverse(isReverse = it.isSelected)
                        weeklyKLineViewModel.rePostValueForSubChart()
                        isFromReverse = false
                    }
            }
        }
    }
}
