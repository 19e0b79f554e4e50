/*
 * Fragment showing an index's intraday summary and trend chart from each TickInfoSet it receives.
 * onReceive writes reference, open, high and low prices, up/down counts and total volume into
 * TextViews. It then plots volume bars and a close-price line keyed by minutes since 9:00. When
 * the open price is zero, the labels show zeros. The chart is redrawn only when chartData is
 * present.
 */
package com.privovio.daniel.indexpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.model.market.TickInfoSet
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.moduleview.TrendChartView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

import java.util.ArrayList
import java.util.Calendar

class MarketTrendFragment : OldBaseFragment(), OnReceiveIndexTickData {

    /**
     * Every price and the volume figure are shown with two decimals.
     */
    private val formatString = "%.2f"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_markettrend, container, false)
    }

    override fun onReceive(result: TickInfoSet) {
        // Skips updates that arrive while the fragment is detached, since requireView would throw.
        if (context == null) return
        if (!isAdded) return

        // Missing prices become 0.0; a missing open price therefore takes the all-zero branch
        // below.
        val refPrice = result.refPr ?: 0.0
        val highPrice = result.highPr ?: 0.0
        val openPrice = result.openPr ?: 0.0
        val lowPrice = result.lowPr ?: 0.0

        // 設定昨收價
        requireView().findViewById<TextView>(R.id.ref_price_textView).text =
            String.format(formatString, refPrice)

        // No setUpDownColor calls here, so the text colors from any earlier update stay as they
        // were.
        if (openPrice == 0.0) {
            requireView().findViewById<TextView>(R.id.open_price_textView).text =
                String.format(formatString, 0.0)
            requireView().findViewById<TextView>(R.id.low_price_textView).text =
                String.format(formatString, 0.0)
            requireView().findViewById<TextView>(R.id.high_price_textView).text =
                String.format(formatString, 0.0)
            requireView().findViewById<TextView>(R.id.up_qty_textView).text = "0"
            requireView().findViewById<TextView>(R.id.down_qty_textView).text = "0"
            requireView().findViewById<TextView>(R.id.total_volume_textView).text =
                String.format(formatString, 0.0)
        } else {
            // 顏色判斷
            FormatMethod.setUpDownColor(requireView().findViewById(R.id.high_price_textView), highPrice, refPrice)
            FormatMethod.setUpDownColor(requireView().findViewById(R.id.low_price_textView), lowPrice, refPrice)
            FormatMethod.setUpDownColor(
                requireView().findViewById(R.id.open_price_textView),
                openPrice,
                refPrice
            )

            // 設定交易數據
            requireView().findViewById<TextView>(R.id.high_price_textView).text =
                String.format(formatString, highPrice)
            requireView().findViewById<TextView>(R.id.open_price_textView).text =
                String.format(formatString, openPrice)
            requireView().findViewById<TextView>(R.id.low_price_textView).text =
                String.format(formatString, lowPrice)
            requireView().findViewById<TextView>(R.id.up_qty_textView).text =
                result.upQty.toString()
            requireView().findViewById<TextView>(R.id.down_qty_textView).text =
                result.downQty.toString()
            requireView().findViewById<TextView>(R.id.total_volume_textView).text =
                String.format(formatString, (result.totalAmount ?: 0) / 100_000_000.0)

        }

        //分時圖
        val barEntryArray = ArrayList<BarEntry>()
        val lineEntryArray = ArrayList<Entry>()

        // forEach returns Unit, so the elvis return fires only when chartData is null; the labels
        // are already updated by then, but the chart keeps its old data.
        result.chartData?.forEach {
            val chartIndex = it.timeCalendar.toChartIndex()
            val barEntry = BarEntry(chartIndex.toFloat(), it.Volume.toFloat())
            val lineEntry = Entry(chartIndex.toFloat(), it.ClosePrice.toFloat())
            barEntryArray.add(barEntry)
            lineEntryArray.add(lineEntry)
        } ?: return


        //設定資料 trendChartView
        requireView().findViewById<TrendChartView>(R.id.super_ChartView).run {
            // Cleared first so the new bars and line replace the previous ones.
            reset()
            setBarData(barEntryArray)
            setLineData(
                lineEntryArray,
                (result.refPr ?: 0.0).toFloat()
            )
        }
    }

    /**
     * 指數時間轉換chart index
     */
    private fun Calendar.toChartIndex(): Int {
        val hour = this.get(Calendar.HOUR_OF_DAY)
        val minute = this.get(Calendar.MINUTE)
        // Minutes since 09:00: 09:00 gives 0 and 13:30 gives 270. Times before 9 give negative
        // indices.
        return (hour - 9) * 60 + minute
    }

}
