/*
 * Shows a stock's weekly K-line screen: a main candle chart with short and long moving averages, a
 * switchable sub chart, and text rows for the candle, MA and sub-chart values at one index. Chart
 * drawing is handed to WeekKPageChartManager, and data comes from WeeklyKLineViewModel. Each
 * emission of chartData redraws both charts, reapplies the MA button states and refreshes the text
 * rows. The sub-chart tabs, the reduce switch and the reverse button change fragment state first
 * and then ask the view model to repost its data, so the same observer does the redraw. The text
 * rows follow the highlight line when the data-search switch is on.
 */
package com.privovio.apptemplate.stockpicking.weekkpage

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
import androidx.lifecycle.Observer
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.RegisterActivityCallBack
import com.privovio.apptemplate.stockpicking.StockPageHighLightLineView
import com.privovio.apptemplate.stockpicking.SubChartType
import com.privovio.apptemplate.stockpicking.daykpage.ChartManager.MaType
import com.privovio.ext.MaCalculatorExt.DayKMa
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.SubChartDisplayInfo
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.flurryevent.SelectPageEvent.Companion.logFlurryEvent
import com.privovio.model.flurryevent.SelectPageEventEnum
import com.privovio.module.CommonMethod
import com.privovio.module.segment.SegmentButtonElement
import com.privovio.module.segment.SelectableSegment
import com.privovio.repository.exception.CmoneyErrorException
import com.privovio.utils.LogEventController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.Serializable

/**
 * Fragment for one ticker's weekly chart; build it through newInstance so the ticker key, lock
 * flag and default tab are in its arguments.
 */
class WeeklyKLineFragment : Fragment(), Serializable, RegisterActivityCallBack {

    companion object {
        private const val TAG = "WeeklyKLineFragment"
        private const val KEY_TICKER_SYMBOL = "weekKLineFragmentCommonKey"
        private const val KEY_IS_LOCKED = "isLocked"
        private const val KEY_DEFAULT_TAB_POSITION = "defaultTabPosition"
        /**
         * Packs the three values into the arguments Bundle, where onViewCreated and onResume read
         * them back. defaultTabPosition defaults to 0, which selects the first sub-chart tab
         * (VOLUME) once onResume runs.
         */
        fun newInstance(
            commonKey: String,
            isLocked: Boolean,
            defaultTabPosition: Int = 0
        ): Fragment {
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
     * True only while the reduce switch listener is reposting data. observeKLineData reads it, and
     * setMaButton skips reselecting both MA buttons while it is set.
     */
    private var isSwitchFromReduceButton = false
    /**
     * Created in onViewCreated from the main chart, sub chart and highlight views; any method that
     * uses it before then throws.
     */
    private lateinit var chartManager: WeekKPageChartManager
    /**
     * Resolved through Koin on first use, which happens in onViewCreated after the view exists.
     */
    private val weeklyKLineViewModel: WeeklyKLineViewModel by lazy { getViewModel() }
    /**
     * Sub chart chosen by the segment tabs. observeKLineData reads it when binding the sub chart,
     * and updateSubChartSearchInfoTextView reads it to pick the text row to fill.
     */
    private var currentSubChartType = SubChartType.VOLUME
    /**
     * Raised only while the reverse button reposts data, in the same way as
     * isSwitchFromReduceButton.
     */
    private var isFromReverse = false
    /**
     * Last index reported by the highlight line. It is used as the text-row index only while the
     * data-search switch is checked.
     */
    private var lastHighLightPosition = 0
    /**
     * When true, the reverse button opens the purchase page instead of toggling reverse mode.
     */
    private var isLocked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_week_k_line, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays hidden until the first chartData emission makes it visible in observeKLineData.
        requireView().findViewById<Button>(R.id.reverse_switch_button_weekly).visibility = View.INVISIBLE
        chartManager = WeekKPageChartManager(
            requireView().findViewById(R.id.mainChart),
            requireView().findViewById(R.id.subChart),
            requireView().findViewById(R.id.highLightViewWeekly)
        )
        // A missing ticker key becomes an empty string and is still passed to the view model.
        weeklyKLineViewModel.setCommonKey(arguments?.getString(KEY_TICKER_SYMBOL).orEmpty())
        isLocked = arguments?.getBoolean(KEY_IS_LOCKED) ?: false
        // The observer is attached before updateAllData so the load result reaches a fragment that
        // is already listening.
        observeKLineData()
        weeklyKLineViewModel.updateAllData()
        observeThrowable()
        setSegment()
        setMaButton()
        initHighLightView()
        setSwitchReduceButton()
        setReverseButton()
    }

    private fun setSwitchReduceButton() {
        // The switch is checked before its listener is attached, so this starting state fires no
        // listener and triggers no repost.
        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).apply { isChecked = true }
        // Any change of the switch reposts the view model's data, so the chart observer redraws
        // with the new switch state. The text rows are then refreshed with that state too, since
        // the KD, MACD and candle lookups all read it.
        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).setOnCheckedChangeListener { compoundButton, b ->
            isSwitchFromReduceButton = true
            weeklyKLineViewModel.rePostValueForSubChart()
            updateAllDataTextView()
            isSwitchFromReduceButton = false
        }
    }

    private fun observeThrowable() {
        // Server errors of type CmoneyErrorException show a short toast with their code and
        // message. Every other throwable is recorded to Crashlytics and opens a dialog whose
        // confirm button retries the full load.
        weeklyKLineViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            when (it) {
                is CmoneyErrorException -> {
                    Toast.makeText(
                        requireContext(),
                        "伺服器錯誤\n錯誤碼：${it.errorCode} 錯誤訊息：${it.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    showErrorDialog("(wKLine)")
                }
            }

        })
    }

    /**
     * Appends the given tag to the network error message so the dialog shows where the failure
     * came from.
     */
    private fun showErrorDialog(errorCdoe:String) {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_connect_network_error_title))
            .setMessage(getString(R.string.dialog_connect_network_error_message) + errorCdoe)
            .setPositiveButton(getString(R.string.dialog_confirm)) { _, _ ->
                weeklyKLineViewModel.updateAllData()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * Picks one index and fills the candle, MA and sub-chart text rows from it. With the
     * data-search switch on, the index is lastHighLightPosition; otherwise it is
     * displayCandleDataLength, so with 60 displayed candles the rows use index 60. The null check
     * skips the whole update when the layout has no such switch.
     */
    private fun updateAllDataTextView() {
        if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k) != null) {
            val defaultIndex = if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k).isChecked) {
                lastHighLightPosition
            } else {
                chartManager.displayCandleDataLength.toInt()
            }
            updateCandleTextView(defaultIndex)
            updateMATextView(defaultIndex)
            updateSubChartSearchInfoTextView(defaultIndex)
        }
    }

    private fun updateSubChartSearchInfoTextView(position: Int) {
        // This event is logged on every refresh, before the event for the current sub-chart type.
        logFlurryEvent(SelectPageEventEnum.WEEK_K_VOLUME_DEFALUE)
        // The KD and MACD lookups also take the reduce switch state; the other sub charts read
        // their values by position alone.
        when (currentSubChartType) {
            SubChartType.VOLUME -> {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_VOLUME)
                setSubChartTextView(chartManager.getVolumeData(position))
            }
            SubChartType.KD -> {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_KD)
                setSubChartTextView(
                    chartManager.getKDData(
                        position,
                        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
                    )
                )
            }

            SubChartType.MACD -> {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_MACD)
                setSubChartTextView(
                    chartManager.getMACD(
                        position,
                        requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
                    )
                )
            }
            SubChartType.INVEST_TRUST -> {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_INVEST_TRUST)
                setSubChartTextView(chartManager.getInvestTrust(position))
            }

            SubChartType.FOREIGN_INVESTMENT -> {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_FOREIGN_INVESTMENT)
                setSubChartTextView(chartManager.getForeignInvestment(position))
            }
            SubChartType.CORPORATION -> {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_BUY_SELL_OVER)
                setSubChartTextView(chartManager.getCorporationInvestment(position))
            }
        }
    }

    /**
     * Copies the three texts and their colours into the three sub-chart text views, matching them
     * by index.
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
     * Reads one entry by tag from each map: WEEK_MA_24 from the short-MA data and WEEK_MA_48 from
     * the long-MA data. A missing tag leaves the text view empty.
     */
    private fun updateMATextView(position: Int) {
        val shortMaData = chartManager.getShortMaData(position)
        requireView().findViewById<TextView>(R.id.ma24TextView_week_k).text =
            shortMaData[DayKMa.WEEK_MA_24.tag].orEmpty()
        val longMaData = chartManager.getLongMaData(position)
        requireView().findViewById<TextView>(R.id.longMa48TextView_week_k).text =
            longMaData[DayKMa.WEEK_MA_48.tag].orEmpty()
    }

    /**
     * The position is relative to the chart window, so startIndex is added to reach the view
     * model's data index; with startIndex 100 and position 5 it asks for entry 105. If the lookup
     * returns null, the candle rows keep their old text.
     */
    private fun updateCandleTextView(position: Int) {
        weeklyKLineViewModel.getShowKLineData(
            position + chartManager.startIndex,
            requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
        )?.run {
            setKLineTextView(this)
        }
    }

    private fun setKLineTextView(poolingKLineData: PoolingKLineData) {
        // A null date falls back to "-/-/-". That is shorter than 8 characters, so it goes to the
        // else branch and is shown as is.
        val dateInput = poolingKLineData.date ?: "-/-/-"
        // The first eight characters are split 4/2/2 with slashes, so "12345678" is shown as
        // "1234/56/78". Any characters after the eighth are dropped.
        if (dateInput.length >= 8) {
            val date = "${dateInput.substring(0, 4)}/${dateInput.substring(4, 6)}/${
                dateInput.substring(
                    6,
                    8
                )
            }"
            requireView().findViewById<TextView>(R.id.k_line_date_textView_weekly).text = date
        } else {
            requireView().findViewById<TextView>(R.id.k_line_date_textView_weekly).text = "-/-/-"
        }
        // Each price is printed with two decimals using the default locale's format, then joined
        // after its open, high, low or close label.
        val openingPrice = String.format("%.2f", poolingKLineData.openingPrice)
        val ceilingPrice = String.format("%.2f", poolingKLineData.ceilingPrice)
        val lowestPrice = String.format("%.2f", poolingKLineData.lowestPrice)
        val closePrice = String.format("%.2f", poolingKLineData.closePrice)
        val kLineValueData =
            "開$openingPrice 高$ceilingPrice  低$lowestPrice  收$closePrice"
        requireView().findViewById<TextView>(R.id.candle_value_textView1_weekly).text = kLineValueData
    }

    // MA button
    private fun setMaButton() {
        // Both MA buttons start selected, unless this runs while the reduce switch is reposting
        // data.
        if(!isSwitchFromReduceButton) {
            requireView().findViewById<Button>(R.id.short_avg_button_week_k).isSelected = true
            requireView().findViewById<Button>(R.id.long_avg_button_week_k).isSelected = true
        }
        requireView().findViewById<Button>(R.id.short_avg_button_week_k).setOnClickListener {
            // The click toggles the button's selected state first; the new state decides whether
            // the short MA line and its text are shown or removed.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_SHORT_MA_OPEN)
                setShortMaVisible()
            } else {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_SHORT_MA_CLOSE)
                setShortMaInvisible()
            }
        }
        requireView().findViewById<Button>(R.id.long_avg_button_week_k).setOnClickListener {
            // Works like the short MA button, but for the long MA line and its text view.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_LONG_MA_OPEN)
                setLongMaVisible()
            } else {
                logFlurryEvent(SelectPageEventEnum.WEEK_K_LONG_MA_CLOSE)
                setLongMaInvisible()
            }
        }
        // Fills the text rows once, before any chartData emission has been observed.
        updateAllDataTextView()
    }

    /**
     * INVISIBLE keeps the text view's space in the layout, so the MA row does not shift when a
     * line is hidden.
     */
    private fun setMaTextViewVisible(maType: MaType, visibility: Int) {
        when (maType) {
            MaType.ShortMa -> {
                requireView().findViewById<TextView>(R.id.ma24TextView_week_k)?.visibility =
                    visibility
            }
            MaType.LongMa -> {
                requireView().findViewById<TextView>(R.id.longMa48TextView_week_k)?.visibility =
                    visibility
            }
        }
    }

    /**
     * Sets the button image, the text view and the chart line for the short MA together, so the
     * three stay in step.
     */
    private fun setShortMaVisible() {
        requireView().findViewById<ImageView>(R.id.short_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(MaType.ShortMa, View.VISIBLE)
        chartManager.showMa(MaType.ShortMa)
    }

    private fun setShortMaInvisible() {
        requireView().findViewById<ImageView>(R.id.short_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(MaType.ShortMa, View.INVISIBLE)
        chartManager.removeMa(MaType.ShortMa)
    }

    private fun setLongMaVisible() {
        requireView().findViewById<ImageView>(R.id.long_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(MaType.LongMa, View.VISIBLE)
        chartManager.showMa(MaType.LongMa)
    }

    private fun setLongMaInvisible() {
        requireView().findViewById<ImageView>(R.id.long_avg_imageView_week_k)
            ?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(MaType.LongMa, View.INVISIBLE)
        chartManager.removeMa(MaType.LongMa)
    }

    /**
     * The data-search switch turns the highlight line's display on or off and refreshes the text
     * rows. The highlight view's own visibility callback sets the switch back; Switch only calls
     * its listener when the checked state actually changes, so the two do not call each other in a
     * loop.
     */
    private fun initHighLightView() {
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k)
            ?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    logFlurryEvent(SelectPageEventEnum.WEEK_K_HIGH_LIGHT_OPEN)
                } else {
                    logFlurryEvent(SelectPageEventEnum.WEEK_K_HIGH_LIGHT_CLOSE)
                }
                requireView().findViewById<StockPageHighLightLineView>(R.id.highLightViewWeekly)
                    .changeDisplay(isChecked)
                updateAllDataTextView()
            }

        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightViewWeekly)
            .setOnHighLightViewChange(object :
                StockPageHighLightLineView.IOnHighLightViewVisibleChange {
                override fun onVisibleChange(isVisible: Boolean) {
                    requireView().findViewById<Switch>(R.id.line_dataSearch_switch_week_k)
                        ?.isChecked = isVisible
                }
            })
        // Each move of the highlight line stores its index and refreshes the text rows.
        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightViewWeekly)
            .setOnHighLightLineViewPositionChangeListener {
                lastHighLightPosition = it
                updateAllDataTextView()
            }
    }

    private fun observeKLineData() {
        // Runs on the first load and on every repost. It redraws the main chart, rebinds the sub
        // chart for currentSubChartType, reapplies the MA button states and refreshes the text
        // rows. The third argument to showMainChartData is true only when neither the reduce
        // switch nor the reverse button triggered this emission.
        weeklyKLineViewModel.chartData.observe(viewLifecycleOwner, Observer {
            chartManager.showMainChartData(
                it,
                requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked,
                !isSwitchFromReduceButton && !isFromReverse
            )
            chartManager.bindSubChartData(
                it.subChartDataList,
                currentSubChartType,
                requireView().findViewById<Switch>(R.id.switch_reduce_k_weekly).isChecked
            )
            setMaDisplayDefault()
            updateAllDataTextView()
            // The reverse button becomes visible only after data has arrived at least once.
            requireView().findViewById<Button>(R.id.reverse_switch_button_weekly).visibility = View.VISIBLE
        })
    }

    /**
     * Chart data is shown again on every emission, so each MA line and label is set again from its
     * button's selected state.
     */
    private fun setMaDisplayDefault() {
        if (requireView().findViewById<Button>(R.id.short_avg_button_week_k).isSelected) {
            setShortMaVisible()
        } else {
            setShortMaInvisible()
        }
        if (requireView().findViewById<Button>(R.id.long_avg_button_week_k).isSelected) {
            setLongMaVisible()
        } else {
            setLongMaInvisible()
        }
    }

    // sub chart button
    private fun setSegment() {
        // Each tab sets currentSubChartType before calling rePostValueForSubChart, so the chart
        // observer binds the newly chosen sub chart.
        val tabs = mutableListOf<SegmentButtonElement>()
        tabs.add(SegmentButtonElement(SubChartType.VOLUME) {
            currentSubChartType = SubChartType.VOLUME
            weeklyKLineViewModel.rePostValueForSubChart()
        })
        tabs.add(SegmentButtonElement(SubChartType.KD) {
            currentSubChartType = SubChartType.KD
            weeklyKLineViewModel.rePostValueForSubChart()
        })
        tabs.add(SegmentButtonElement(SubChartType.MACD) {
            currentSubChartType = SubChartType.MACD
            weeklyKLineViewModel.rePostValueForSubChart()
        })
        tabs.add(SegmentButtonElement(SubChartType.INVEST_TRUST) {
            currentSubChartType = SubChartType.INVEST_TRUST
            weeklyKLineViewModel.rePostValueForSubChart()
        })
        tabs.add(SegmentButtonElement(SubChartType.FOREIGN_INVESTMENT) {
            currentSubChartType = SubChartType.FOREIGN_INVESTMENT
            weeklyKLineViewModel.rePostValueForSubChart()
        })
        tabs.add(SegmentButtonElement(SubChartType.CORPORATION) {
            currentSubChartType = SubChartType.CORPORATION
            weeklyKLineViewModel.rePostValueForSubChart()
        })
        requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout_weekly).genTabs(tabs)
        // The selected tab follows the view model's defaultTabPosition, which onResume sets from
        // the fragment arguments.
        weeklyKLineViewModel.defaultTabPosition.observe(viewLifecycleOwner, Observer {
            LogEventController.logEvent("Dynamic", "weeklyKLineViewModel.defaultTabPosition.observe $it")
            requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout_weekly).setPositionSelect(it)
        })
    }

    /**
     * Adds no behaviour of its own; it returns whatever the RegisterActivityCallBack default
     * returns.
     */
    override fun onBackPressAction(): Boolean {
        return super.onBackPressAction()
    }

    override fun onResume() {
        super.onResume()
        // getInt returns 0 when the key is missing, so the position is null only when the fragment
        // has no arguments. The view model's default tab is set again on every resume.
        val defaultTabPosition: Int? = arguments?.getInt(KEY_DEFAULT_TAB_POSITION)
        defaultTabPosition?.run {
            weeklyKLineViewModel.setDefaultTabPosition(this)
        }
    }

    private fun setReverseButton() {
        // Flips the button's selected state, stores it as the view model's reverse flag and
        // reposts the data. isFromReverse is raised around the repost, so the chart observer can
        // tell it was started here.
        val reverseFunction: (View) -> Unit = {
            isFromReverse = true
            it.isSelected = !it.isSelected
            weeklyKLineViewModel.setIsReverse(it.isSelected)
            weeklyKLineViewModel.rePostValueForSubChart()
            isFromReverse = false
        }

        val onUnSubscribe: (View) -> Unit = {
            CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.REVERSE)
        }

        // The lock flag is read once here in onViewCreated; it decides both the button background
        // and which click handler is attached.
        if (isLocked) {
            requireView().findViewById<Button>(R.id.reverse_switch_button_weekly).background =
                resources.getDrawable(R.drawable.btn_bw, null)
            requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
                .setOnClickListener(onUnSubscribe)
        } else {
            requireView().findViewById<Button>(R.id.reverse_switch_button_weekly).background =
                resources.getDrawable(R.drawable.btn_reverse_selector, null)
            requireView().findViewById<Button>(R.id.reverse_switch_button_weekly)
                .setOnClickListener(reverseFunction)
        }

    }
}
