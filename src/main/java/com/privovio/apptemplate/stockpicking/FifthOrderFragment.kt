/*
 * Renders a five-level quote for one stock: open, high and low, tick and total volume, previous
 * close, five bid and five ask prices with their quantities, a quantity bar per level, and the
 * inner and outer volume split. A caller pushes each quote into onReceive through the
 * OnReceiveStockInstantData callback, and onReceive must only run on the main thread after
 * onCreateView has built the layout. Every call looks up each view again through requireView and
 * overwrites its text, color or layout params, so the fragment keeps no quote state between
 * updates.
 */
package com.privovio.apptemplate.stockpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.privovio.apptemplate.R
import com.privovio.apptemplate.baseclass.OldBaseFragment
import com.privovio.kotlinbackendlib.Response.StockInstantDataResponse
import com.privovio.module.FormatMethod

/**
 * 五檔報價
 */
class FifthOrderFragment : OldBaseFragment(), OnReceiveStockInstantData {
    /**
     * 創造介面
     * @param inflater layout產生器
     * @param container 容器
     * @param savedInstanceState 保存
     * @return view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fifth_order, container, false)
    }
    /**
     * Call back，得到五檔資料後就會被執行
     * @param result 五檔資料
     */
    override fun onReceive(result: StockInstantDataResponse) {
        // A quote can arrive after the fragment is detached, so the update is skipped when the
        // fragment is not added rather than reaching requireView.
        if (!isAdded) {
            return
        }

        val open = result.getOpenPrice().toDouble()
        val ref = result.getRefPrice().toDouble()
        val limit_up = result.getLimitUp().toDouble()
        val limit_down = result.getLimitDown().toDouble()
        val ceilingPrice = result.getCeilingPrice().toDouble()
        val lowestPrice = result.getLowestPrice().toDouble()

        (requireView().findViewById<TextView>(R.id.open_price_textView)).apply {
            //設定 open 的數字顏色
            FormatMethod.setPriceColor(this, open, ref, limit_up, limit_down)
        }

        (requireView().findViewById<TextView>(R.id.ceiling_price_textView)).apply {
            //設定 ceiling 的數字顏色
            FormatMethod.setUpDownColor(this, ceilingPrice, ref)
        }
        (requireView().findViewById<TextView>(R.id.lowest_price_textView)).apply {
            //設定 lowest 的數字顏色
            FormatMethod.setUpDownColor(this, lowestPrice, ref)
        }

        //單量
        (requireView().findViewById<TextView>(R.id.tick_qty_textView)).apply {
            text = result.getTickQty()
        }

        //昨收價
        (requireView().findViewById<TextView>(R.id.prev_close_textView)).apply {
            text = result.getPrevClose()
        }

        //成交量
        (requireView().findViewById<TextView>(R.id.total_qty_textView)).apply {
            text = result.getTotalQty()
        }

        //最高價
        (requireView().findViewById<TextView>(R.id.ceiling_price_textView)).apply {
            // High and low show the price reformatted from the parsed Double, unlike the book
            // levels below, which show the feed's own string.
            text = FormatMethod.formatPrice(ceilingPrice)
        }
        //最低價
        (requireView().findViewById<TextView>(R.id.lowest_price_textView)).apply {
            text = FormatMethod.formatPrice(lowestPrice)
        }


        //五檔數字
        val buy_price1 = result.getBuyPr1().toDouble()
        val buy_price2 = result.getBuyPr2().toDouble()
        val buy_price3 = result.getBuyPr3().toDouble()
        val buy_price4 = result.getBuyPr4().toDouble()
        val buy_price5 = result.getBuyPr5().toDouble()

        val sell_price1 = result.getSellPr1().toDouble()
        val sell_price2 = result.getSellPr2().toDouble()
        val sell_price3 = result.getSellPr3().toDouble()
        val sell_price4 = result.getSellPr4().toDouble()
        val sell_price5 = result.getSellPr5().toDouble()
        //設定 五檔數字 的數字顏色
        (requireView().findViewById<TextView>(R.id.buy_price1_textView)).apply {
            FormatMethod.setUpDownColor(this, buy_price1, ref)
        }
        (requireView().findViewById<TextView>(R.id.buy_price2_textView)).apply {
            FormatMethod.setUpDownColor(this, buy_price2, ref)
        }
        (requireView().findViewById<TextView>(R.id.buy_price3_textView)).apply {
            FormatMethod.setUpDownColor(this, buy_price3, ref)
        }
        (requireView().findViewById<TextView>(R.id.buy_price4_textView)).apply {
            FormatMethod.setUpDownColor(this, buy_price4, ref)
        }
        (requireView().findViewById<TextView>(R.id.buy_price5_textView)).apply {
            FormatMethod.setUpDownColor(this, buy_price5, ref)
        }


        //顯示五檔價格
        (requireView().findViewById<TextView>(R.id.buy_price1_textView)).apply {
            // Only the first bid level goes through setMarketPrice, so a zero price with a
            // positive quantity is labelled "市價" there alone, while deeper levels show "-" for a
            // zero price.
            text = setMarketPrice(buy_price1, result.getBuyPr1(), result.getBuyQty1())
        }
        (requireView().findViewById<TextView>(R.id.buy_price2_textView)).apply {
            // Levels two to five show "-" for a zero price and the received string otherwise.
            text = getPriceString(buy_price2, result.getBuyPr2())
        }
        (requireView().findViewById<TextView>(R.id.buy_price3_textView)).apply {
            text = getPriceString(buy_price3, result.getBuyPr3())
        }
        (requireView().findViewById<TextView>(R.id.buy_price4_textView)).apply {
            text = getPriceString(buy_price4, result.getBuyPr4())
        }
        (requireView().findViewById<TextView>(R.id.buy_price5_textView)).apply {
            text = getPriceString(buy_price5, result.getBuyPr5())
        }
        //顯示 五檔數量
        (requireView().findViewById<TextView>(R.id.buy_qty1_textView)).apply {
            // Quantities are shown exactly as received, so an empty or non-numeric quantity
            // appears as sent while its bar below counts it as 0.
            text = result.getBuyQty1()
        }
        (requireView().findViewById<TextView>(R.id.buy_qty2_textView)).apply {
            text = result.getBuyQty2()
        }
        (requireView().findViewById<TextView>(R.id.buy_qty3_textView)).apply {
            text = result.getBuyQty3()
        }
        (requireView().findViewById<TextView>(R.id.buy_qty4_textView)).apply {
            text = result.getBuyQty4()
        }
        (requireView().findViewById<TextView>(R.id.buy_qty5_textView)).apply {
            text = result.getBuyQty5()
        }

        //設定 五檔數字 的數字顏色
        (requireView().findViewById<TextView>(R.id.sell_price1_textView)).apply {
            FormatMethod.setUpDownColor(this, sell_price1, ref)
        }
        (requireView().findViewById<TextView>(R.id.sell_price2_textView)).apply {
            FormatMethod.setUpDownColor(this, sell_price2, ref)
        }
        (requireView().findViewById<TextView>(R.id.sell_price3_textView)).apply {
            FormatMethod.setUpDownColor(this, sell_price3, ref)
        }
        (requireView().findViewById<TextView>(R.id.sell_price4_textView)).apply {
            FormatMethod.setUpDownColor(this, sell_price4, ref)
        }
        (requireView().findViewById<TextView>(R.id.sell_price5_textView)).apply {
            FormatMethod.setUpDownColor(this, sell_price5, ref)
        }
        //顯示五檔價格
        (requireView().findViewById<TextView>(R.id.sell_price1_textView)).apply {
            // The ask side follows the same rule: level one may read "市價", the other levels fall
            // back to "-".
            text = setMarketPrice(sell_price1, result.getSellPr1(), result.getSellQty1())
        }
        (requireView().findViewById<TextView>(R.id.sell_price2_textView)).apply {
            text = getPriceString(sell_price2, result.getSellPr2())
        }
        (requireView().findViewById<TextView>(R.id.sell_price3_textView)).apply {
            text = getPriceString(sell_price3, result.getSellPr3())
        }
        (requireView().findViewById<TextView>(R.id.sell_price4_textView)).apply {
            text = getPriceString(sell_price4, result.getSellPr4())
        }
        (requireView().findViewById<TextView>(R.id.sell_price5_textView)).apply {
            text = getPriceString(sell_price5, result.getSellPr5())
        }
        //顯示 五檔數量
        (requireView().findViewById<TextView>(R.id.sell_qty1_textView)).apply {
            text = result.getSellQty1()
        }
        (requireView().findViewById<TextView>(R.id.sell_qty2_textView)).apply {
            text = result.getSellQty2()
        }
        (requireView().findViewById<TextView>(R.id.sell_qty3_textView)).apply {
            text = result.getSellQty3()
        }
        (requireView().findViewById<TextView>(R.id.sell_qty4_textView)).apply {
            text = result.getSellQty4()
        }
        (requireView().findViewById<TextView>(R.id.sell_qty5_textView)).apply {
            text = result.getSellQty5()
        }

        //最大量，作為量條比例的基準
        val buy_qty1 = result.getBuyQty1().toFloatOrNull() ?: 0f
        // Each quantity falls back to 0 when it is missing or not a number, so a bad field gives
        // an empty bar instead of an exception.
        val buy_qty2 = result.getBuyQty2().toFloatOrNull() ?: 0f
        val buy_qty3 = result.getBuyQty3().toFloatOrNull() ?: 0f
        val buy_qty4 = result.getBuyQty4().toFloatOrNull() ?: 0f
        val buy_qty5 = result.getBuyQty5().toFloatOrNull() ?: 0f

        val sell_qty1 = result.getSellQty1().toFloatOrNull() ?: 0f
        val sell_qty2 = result.getSellQty2().toFloatOrNull() ?: 0f
        val sell_qty3 = result.getSellQty3().toFloatOrNull() ?: 0f
        val sell_qty4 = result.getSellQty4().toFloatOrNull() ?: 0f
        val sell_qty5 = result.getSellQty5().toFloatOrNull() ?: 0f

        //以 Float.MIN_VALUE 起算，避免全為 0 時除以 0
        val total = maxOf(
            Float.MIN_VALUE,
            buy_qty1, buy_qty2, buy_qty3, buy_qty4, buy_qty5,
            sell_qty1, sell_qty2, sell_qty3, sell_qty4, sell_qty5
        )
        (requireView().findViewById<View>(R.id.buy_bar1_view)).apply {
            // Each bar gets width 0 plus a weight of its quantity over the largest of all ten
            // quantities, so the widths come from the weights and the deepest level fills its
            // share fully. Example: quantities 50 and 200 with 200 the largest give weights 0.25
            // and 1.0.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buy_qty1 / total)
        }
        (requireView().findViewById<View>(R.id.buy_bar2_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buy_qty2 / total)
        }
        (requireView().findViewById<View>(R.id.buy_bar3_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buy_qty3 / total)
        }
        (requireView().findViewById<View>(R.id.buy_bar4_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buy_qty4 / total)
        }
        (requireView().findViewById<View>(R.id.buy_bar5_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buy_qty5 / total)
        }
        //賣
        (requireView().findViewById<View>(R.id.sell_bar1_view)).apply {
            // Ask bars divide by the same total as the bid bars, so both sides are drawn on one
            // scale.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sell_qty1 / total)
        }
        (requireView().findViewById<View>(R.id.sell_bar2_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sell_qty2 / total)
        }
        (requireView().findViewById<View>(R.id.sell_bar3_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sell_qty3 / total)
        }
        (requireView().findViewById<View>(R.id.sell_bar4_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sell_qty4 / total)
        }
        (requireView().findViewById<View>(R.id.sell_bar5_view)).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sell_qty5 / total)
        }

        (requireView().findViewById<TextView>(R.id.bid_qty_textView)).apply {//內盤
            text = result.getBidQty()
        }
        (requireView().findViewById<TextView>(R.id.ask_qty_textView)).apply {//外盤
            text = result.getAskQty()
        }
        // The bid share is rounded to a whole percent of bid plus ask and the ask share is its
        // complement, so the two labels add to 100 once there has been a trade, and both show 0
        // before that. Example: bid 355 of bid plus ask 1000 gives 35.5, rounded to 36, ask 64.
        val bidQty = result.getBidQty().toDouble()
        val bidAskQty = bidQty + result.getAskQty().toDouble()
        // Math.round on a Double returns a Long, hence the toInt; an exact half such as 35.5
        // rounds up to 36.
        val buy = if (bidAskQty > 0) Math.round(bidQty / bidAskQty * 100).toInt() else 0
        val sell = if (bidAskQty > 0) 100 - buy else 0

        (requireView().findViewById<TextView>(R.id.bid_bar_textView)).apply { //內盤
            // Both bars are made visible on every quote, so they show from the first update onward
            // whatever their starting visibility.
            visibility = View.VISIBLE
        }
        (requireView().findViewById<TextView>(R.id.ask_bar_textView)).apply {//外盤
            visibility = View.VISIBLE
        }
        (requireView().findViewById<TextView>(R.id.bid_bar_textView)).apply { //內盤
            text = "內 $buy%"
        }
        (requireView().findViewById<TextView>(R.id.ask_bar_textView)).apply {//外盤
            text = "外 $sell%"
        }

        (requireView().findViewById<TextView>(R.id.bid_bar_textView)).apply { //內盤
            // Once there has been a trade the two weights sum to 1, so the bars split the row in
            // the same ratio as the percentages in their labels.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buy / 100f)
        }
        (requireView().findViewById<TextView>(R.id.ask_bar_textView)).apply {//外盤
            // Before any trade both buy and sell are 0, so both weights are 0 and neither bar gets
            // a weighted share of the row.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sell / 100f)
        }
    }

    /**
     * Returns "市價" when the parsed price is 0 but the level has a positive quantity, otherwise
     * defers to getPriceString. Example: price "0" with quantity "12" gives "市價"; price "0" with
     * quantity "" parses the quantity as 0 and gives "-".
     */
    private fun setMarketPrice(price: Double, orginal: String, qty: String): String {
        val qty = qty.toFloatOrNull() ?: 0f
        return if (price == 0.0 && qty > 0) {
            "市價"
        } else {
            getPriceString(price, orginal)
        }
    }

    /**
     * A zero price becomes "-"; any other price returns the original string untouched, so the
     * feed's own decimal formatting is kept rather than rebuilt from the Double.
     */
    private fun getPriceString(price: Double, orginal: String): String {
        return if (price == 0.0) {
            "-"
        } else {
            orginal
        }
    }
}
