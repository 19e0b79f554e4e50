/*
 * Shows an intraday trend chart and quote panel for one stock, fed by three shared view models and
 * one CDP request. After setInitValue supplies the stock id, onViewCreated registers observers and
 * starts the CDP fetch. Each stock-list update recolours the open, high and low prices, shows
 * volumes and amplitude, then asks the tick and order-book view models to refresh, and their
 * results redraw the chart and the best bid and ask. The CDP levels load asynchronously, are kept
 * in currentStockCdp and a shared map, and then wire up the toggle that shows or hides the CDP
 * panel and chart line.
 */
package com.privovio.daniel.stockpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.model.additionalinformation.dataclass.RealTimeChartData
import com.privovio.daniel.model.response.CDP
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.moduleview.TrendChartView
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.viewModel.CandlestickChartTickStockCommodityStockTickViewModel
import com.privovio.daniel.viewModel.StockEntrustViewModel
import com.privovio.daniel.viewModel.StockListTargetViewModel
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrendFragment : OldBaseFragment() {
    private val stockListTargetViewModel by sharedViewModel<StockListTargetViewModel>()
    private val trendCandlestickChartTickStockCommodityStockTickViewModel by sharedViewModel<CandlestickChartTickStockCommodityStockTickViewModel>()
    private val stockEntrustViewModel by sharedViewModel<StockEntrustViewModel>()

    /**
     * Reference price taken from the first stock-list entry; while it is null, prices are coloured
     * and the chart baseline drawn against 0.
     */
    private var refPrice: Double? = null

    /**
     * CDP levels for showStockId, set when getCdpData finishes; until then the chart observer and
     * toggle pass null to setCdpLine.
     */
    private var currentStockCdp: Cdp? = null
    /**
     * Must be set before the view is created, because getCdpData asserts it is non-null and
     * onViewCreated matches it against the filter samples.
     */
    private var showStockId: String? = null

    /**
     * 是否收到DtNo的cdp資料
     */
    private var isReceivedDtNoData = false

    /**
     * 是否要顯示當前頁面CDP線
     */
    private var isNeedShowCdp = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_trend, container, false)
    }

    /**
     * Observers are registered before the CDP request starts. The filter label is computed only
     * once, and a missing map or sample list counts as not in the sample.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
        getCdpData()

        val isSharesInPublic =
            FilterConditionModule.stockMap?.get("發行股期樣本")?.contains(showStockId) ?: false
        val isCanBorrow = FilterConditionModule.stockMap?.get("可當沖樣本")?.contains(showStockId) ?: false
        val text =
            "${if (isCanBorrow) "可現股當沖 " else "不可現股當沖"} / ${if (isSharesInPublic) "有股期" else "無股期"}"
        requireView().findViewById<TextView>(R.id.trend_filter_textView).text = text
    }

    /**
     * All observers use viewLifecycleOwner, so they stop with the view; the stock-list observer is
     * the one that triggers refreshes of the other two sources.
     */
    private fun setObserver() {
        // Only the first entry is used, and an empty list leaves every view unchanged.
        stockListTargetViewModel.stockLists.observe(viewLifecycleOwner){ stockLists ->
            if (stockLists.isEmpty()) return@observe

            val stockData = stockLists.first()
            refPrice = stockData.refPrice
            val limitUp = stockData.limitUp
            val limitDown = stockData.limitDown

            val open = stockData.open
            val high = stockData.high
            val low = stockData.low

            // If a price view is missing, the observer returns at once, which also skips the
            // volume, amplitude and refresh steps below.
            FormatMethod.setPriceColor(
                requireView().findViewById<TextView?>(R.id.open_price_textView) ?: return@observe,
                open,
                refPrice ?: .0,
                limitUp,
                limitDown
            )
            FormatMethod.setPriceColor(
                requireView().findViewById<TextView?>(R.id.ceiling_price_textView) ?: return@observe,
                high,
                refPrice ?: .0,
                limitUp,
                limitDown
            )
            FormatMethod.setPriceColor(
                requireView().findViewById<TextView?>(R.id.lowest_price_textView) ?: return@observe,
                low,
                refPrice ?: .0,
                limitUp,
                limitDown
            )

            // Day range as a percent of the reference price, e.g. high 105, low 100 and reference
            // 100 give 5.0.
            val amplitude = (high - low) / (refPrice ?: .0) * 100
            requireView().findViewById<TextView?>(R.id.tick_qty_textView)?.text = stockData.volume.toString()
            requireView().findViewById<TextView?>(R.id.total_qty_textView)?.text = stockData.totalVolume.toString()
            requireView().findViewById<TextView?>(R.id.amplitude_textView)?.text =
                "${FormatMethod.formatPriceChange(amplitude)}%"

            // Tick and order-book data are re-requested on every stock-list update, so their
            // observers redraw after each quote change.
            trendCandlestickChartTickStockCommodityStockTickViewModel.refreshData()
            stockEntrustViewModel.refreshData()
        }

        trendCandlestickChartTickStockCommodityStockTickViewModel.stockTrends.observe(viewLifecycleOwner) {

            val volumeDatas = arrayListOf<BarEntry>()
            val closePriceDatas = arrayListOf<Entry>()
            val averagePriceDatas = arrayListOf<Entry>()

            /**
             * 產生均價資料
             */
            val averagePriceList = mutableListOf<Double>()
            // Running mean of close prices: entry i averages the first i+1 closes, so closes 10,
            // 12, 14 give 10, 11, 12. Each step re-averages its whole prefix.
            it.map { it.closePrice }.let { list ->
                (list.indices).map { size ->
                    averagePriceList.add(list.take(size + 1).average())
                }
            }

            // One record per tick, in tick order; averagePriceList has one entry per tick, so the
            // fallback of 0 is only a guard.
            val chartData = mutableListOf<RealTimeChartData>()
            for (index in it.indices) {
                val item = it[index]

                chartData.add(
                    RealTimeChartData(
                        ClosePrice = item.closePrice,
                        OpenPrice = item.openPrice,
                        HighestPrice = item.highestPrice,
                        LowestPrice = item.lowestPrice,
                        Time = item.timestamp,
                        Volume = item.intervalTotalVolume,
                        AveragePrice = if (index <= averagePriceList.lastIndex) averagePriceList[index] else .0
                    )
                )
            }

            // The x value is the tick's minute after 09:00, so ticks within the same minute share
            // one x position.
            chartData.forEach {
                val index = it.timeCalendar.toChartIndex().toFloat()
                val volumeData = BarEntry(index, it.Volume.toFloat())
                val closeData = Entry(index, it.ClosePrice.toFloat())
                val averageData = Entry(index, it.AveragePrice.toFloat())

                volumeDatas.add(volumeData)
                closePriceDatas.add(closeData)
                averagePriceDatas.add(averageData)
            }

            // Limit prices come from the current stock list; without it the chart is not redrawn.
            val stockData = stockListTargetViewModel.stockLists.value?.firstOrNull() ?: return@observe

            val trendChartView = requireView().findViewById<TrendChartView?>(R.id.super_ChartView)
            trendChartView?.reset()
            trendChartView?.setBarData(volumeDatas)
            trendChartView?.setLineData(
                closePriceDatas,
                averagePriceDatas,
                refPrice?.toFloat() ?: .0f,
                stockData.limitUp.toFloat(),
                stockData.limitDown.toFloat()
            )

            /**
             * CDP開關選取時
             * 就畫出折線
             */
            if (requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected)
                requireView().findViewById<TrendChartView?>(R.id.super_ChartView)
                    ?.setCdpLine(currentStockCdp)
        }

        // Waits for a stock list because the limit prices used to colour the best bid and ask come
        // from it.
        stockEntrustViewModel.stockEntrust.observe(viewLifecycleOwner) {
            val stockData = stockListTargetViewModel.stockLists.value?.firstOrNull() ?: return@observe

            FormatMethod.setPriceColor(
                requireView().findViewById<TextView?>(R.id.first_buy_price_textView) ?: return@observe,
                it.buyPr1,
                refPrice ?: .0,
                stockData.limitUp,
                stockData.limitDown
            )

            FormatMethod.setPriceColor(
                requireView().findViewById<TextView?>(R.id.first_sell_price_textView) ?: return@observe,
                it.sellPr1,
                refPrice ?: .0,
                stockData.limitUp,
                stockData.limitDown
            )
        }
    }

    /**
     * Only stores the id; it has to be called before the view is created.
     */
    fun setInitValue(
        stockId: String
    ) {
        showStockId = stockId
    }

    private fun getCdpData() {
        // Runs in the view lifecycle scope, so the request is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any exception becomes an empty list, which leads to all-zero CDP levels instead of
            // an error.
            val dtNo5098110ResultList = try {
                ApiService.getInstance().getDtNo5098110()
            } catch (e: Exception) {
                listOf<CDP>()
            }

            // The first record whose commKey equals the stock id is used; no match or an
            // unparsable field gives 0f for that level.
            val cdp = dtNo5098110ResultList.find { it.commKey == showStockId }

            val cdpEntity = Cdp(
                al = cdp?.al?.toFloatOrNull() ?: .0f,
                ah = cdp?.ah?.toFloatOrNull() ?: .0f,
                nh = cdp?.nh?.toFloatOrNull() ?: .0f,
                nl = cdp?.nl?.toFloatOrNull() ?: .0f
            )

            /**
             * 快取給所有頁面使用
             */
            cdpMap[showStockId!!] = cdpEntity
            currentStockCdp = cdpEntity
            // The shared map is filled even if the view is already gone, but drawing and initView
            // are skipped.
            if (view == null) return@launch
            requireView().findViewById<TrendChartView?>(R.id.super_ChartView)?.setCdpLine(currentStockCdp)
            isReceivedDtNoData = true
            // The toggle listener is attached only here, so it does not exist until the request
            // completes.
            initView()
        }
    }

    /**
     * Fills the AH, NH, AL and NL labels and installs the CDP toggle; getCdpData sets
     * currentStockCdp before calling this.
     */
    private fun initView(){
        val ahContent = "AH ${currentStockCdp?.ah}"
        val nhContent = "NH ${currentStockCdp?.nh}"
        val alContent = "AL ${currentStockCdp?.al}"
        val nlContent = "NL ${currentStockCdp?.nl}"

        requireView().findViewById<TextView?>(R.id.cdp_ah_textView)?.text = ahContent
        requireView().findViewById<TextView?>(R.id.cdp_nh_textView)?.text = nhContent
        requireView().findViewById<TextView?>(R.id.cdp_al_textView)?.text = alContent
        requireView().findViewById<TextView?>(R.id.cdp_nl_textView)?.text = nlContent

        // Each tap flips the icon's selected state, which the chart observer also reads. Selected
        // shows the panel and draws the CDP line; unselected hides the panel while keeping its
        // space and calls removeCdpLine with the reference price.
        requireView().findViewById<Button?>(R.id.cdp_button)?.setOnClickListener {
            requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected =
                !requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected

            if (requireView().findViewById<ImageView>(R.id.cdp_imageView).isSelected) {
                requireView().findViewById<LinearLayout?>(R.id.cdp_linear_layout)?.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView?>(R.id.cdp_imageView)?.setImageResource(
                    R.drawable.btn_selecton
                )
                isNeedShowCdp = true
                requireView().findViewById<TrendChartView?>(R.id.super_ChartView)
                    ?.setCdpLine(currentStockCdp)
            } else {
                requireView().findViewById<LinearLayout?>(R.id.cdp_linear_layout)?.visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView?>(R.id.cdp_imageView)?.setImageResource(
                    R.drawable.btn_select_off
                )
                isNeedShowCdp = false
                requireView().findViewById<TrendChartView?>(R.id.super_ChartView)
                    ?.removeCdpLine(refPrice?.toFloat() ?: .0f)
            }
        }

        // The simulated click runs the listener once, so the panel, icon, flag and chart line all
        // match the selection state that the flip produces.
        requireView().findViewById<ImageView?>(R.id.cdp_imageView)?.setImageResource(R.drawable.btn_selecton)
        requireView().findViewById<Button?>(R.id.cdp_button)?.callOnClick()
    }

    /**
     * Minutes after 09:00, capped at 271: 10:30 gives 90, 13:30 gives 270 and 13:45 gives 271;
     * times before 09:00 give negative values.
     */
    private fun Calendar.toChartIndex(): Int {
        val hours = this[Calendar.HOUR_OF_DAY] - 9
        val min = this[Calendar.MINUTE]
        val index = hours * 60 + min

        return if (index > 271) 271
        else index
    }

    /**
     * Lives for the whole process; getCdpData writes it keyed by stock id, and a later fetch
     * replaces the earlier entry.
     */
    companion object {
        /**
         * 股票編號對應要顯示的需求資料
         * 全域共用
         */
        private val cdpMap = HashMap<String, Cdp>()
    }



    /**
     * Four CDP price levels parsed from the API record, each 0f when absent or unparsable.
     */
    class Cdp(
        val ah: Float,
        val nh: Float,
        val al: Float,
        val nl: Float
    )
}
