/*
 * Shows a daily candlestick chart for one stock, with a switchable sub-chart, moving-average lines
 * and text rows that describe the candle, averages and sub-chart values at one position.
 * onViewCreated builds a ChartManager over the main chart, sub-chart and highlight overlay, then
 * registers LiveData observers and control listeners; observeChartData also asks the view model
 * for data. Each chart-data emission goes through bindAllDataToChartManager, which rebinds candles
 * and sub-chart, reapplies the MA toggles and refreshes every text row. The reduce switch, the
 * reverse button and the segment tabs do not redraw the chart themselves; they ask the view model
 * to re-emit so the same observer path redraws. The flags isFromReverse and
 * isSwitchFromReduceButton are raised only around those re-emit calls and are passed to bindData.
 */
package com.privovio.apptemplate.stockpicking.daykpage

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
import com.privovio.apptemplate.stockpicking.OnReceiveStockInstantData
import com.privovio.apptemplate.stockpicking.StockPageHighLightLineView
import com.privovio.apptemplate.stockpicking.SubChartType
import com.privovio.ext.MaCalculatorExt
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.model.dayk.PoolingKLineData
import com.privovio.model.dayk.StockPageChartData
import com.privovio.model.dayk.SubChartDisplayInfo
import com.privovio.model.flurryevent.ClickPurchasePageEventEnum
import com.privovio.model.flurryevent.SelectPageEvent
import com.privovio.model.flurryevent.SelectPageEventEnum
import com.privovio.module.CommonMethod
import com.privovio.module.segment.SegmentButtonElement
import com.privovio.module.segment.SelectableSegment
import com.privovio.repository.exception.CmoneyErrorException
import com.privovio.utils.LogEventController
import com.github.mikephil.charting.charts.CombinedChart
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

/**
 * Implements OnReceiveStockInstantData so instant quote responses can be forwarded into the view
 * model through onReceive.
 */
class DailyKLineFragment : Fragment() , Serializable, RegisterActivityCallBack , OnReceiveStockInstantData {

    /**
     * Created in onViewCreated before any observer or listener that uses it is registered; reading
     * it earlier throws because it is lateinit.
     */
    private lateinit var chartManager: ChartManager

    /**
     * Resolved through Koin's viewModel delegate and scoped to this fragment.
     */
    private val dailyKLineViewModel by viewModel<DailyKLineViewModel>()

    // 控制目前是哪一個子圖被選中 預設為量
    private var currentSubChartType = SubChartType.VOLUME

    /**
     * True only while the reverse button's click handler requests a refresh, so bindData can tell
     * a reverse-triggered rebind from a normal data update.
     */
    private var isFromReverse = false

    /**
     * Read from the arguments in onViewCreated; setReverseButton uses it to decide whether the
     * reverse button toggles the reversal or opens the purchase page.
     */
    private var isLocked = false

    // 當前是否為 reduce按鈕 時所發生的狀況
    private var isSwitchFromReduceButton = false

    /**
     * Last position reported by the highlight line view, relative to the visible window; used
     * instead of the latest candle while the data-search switch is on.
     */
    private var lastHighLightPosition = 0

    companion object {

        private const val TAG = "DailyKLineFragment"

        /**
         * onViewCreated reads this key with the same literal string, so changing the value here
         * requires changing it there too.
         */
        private const val KEY_TICKER_SYMBOL: String = "dayKLineFragmentCommonKey"

        private const val KEY_IS_LOCKED: String = "isLocked"

        /**
         * Only the three-argument newInstance stores this key; onResume forwards it to the view
         * model.
         */
        private const val KEY_DEFAULT_TAB_POSITION: String = "defaultTabPosition"

        /**
         * Creates the fragment without a default tab; the bundle carries the key string passed to
         * setCommonKey and the locked flag.
         */
        fun newInstance(commonKey:String, isLocked: Boolean): Fragment {
            return DailyKLineFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_TICKER_SYMBOL ,commonKey)
                bundle.putBoolean(KEY_IS_LOCKED, isLocked)
                arguments = bundle
            }
        }

        /**
         * Same as the two-argument factory, but also stores the sub-chart tab index that onResume
         * sends to the view model.
         */
        fun newInstance(commonKey:String, isLocked: Boolean, defaultTabPosition: Int): Fragment {
            return DailyKLineFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_TICKER_SYMBOL, commonKey)
                bundle.putBoolean(KEY_IS_LOCKED, isLocked)
                bundle.putInt(KEY_DEFAULT_TAB_POSITION, defaultTabPosition)
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_daykline, container, false)
    }

    /**
     * Setup order matters: the ChartManager must exist before the observers and setMaButton, which
     * call updateAllDataTextView, and the reverse button stays hidden until the first chart data
     * arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.reverse_switch_button).visibility = View.INVISIBLE

        // An empty string is passed when there are no arguments or the key is absent.
        dailyKLineViewModel.setCommonKey(arguments?.getString("dayKLineFragmentCommonKey") ?: "")

        // Throws only when the fragment has no arguments bundle at all; a bundle without this key
        // yields false from getBoolean, which means unlocked.
        isLocked = arguments?.getBoolean("isLocked") ?: throw IllegalAccessException("若為免費版用戶，選股頁除了前三\u8960，都會上鎖。「上鎖的股票沒有反轉等功能」")

        //設定圖表無資料時的顯示字串
        requireView().let { view->
            view.findViewById<CombinedChart>(R.id.mainChart).setNoDataText("")
            // With an empty no-data text, both charts stay blank until the first bind instead of
            // showing a placeholder message.
            view.findViewById<CombinedChart>(R.id.subChart).setNoDataText("")
        }

        val mainChart = requireView().findViewById<CombinedChart>(R.id.mainChart)
        val subChart = requireView().findViewById<CombinedChart>(R.id.subChart)
        val highLightView = requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView)
        // Every later chart update, average toggle and value lookup goes through this manager.
        chartManager = ChartManager(mainChart , subChart , highLightView)

        // Registers the chart observer and requests the first load.
        observeChartData()
        observeKShowLineData()
        observeException()
        setSegment()
        setMaButton()
        initHighLightView()

        setSwitchReduceButton()
        setReverseButton()
    }

    /**
     * Runs on every resume, so the default tab index is sent again each time; setSegment observes
     * the view model's defaultTabPosition to select the tab.
     */
    override fun onResume() {
        super.onResume()
        arguments?.getInt(KEY_DEFAULT_TAB_POSITION)?.let { defaultTabPosition->
            dailyKLineViewModel.setDefaultTabPosition(defaultTabPosition)
        }
    }

    /**
     * The reduce switch starts checked, so bindAllDataToChartManager binds the retroactive candle
     * list and the KD/MACD text uses the reduced series; it is checked before the listener is
     * attached, so no refresh fires here.
     */
    private fun setSwitchReduceButton() {
        val reduceSwitch = requireView().findViewById<Switch>(R.id.switch_reduce_k)
        reduceSwitch.isChecked = true

        requireView().findViewById<Switch>(R.id.switch_reduce_k).setOnCheckedChangeListener { _, _ ->
            isSwitchFromReduceButton = true
            // The flag stays true only during this refresh request and the text update below, so a
            // bind that happens inside these calls passes true to bindData.
            dailyKLineViewModel.rePostValueForAllRefresh()
            updateAllDataTextView()
            isSwitchFromReduceButton = false
        }
    }

    /**
     * Turns on the short-average lines together with their four value labels and the button icon.
     */
    private fun setShortMaVisible(){
        requireView().findViewById<ImageView>(R.id.short_avg_imageView)?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(ChartManager.MaType.ShortMa , View.VISIBLE)
        chartManager.showMa(ChartManager.MaType.ShortMa)
    }

    private fun setShortMaInvisible(){
        requireView().findViewById<ImageView>(R.id.short_avg_imageView)?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(ChartManager.MaType.ShortMa , View.INVISIBLE)
        chartManager.removeMa(ChartManager.MaType.ShortMa)
    }

    /**
     * Only toggles visibility; updateMATextView fills in the label text.
     */
    private fun setMaTextViewVisible(maType: ChartManager.MaType , visible : Int){
        when (maType) {
            ChartManager.MaType.ShortMa -> {
                requireView().findViewById<TextView>(R.id.ma5TextView)?.visibility = visible
                requireView().findViewById<TextView>(R.id.ma10TextView)?.visibility = visible
                requireView().findViewById<TextView>(R.id.ma20TextView)?.visibility = visible
                requireView().findViewById<TextView>(R.id.ma60TextView)?.visibility = visible
            }
            ChartManager.MaType.LongMa -> {
                requireView().findViewById<TextView>(R.id.longMa120TextView).visibility = visible
                requireView().findViewById<TextView>(R.id.longMa240TextView).visibility = visible
            }
        }
    }

    /**
     * Mirrors setShortMaVisible for the long averages and also logs an event on each call.
     */
    private fun setLongMaVisible(){
        requireView().findViewById<ImageView>(R.id.long_avg_imageView)?.setImageResource(R.drawable.btn_selecton)
        setMaTextViewVisible(ChartManager.MaType.LongMa , View.VISIBLE)
        LogEventController.logEvent("testLongMaVisible" , "setLongMaVisible")
        chartManager.showMa(ChartManager.MaType.LongMa)
    }

    private fun setLongMaInvisible(){
        requireView().findViewById<ImageView>(R.id.long_avg_imageView)?.setImageResource(R.drawable.btn_select_off)
        setMaTextViewVisible(ChartManager.MaType.LongMa , View.INVISIBLE)
        chartManager.removeMa(ChartManager.MaType.LongMa)
    }

    //設定MA按鈕選取狀態及點選行為
    //ex:日ma5:5日平均......
    private fun setMaButton(){
        // isSwitchFromReduceButton is false on the only call, from onViewCreated, so both buttons
        // start selected and both average groups are shown on the first bind.
        if(!isSwitchFromReduceButton) {
            requireView().findViewById<Button>(R.id.short_avg_button).isSelected = true
            requireView().findViewById<Button>(R.id.long_avg_button).isSelected = true
        }
        requireView().findViewById<Button>(R.id.short_avg_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The selected state is what bindAllDataToChartManager rereads after every data
                // emission to decide whether to show the averages again.
                v.isSelected = !v.isSelected
                if(v.isSelected){
                    setShortMaVisible()
                }else{
                    setShortMaInvisible()
                }
            }
        })
        requireView().findViewById<Button>(R.id.long_avg_button).setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View) {
                v.isSelected = !v.isSelected
                if(v.isSelected){
                    setLongMaVisible()
                }else{
                    setLongMaInvisible()
                }
            }
        })
        updateAllDataTextView()
    }

    /**
     * Links the data-search switch and the highlight line view both ways: the switch shows or
     * hides the line, and the view reports visibility changes back to the switch; position changes
     * update lastHighLightPosition and redraw the text rows.
     */
    private fun initHighLightView() {
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch)?.setOnCheckedChangeListener { _, isChecked : Boolean ->
            if (isChecked) {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_HIGH_LIGHT_OPEN)
            } else {
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_HIGH_LIGHT_CLOSE)
            }
            requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView).changeDisplay(isChecked)
            updateAllDataTextView()
        }
        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView).setOnHighLightViewChange(object :
            StockPageHighLightLineView.IOnHighLightViewVisibleChange {
            override fun onVisibleChange(isVisible: Boolean) {
                // Setting isChecked here fires the switch listener above when the value changes,
                // which logs the event and calls changeDisplay with the same visibility.
                requireView().findViewById<Switch>(R.id.line_dataSearch_switch)?.isChecked = isVisible
            }
        })
        requireView().findViewById<StockPageHighLightLineView>(R.id.highLightView).setOnHighLightLineViewPositionChangeListener {
            lastHighLightPosition = it
            updateAllDataTextView()
        }
    }

    /**
     * Chooses the position the text rows describe: the highlight cursor while the data-search
     * switch is on, otherwise displayCandleDataLength; all three updaters get the same
     * window-relative position.
     */
    private fun updateAllDataTextView() {
        requireView().findViewById<Switch>(R.id.line_dataSearch_switch)?.let { hightLightSwitch ->
            val position = if (hightLightSwitch.isChecked) {
                lastHighLightPosition
            } else {
                // toInt drops any fractional part of displayCandleDataLength.
                chartManager.displayCandleDataLength.toInt()
            }
            updateCandleTextView(position)
            updateMATextView(position)
            updateSubChartSearchInfoTextView(position)
        }
    }

    /**
     * Turns the window-relative position into a list index by adding startIndex; for example,
     * startIndex 100 and position 30 read entry 130. A null result leaves the previous text
     * unchanged.
     */
    private fun updateCandleTextView(position: Int) {
        val index = position + chartManager.startIndex
        val reduceSwitch = requireView().findViewById<Switch>(R.id.switch_reduce_k)
        val kLineData = dailyKLineViewModel.getShowKLineData(index, reduceSwitch.isChecked)
        kLineData?.let {
            setKLineTextView(it)
        }
    }

    /**
     * The three sub-chart labels take both text and colour from the display info, so each
     * sub-chart type decides its own label content.
     */
    private fun setSubChartTextView(subChartDisplayInfo: SubChartDisplayInfo) {
        requireView().findViewById<TextView>(R.id.subChart_query_textView0).text = subChartDisplayInfo.getText0()
        requireView().findViewById<TextView>(R.id.subChart_query_textView1).text = subChartDisplayInfo.getText1()
        requireView().findViewById<TextView>(R.id.subChart_query_textView2).text = subChartDisplayInfo.getText2()
        requireView().findViewById<TextView>(R.id.subChart_query_textView0).setTextColor(subChartDisplayInfo.getColor0())
        requireView().findViewById<TextView>(R.id.subChart_query_textView1).setTextColor(subChartDisplayInfo.getColor1())
        requireView().findViewById<TextView>(R.id.subChart_query_textView2).setTextColor(subChartDisplayInfo.getColor2())
    }

    /**
     * Only KD and MACD read the reduce switch; the volume and institutional sub-charts are queried
     * by position alone, and any other type leaves the labels as they were.
     */
    private fun updateSubChartSearchInfoTextView(position: Int) {
        when (currentSubChartType) {
            SubChartType.VOLUME -> {
                val volumeData = chartManager.getVolumeData(position)
                setSubChartTextView(volumeData)
            }
            SubChartType.KD ->{
                val reduceSwitch = requireView().findViewById<Switch>(R.id.switch_reduce_k)
                val kdData = chartManager.getKDData(position, reduceSwitch.isChecked)
                setSubChartTextView(kdData)
            }
            SubChartType.MACD -> {
                val reduceSwitch = requireView().findViewById<Switch>(R.id.switch_reduce_k)
                val macdData = chartManager.getMacd(position, reduceSwitch.isChecked)
                setSubChartTextView(macdData)
            }
            SubChartType.INVEST_TRUST -> {
                val investTrust = chartManager.getInvestTrust(position)
                setSubChartTextView(investTrust)
            }
            SubChartType.FOREIGN_INVESTMENT -> {
                val foreignInvestment = chartManager.getForeignInvestment(position)
                setSubChartTextView(foreignInvestment)
            }
            SubChartType.CORPORATION -> {
                val corporationInvestment = chartManager.getCorporationInvestment(position)
                setSubChartTextView(corporationInvestment)
            }
            else -> {}
        }
    }

    /**
     * When a tag is missing from the returned map, the label shows an empty string instead of a
     * stale value.
     */
    private fun updateMATextView(position: Int) {
        val shortMaData = chartManager.getShortMaData(position)
        requireView().findViewById<TextView>(R.id.ma5TextView).text = shortMaData[MaCalculatorExt.DayKMa.DAY_MA_5.getTag()] ?: ""
        requireView().findViewById<TextView>(R.id.ma10TextView).text = shortMaData[MaCalculatorExt.DayKMa.DAY_MA_10.getTag()] ?: ""
        requireView().findViewById<TextView>(R.id.ma20TextView).text = shortMaData[MaCalculatorExt.DayKMa.DAY_MA_20.getTag()] ?: ""
        requireView().findViewById<TextView>(R.id.ma60TextView).text = shortMaData[MaCalculatorExt.DayKMa.DAY_MA_60.getTag()] ?: ""
        val longMaData = chartManager.getLongMaData(position)
        requireView().findViewById<TextView>(R.id.longMa120TextView).text = longMaData[MaCalculatorExt.DayKMa.DAY_MA_120.getTag()] ?: ""
        requireView().findViewById<TextView>(R.id.longMa240TextView).text = longMaData[MaCalculatorExt.DayKMa.DAY_MA_240.getTag()] ?: ""
    }

    /**
     * A CmoneyErrorException only shows a toast with its code and message; any other error is
     * recorded to Crashlytics and opens a dialog whose confirm button retries the load.
     */
    private fun observeException() {
        dailyKLineViewModel.getErrorException().observe(this.viewLifecycleOwner, Observer { error ->
            if (error is CmoneyErrorException) {
                Toast.makeText(requireContext(), "伺服器錯誤\n錯誤碼：${error.errorCode} 錯誤訊息：${error.message}", Toast.LENGTH_SHORT).show()
            } else {
                FirebaseCrashlytics.getInstance().recordException(error)
                showErrorDialog("(dKLine)")
            }
        })
    }

    /**
     * The given suffix is appended to the localized network-error message; confirming asks the
     * view model to load the chart data again.
     */
    private fun showErrorDialog(errorCode: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_connect_network_error_title)
            .setMessage(getString(R.string.dialog_connect_network_error_message) + errorCode)
            .setPositiveButton(getString(R.string.dialog_confirm)) { dialog, which ->
                    dailyKLineViewModel.updateChartData()
            }
            .setCancelable(true)
            .show()
    }


    // 收到資料時，透過 dailyKLineViewModel 來傳遞通知update相關的UI
    private fun observeChartData() {
        // Each emission rebinds everything, moves the shown candle to the last index of the pooled
        // list and reveals the reverse button, which stays hidden if no data ever arrives.
        dailyKLineViewModel.getChartData().observe(this.viewLifecycleOwner, Observer { stockPageChartData ->
            bindAllDataToChartManager(stockPageChartData)
            // lastIndex is -1 for an empty list.
            dailyKLineViewModel.setShowKLineData(stockPageChartData.poolingKLineDataList.lastIndex)
            requireView().findViewById<Button>(R.id.reverse_switch_button).visibility = View.VISIBLE
        })
        // The data is requested after observing so that the result reaches the observer above.
        dailyKLineViewModel.updateChartData()
    }

    //KDMACD均線籌碼等文字
    private fun bindAllDataToChartManager(stockPageChartData: StockPageChartData){
        // A checked reduce switch binds the retroactive list and an unchecked one binds the plain
        // pooled list; the sub-chart list size is passed in both cases.
        if (requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked) {
            chartManager.bindData(stockPageChartData.retroactivePoolingKLineDataList, isSwitchFromReduceButton, isFromReverse, stockPageChartData.subChartDataList.size)
        } else {
            chartManager.bindData(stockPageChartData.poolingKLineDataList, isSwitchFromReduceButton, isFromReverse, stockPageChartData.subChartDataList.size)
        }

        chartManager.bindSubChartData(stockPageChartData.subChartDataList, currentSubChartType, requireView().findViewById<Switch>(R.id.switch_reduce_k).isChecked)
        // The MA button states survive rebinds: each emission reapplies the current selection and
        // logs an open or close event for each group every time.
        if (requireView().findViewById<Button>(R.id.short_avg_button).isSelected) {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_SHORT_MA_OPEN)
            setShortMaVisible()
        } else {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_SHORT_MA_CLOSE)
            setShortMaInvisible()
        }

        if (requireView().findViewById<Button>(R.id.long_avg_button).isSelected) {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_LONG_MA_OPEN)
            setLongMaVisible()
        } else {
            SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_LONG_MA_CLOSE)
            setLongMaInvisible()
        }
        // Runs last so the text rows reflect the freshly bound window.
        updateAllDataTextView()
    }

    //監聽LiveData被不同狀況更新的時候，進行對應操作
    private fun observeKShowLineData() {
        // Keeps the candle text in step with the view model's chosen candle, except while the
        // data-search switch is on.
        dailyKLineViewModel.getShowKLineData().observe(this.viewLifecycleOwner, Observer { data ->
            if (requireView().findViewById<Switch>(R.id.line_dataSearch_switch).isChecked) {
                // Returns early so that the cursor-driven text set by updateAllDataTextView is not
                // overwritten.
                return@Observer
            }
            setKLineTextView(data)
        })
    }

    //壓縮修復的文字顯示
    //日期長度不足時顯示預設字串
    private fun setKLineTextView(data: PoolingKLineData) {
        // Expects at least eight characters laid out as year, month and day digits; for example,
        // "12345678" becomes "1234/56/78". A null date falls back to "-/-/-", which is too short
        // and prints the same placeholder.
        val crossUpdownRateData = data.date ?: "-/-/-"
        if (crossUpdownRateData.length >= 8) {
            requireView().findViewById<TextView>(R.id.k_line_date_textView).text = "${crossUpdownRateData.substring(0 , 4)}/${crossUpdownRateData.substring(4 , 6)}/${crossUpdownRateData.substring(6 , 8)}"
        } else {
            requireView().findViewById<TextView>(R.id.k_line_date_textView).text = "-/-/-"
        }
        // Prices print with two decimals, for example 12.5 as "12.50"; String.format without a
        // locale uses the default locale.
        val highestPrice = String.format("%.2f" , data.ceilingPrice)
        val openingPrice = String.format("%.2f" , data.openingPrice)
        val close = String.format("%.2f" , data.closePrice)
        val lowestPrice = String.format("%.2f" , data.lowestPrice)
        requireView().findViewById<TextView>(R.id.candle_value_textView1).text = "開${openingPrice} 高${highestPrice}  低${lowestPrice}  收${close}"
    }

    //量、KD.....籌碼選項文字
    private fun setSegment() {
        // Builds six tabs in display order; each click stores the new sub-chart type and then asks
        // the view model to re-emit, so the chart observer rebinds with currentSubChartType
        // already updated.
        val subChartinfoList = ArrayList<SegmentButtonElement>()

        // The default volume event is logged once per setup, before any click.
        SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_VOLUME_DEFALUE)
        subChartinfoList.add(SegmentButtonElement(SubChartType.VOLUME, object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSubChartType = SubChartType.VOLUME
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_VOLUME)
            }
        }))

        subChartinfoList.add(SegmentButtonElement(SubChartType.KD, object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSubChartType = SubChartType.KD
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_KD)
            }
        }))

        subChartinfoList.add(SegmentButtonElement(SubChartType.MACD, object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSubChartType = SubChartType.MACD
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_MACD)
            }
        }))

        subChartinfoList.add(SegmentButtonElement(SubChartType.INVEST_TRUST, object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSubChartType = SubChartType.INVEST_TRUST
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_INVEST_TRUST)
            }
        }))

        subChartinfoList.add(SegmentButtonElement(SubChartType.FOREIGN_INVESTMENT, object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSubChartType = SubChartType.FOREIGN_INVESTMENT
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_FOREIGN_INVESTMENT)
            }
        }))

        subChartinfoList.add(SegmentButtonElement(SubChartType.CORPORATION, object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSubChartType = SubChartType.CORPORATION
                dailyKLineViewModel.updateLiveData()
                SelectPageEvent.logFlurryEvent(SelectPageEventEnum.DAY_K_BUY_SELL_OVER)
            }
        }))

        // genTabs runs before the tab-position observer below is registered, since
        // setPositionSelect acts on the generated tabs.
        requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout).genTabs(subChartinfoList)
        dailyKLineViewModel.defaultTabPosition.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(position: Int) {
                LogEventController.logEvent("Dynamic", "dailyKLineViewModel.defaultTabPosition.observe $position")
                requireView().findViewById<SelectableSegment>(R.id.sub_chart_changeZone_constraintLayout).setPositionSelect(position)
            }
        })
    }

    // 收到即時資料時，交給 ViewModel 更新圖表資料
    override fun onReceive(result: StockInstantDataResponse) {
        // Hands instant data to the view model; chart changes reach the screen only through the
        // observers.
        dailyKLineViewModel.updateResponse(result)
    }

    /**
     * For locked stocks the reverse button gets a black-and-white background and a click that
     * opens the purchase page; for unlocked stocks it gets the reverse selector and toggles the
     * reversal.
     */
    private fun setReverseButton(){
        val alertErrorDialogClickListener: (View) -> Unit = { view ->
            CommonMethod.goToPurchasePage(requireContext(), ClickPurchasePageEventEnum.REVERSE)
        }

        val reverseClickListener: (View) -> Unit = { view ->
            isFromReverse = true
            view.isSelected = !view.isSelected
            dailyKLineViewModel.setIsReverseState(view.isSelected)
            dailyKLineViewModel.rePostValueForAllRefresh()
            isFromReverse = false
        }

        if (isLocked) {
            requireView().findViewById<Button>(R.id.reverse_switch_button).background = resources.getDrawable(R.drawable.btn_bw, null)
            requireView().findViewById<Button>(R.id.reverse_switch_button).setOnClickListener(alertErrorDialogClickListener)
        } else {
            requireView().findViewById<Button>(R.id.reverse_switch_button).background = resources.getDrawable(R.drawable.btn_reverse_selector, null)
            requireView().findViewById<Button>(R.id.reverse_switch_button).setOnClickListener(reverseClickListener)
        }
    }
}
