/*
 * Shows the live market summary: reference, open, high and low prices, counts of rising and
 * falling stocks, total volume, and an intraday chart of volume bars with a close-price line. Data
 * arrives only through onReceive, which finds each text view and rewrites it, then rebuilds the
 * chart from result.chartData. When the open price is missing or zero, the fields show zeros
 * instead of tick values.
 */
package com.privovio.apptemplate.indexpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.apptemplate.moduleview.TrendChartView
import com.privovio.kotlinbackendlib.Variable.TickInfoSet
import com.privovio.module.FormatMethod
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Calendar

class MarketTrendFragment : OldBaseFragment(), OnReceiveIndexTickData {

	private val formatString = "%.2f"

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		return inflater.inflate(R.layout.fragment_markettrend, container, false)
	}

	override fun onReceive(result: TickInfoSet) {
		// Returns before any requireView lookup when the fragment is not added.
		if (!isAdded) {
			return
		}
		// Missing prices count as 0.0, so a missing open price falls into the zero-data branch
		// below.
		val refPr = result.refPr ?: 0.0
		val highPr = result.highPr ?: 0.0
		val openPr = result.openPr ?: 0.0
		val lowPr = result.lowPr ?: 0.0

		// 顯示參考價
		val refPrice = requireView().findViewById(R.id.ref_price_textView) as TextView
		refPrice.text = String.format(formatString, refPr)

		// 如果沒有開盤價，顯示無資料樣版
		if(openPr == 0.0){
			// With no open price, open, low, high and volume show 0.00 and both counts show "0".
			// The reference price above is still shown.
			val openPrice = requireView().findViewById(R.id.open_price_textView) as TextView
			openPrice.text = String.format(formatString, 0.0)
			val lowPrice = requireView().findViewById(R.id.low_price_textView) as TextView
			lowPrice.text = String.format(formatString, 0.0)
			val highPrice = requireView().findViewById(R.id.high_price_textView) as TextView
			highPrice.text = String.format(formatString, 0.0)
			val amountUpQty = requireView().findViewById(R.id.up_qty_textView) as TextView
			amountUpQty.text = "0"
			val amountDownQty = requireView().findViewById(R.id.down_qty_textView) as TextView
			amountDownQty.text = "0"

			// 顯示當天總量
			val totalVolume = requireView().findViewById(R.id.total_volume_textView) as TextView
			totalVolume.text = String.format(formatString, 0.0)
		}
		else {

			// 顯示最高價
			FormatMethod.setUpDownColor(requireView().findViewById(R.id.high_price_textView) as TextView, highPr, refPr)

			// 顯示最低價
			FormatMethod.setUpDownColor(requireView().findViewById(R.id.low_price_textView) as TextView, lowPr, refPr)

			// 顯示開盤價
			FormatMethod.setUpDownColor(requireView().findViewById(R.id.open_price_textView) as TextView, openPr, refPr)

			// 顯示最高價
			val highPrice = requireView().findViewById(R.id.high_price_textView) as TextView
			highPrice.text = String.format(formatString, highPr)

			// 顯示開盤價
			val openPrice = requireView().findViewById(R.id.open_price_textView) as TextView
			openPrice.text = String.format(formatString, openPr)

			// 顯示最低價
			val lowPrice = requireView().findViewById(R.id.low_price_textView) as TextView
			lowPrice.text = String.format(formatString, lowPr)

			// 顯示上漲家數
			val amountUpQty = requireView().findViewById(R.id.up_qty_textView) as TextView
			amountUpQty.text = result.upQty.toString()

			// 顯示下跌家數
			val amountDownQty = requireView().findViewById(R.id.down_qty_textView) as TextView
			amountDownQty.text = result.downQty.toString()

			// 顯示當天總量
			val totalVolume = requireView().findViewById(R.id.total_volume_textView) as TextView
			// Total volume is divided by 1E8 before display, so 250,000,000,000 shows as 2500.00.
			val totalVolumeValue:Number = (result.totalVolume ?: 0L).div(1E8)
			totalVolume.text = String.format(formatString, totalVolumeValue)
		}

		// 顯示走勢圖
		val yVals: ArrayList<BarEntry> = ArrayList()
		val line: ArrayList<Entry> = ArrayList()

		// Without chart data the price fields are still updated, but the trend chart is left as it
		// was.
		val chartData = result.chartData ?: return
		chartData.forEach {
			val futureTime = it.timeCalendar
			// Each point's x is minutes since 09:00, so a bar and its line point share the same x.
			val time = toChartIndex(futureTime).toFloat()
			val entry = BarEntry(time, it.volume.toFloat())
			val point = Entry(time, it.closePrice.toFloat())
			yVals.add(entry)
			line.add(point)
		}
		requireView().findViewById<TrendChartView>(R.id.super_ChartView).run {
			reset()
			setBarData(yVals)
			// The reference price goes to the line chart along with the points and defaults to 0
			// when missing.
			setLineData(line, (result.refPr ?: 0.0).toFloat())
		}

	}

	/**
	 * 轉換時間 從 09:00 轉成 index = 0 這樣
	 */
	private fun toChartIndex(calendar: Calendar): Int {
		// For example, 10:30 gives (10 - 9) * 60 + 30 = 90. Times before 09:00 give negative
		// indices.
		return (calendar.get(Calendar.HOUR_OF_DAY) - 9) * 60 + calendar.get(Calendar.MINUTE)
	}


}
