/*
 * Shows one stock's intraday trend chart with its quote fields, filter tags and four CDP reference
 * values (AH, NH, AL, NL). setInitValue must run before the view is created, because showStockId
 * drives both the filter tags and the CDP lookup in onViewCreated. CDP values come from a
 * companion cache shared by every instance, or from a GetDtnoDataService request whose callback
 * fills that cache and calls initView. Live quotes arrive through onReceive, which recolors
 * prices, computes the amplitude and rebuilds the chart. isReceivedDtNoData and isNeedShowCdp
 * decide whether the CDP line is redrawn after each rebuild.
 */
package com.privovio.apptemplate.stockpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.kotlinbackendlib.LoadingView
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoParam
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetDtnoDataService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.module.FilterConditionModule
import com.privovio.module.FormatMethod
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.android.synthetic.main.fragment_trend.*
import java.util.Calendar

class TrendFragment : OldBaseFragment(), OnReceiveStockInstantData {

    /**
     * Bound to trend_layout in onViewCreated; every service callback closes it, so it must exist
     * before getCdpData runs.
     */
    private lateinit var loadingView: LoadingView

    /**
     * 目前要顯示的股票CDPData
     */
    private var currentStockCdp: Cdp? = null
    /**
     * 各股票CDP資料暫存
     */
    companion object {
        /**
         * Lives in the companion object, so entries keyed by stock id survive across fragment
         * instances and are written only when the stock's row is found.
         */
        private val stockCdpData: HashMap<String, Cdp> = HashMap()
    }
    /**
     * 是否初始化走勢圖
     */
    private var isInitChart = false
    /**
     * 是否收到主機CDP資料
     */
    private var isReceivedDtNoData = false
    /**
     * 參考價,用於走勢圖Line
     */
    private var refPrice: Float ?= null
    /**
     * 目前這個Frag要顯示誰的股票
     */
    private var showStockId: String ?= null
    /**
     * 是否顯示CdpLine
     */
    private var isNeedShowCdp = true

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trend, container, false)
    }

    /**
     * 初始化LoadingView,取得CDP資料並顯示篩選標籤
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = LoadingView(requireContext(),requireView().findViewById(R.id.trend_layout))
        //獲取CDP資料
        getCdpData()
        //走勢圖篩選
        var filterTag = ""
        //是否為發行股期樣本
        var hasStockStockIssued = FilterConditionModule.getStockList()?.get("發行股期樣本")?.contains(showStockId)?: false
        //是否為可當沖樣本
        var hasStockStockSideWay = FilterConditionModule.getStockList()?.get("可當沖樣本")?.contains(showStockId)?: false
        // A missing stock list or sample resolves to false, so absent data shows the "not allowed"
        // and "none" tags.
        filterTag += if( hasStockStockSideWay ) "可現股當沖 " else "不可現股當沖"
        filterTag += " / "
        filterTag += if( hasStockStockIssued ) "有股期" else "無股期"

        requireView().findViewById<TextView>(R.id.trend_filter_textView).text = filterTag
    }
    /**
     * 接收從頁面傳來的初始值stockId
     */
    fun setInitValue(stockId : String){
        // showStockId stays null until this runs, which makes the cache lookup miss and both
        // filter flags read false.
        showStockId = stockId
    }
    /**
     *取得CDP資料,包含 AH,NH,AL,NL
     */
    private fun getCdpData(){
        val getDtNoDataService = GetDtnoDataService()
        getDtNoDataService.setResultEvent(object : SimpleImplOnServiceResult<DtnoResponse>(requireContext(),this) {
            override fun onCheckResponse(result: DtnoResponse) {
                // An index stays -1 when its title is absent, and setCdpValue then yields 0f for
                // that value.
                var indexOfAH = -1
                var indexOfNH = -1
                var indexOfAL = -1
                var indexOfNL = -1
                result.title.forEachIndexed { index, title ->
                    when (title){
                        "AH(最高值)" -> indexOfAH = index
                        "NH(近高值)" -> indexOfNH = index
                        "AL(最低值)" -> indexOfAL = index
                        "NL(近低值)" -> indexOfNL = index
                    }
                }
                // The row is found by position: the match's index in the stock code column is used
                // directly as the index into result.data.
                val stockNameArray = result.getColumnByKey("股票代號")
                val stockIndex = stockNameArray.indexOf(showStockId)
                var stockCdp: Cdp? = null
                // If the stock is absent, nothing is cached, currentStockCdp keeps its old value
                // and setCdpLine receives null.
                if( stockIndex != -1 ){
                    val currentStockData = result.data[stockIndex] as ArrayList<String>
                    val ah = setCdpValue(currentStockData, indexOfAH)
                    val nh = setCdpValue(currentStockData, indexOfNH)
                    val al = setCdpValue(currentStockData, indexOfAL)
                    val nl = setCdpValue(currentStockData, indexOfNL)
                    stockCdp = Cdp(ah, nh, al, nl)
                    stockCdpData[showStockId!!] = stockCdp
                    currentStockCdp = stockCdp
                }
                super_ChartView?.setCdpLine(stockCdp)
                // Lets onReceive redraw the CDP line after it rebuilds the chart.
                isReceivedDtNoData = true
                initView()
                loadingView.close()
            }

            override fun onCheckException(exception: Exception) {
                super.onCheckException(exception)
                loadingView.close()
            }

            override fun onCheckServerError(error: Error) {
                super.onCheckServerError(error)
                loadingView.close()
            }
        })
        // On a cache hit no request starts and the loading view is never shown, but the result
        // event above is still attached.
        val stock = getCdpFromCache()
        if (stock == null) {
            // The request is asynchronous, and its result comes back through onCheckResponse.
            getDtNoDataService.startGetServiceAsync(
                DtnoParam(
                    0,
                    5098110,
                    "",
                    "",
                    "SPMode=2;DTMode=3;"
                )
            )
            loadingView.show()
        } else {
            isReceivedDtNoData = true
            currentStockCdp = stock
            initView()
        }
        // Added in both branches, even when the cache hit means the service never started.
        mServiceManager.add(getDtNoDataService)
    }
    /**
     * 從暫存取得目前股票的cdpData
     */
    @Synchronized
    private fun getCdpFromCache(): Cdp? {
        // Returns null when the map is empty or has no entry for showStockId.
        var stockCdp: Cdp? = null
        //確認HashMap內有沒有之前存過的CDP值
        if (stockCdpData.isNotEmpty()) {
            //HashMap有值,抓到現在頁面要用到的CDP值
            if (stockCdpData.containsKey(showStockId)) {
                stockCdp = stockCdpData[showStockId]
            }
        }
        return stockCdp
    }
    /**
     *設定ah,nh,al,nl
     */
    private fun setCdpValue(stockArray: ArrayList<String>, index: Int): Float {
        // An index of -1 gives 0.0f; otherwise the cell is parsed, so "512.5" becomes 512.5f and a
        // non-numeric cell throws NumberFormatException.
        return if (index == -1) 0.0f else  stockArray[index].toFloat()
    }
    /**
     *初始化View
     */
    private fun initView() {
        // Before any CDP data exists, currentStockCdp is null and the template prints "AH null".
        cdp_ah_textView?.text = "AH ${currentStockCdp?.ah}"
        cdp_nh_textView?.text = "NH ${currentStockCdp?.nh}"
        cdp_al_textView?.text = "AL ${currentStockCdp?.al}"
        cdp_nl_textView?.text = "NL ${currentStockCdp?.nl}"
        //顯示btn的設定
        cdp_button?.setOnClickListener {
            // The image's selected state is the toggle: selected shows the CDP row and chart line,
            // unselected hides both.
            requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected =
                !requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected
            if (requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected) {
                requireView().findViewById<LinearLayout>(R.id.cdp_linear_layout)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.cdp_imageView)?.setImageResource(R.drawable.btn_selecton)
                isNeedShowCdp = true
                super_ChartView?.setCdpLine(currentStockCdp)
            } else {
                requireView().findViewById<LinearLayout>(R.id.cdp_linear_layout)?.visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.cdp_imageView)?.setImageResource(R.drawable.btn_select_off)
                isNeedShowCdp = false
                // Falls back to 0f when no quote has arrived yet to set refPrice.
                super_ChartView?.removeCdpLine(refPrice?:0f)
            }
        }
        //預設打開
        requireView().findViewById<ImageView>(R.id.cdp_imageView)?.setImageResource(R.drawable.btn_selecton)
        // Each initView call flips the current selection once; from an unselected image this turns
        // the CDP display on.
        requireView().findViewById<Button>(R.id.cdp_button)?.callOnClick()
    }

    override fun onReceive(result: StockInstantDataResponse) {
        // Updates that arrive while the fragment is detached are dropped.
        if( !isAdded ) return

        val refPrice = result.refPrice.toDouble()
        // Stored for removeCdpLine when the CDP toggle is turned off.
        this.refPrice = refPrice.toFloat()
        //各種限界值
        val limitUp = result.limitUp.toDouble()
        val limitDown = result.limitDown.toDouble()
        // ceilingPrice and lowestPrice feed the amplitude and their own text views, while limitUp
        // and limitDown are only the color thresholds.
        val upLimit = result.ceilingPrice.toDouble()
        val downLimit = result.lowestPrice.toDouble()

        //buyPr1---------------------------------------------------------------------
        FormatMethod.setPriceColor(first_buy_price_textView ?: return, result.buyPr1.toDouble(), refPrice, limitUp, limitDown)
        //sellPr1--------------------------------------------------------------------
        FormatMethod.setPriceColor(first_sell_price_textView ?: return, result.sellPr1.toDouble(), refPrice, limitUp, limitDown)
        //openPrice-------------------------------------------------------------------
        FormatMethod.setPriceColor(open_price_textView ?: return, result.openPrice.toDouble(), refPrice, limitUp, limitDown)
        //ceiling-----------------------------------------------------------
        FormatMethod.setPriceColor(ceiling_price_textView ?: return, upLimit, refPrice, limitUp, limitDown)
        //floor===============================================
        FormatMethod.setPriceColor(lowest_price_textView ?: return, downLimit, refPrice, limitUp, limitDown)
        //振幅&&Vol===============================================

        var amplitude = 0.0
        // Compared as the string "0"; in that case amplitude stays 0.0.
        if (result.prevClose != "0")
            // Example: ceiling 105, lowest 99 and previous close 100 give 100 * 6 / 100 = 6.0,
            // shown as the formatted value plus "%".
            amplitude = 100 * ((upLimit - downLimit) / result.prevClose.toDouble())
        tick_qty_textView?.text = result.tickQty
        total_qty_textView?.text = result.totalQty
        amplitude_textView?.text = FormatMethod.formatPriceChange(amplitude) + "%"
        //========================================================
        //PackageData Type為1或2,或尚未初始化chart時做chart資料解析
        if (result.packageDataType == 1 || result.packageDataType == 2 || !isInitChart) {
            // Reached for packageDataType 1 or 2, or while the chart is not yet built; other types
            // refresh only the quote fields. Null chartData returns before isInitChart is set, so
            // the next packet tries the rebuild again.
            val chartDataList = result.chartData ?: return
            //將chartData轉為chart entry list
            val barChartDataSet = ArrayList<BarEntry>()
            val ma1ChartDataSet = ArrayList<Entry>()
            val ma2ChartDataSet = ArrayList<Entry>()
            chartDataList.forEach { chartData ->
                //取得目前實際Data位置
                val realIndex = chartData.timeCalendar.toChartIndex()
                //儲存chart value
                val barEntry = BarEntry(realIndex.toFloat(), chartData.volume.toFloat())
                // Close and average prices become the two line series, sharing each bar's x
                // position.
                val ma1DataEntry = Entry(realIndex.toFloat(), chartData.closePrice.toFloat())
                val ma2DataEntry = Entry(realIndex.toFloat(), chartData.averagePrice.toFloat())

                barChartDataSet.add(barEntry)
                ma1ChartDataSet.add(ma1DataEntry)
                ma2ChartDataSet.add(ma2DataEntry)
            }

            //重設Chart
            super_ChartView?.apply {
                // The chart is cleared and rebuilt from the full list on every qualifying packet,
                // not appended to.
                reset()
                setBarData(barChartDataSet)
                // If a limit string does not parse as a float, the reference price is used in its
                // place.
                setLineData(
                    ma1ChartDataSet,
                    ma2ChartDataSet,
                    refPrice.toFloat(),
                    result.limitUp.toFloatOrNull() ?: refPrice.toFloat(),
                    result.limitDown.toFloatOrNull() ?: refPrice.toFloat()
                )
            }
            isInitChart = true
            //初使化畫cdp
            if( isReceivedDtNoData && isNeedShowCdp){
                // Redrawn only when CDP data has arrived and the toggle is on; a null
                // currentStockCdp is still passed through.
                super_ChartView?.setCdpLine(currentStockCdp)
            }
        }

    }

    /**
     * 以09:00起算的分鐘數作為chart位置,最大到271
     */
    private fun Calendar.toChartIndex(): Int {
        // Minutes since 09:00: 10:30 gives 60 + 30 = 90. Times before 09:00 give negative indexes,
        // which are not clamped.
        val realIndex = (get(Calendar.HOUR_OF_DAY) - 9) * 60 + get(Calendar.MINUTE)
        // 13:31 gives 4 * 60 + 31 = 271, and anything later is capped at that last slot.
        return if (realIndex > 271) 271 else realIndex
    }

    /**
     * Holds the four CDP values, each 0f when its column was missing from the response.
     */
    class Cdp (val ah:Float,val nh:Float,val al:Float,val nl:Float)

}
