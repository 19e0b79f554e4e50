/*
 * Shows a quote summary and a five-level order book for the first stock in a shared list. A
 * non-empty stock list update fills open, high, low, volume labels and a bid/ask split bar, then
 * asks the entrust view model to refresh. The entrust observer then fills five buy and five sell
 * price and quantity rows and sizes each quantity bar against the largest quantity. That observer
 * reads the previous close from the stock list's current value, so colouring compares against 0.0
 * until a list has arrived.
 */
package com.privovio.daniel.stockpicking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.OldBaseFragment
import com.privovio.daniel.module.FormatMethod
import com.privovio.daniel.viewModel.StockEntrustViewModel
import com.privovio.daniel.viewModel.StockListTargetViewModel
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FifthOrderFragment : OldBaseFragment() {

    /**
     * Koin's sharedViewModel takes the instance from the host activity, so other fragments of that
     * activity see the same stock list.
     */
    private val stockListTargetViewModel: StockListTargetViewModel by sharedViewModel()

    /**
     * Shared the same way; the stock list observer below calls refreshData on it, and its own
     * observer renders the result.
     */
    private val stockEntrustViewModel: StockEntrustViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fifth_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered here with viewLifecycleOwner, so they stop when the view is
        // destroyed and the requireView() calls inside them run only while a view exists.
        setObserver()
    }

    private fun setObserver() {
        // An empty list returns early, leaving every label as it was.
        stockListTargetViewModel.stockLists.observe(viewLifecycleOwner) { result ->
            if (result.isEmpty()) return@observe

            // Only the first element is shown; any further entries are ignored.
            val data = result.first()
            val open = data.open
            val prevClose = data.refPrice
            val upper = data.limitUp
            val lower = data.limitDown
            val ceiling = data.high
            val lowest = data.low
            val openText = requireView().findViewById<TextView>(R.id.open_price_textView)
            // The open price is coloured with the limit-up and limit-down values as well as the
            // previous close, while high and low below are coloured against the previous close
            // only.
            FormatMethod.setPriceColor(openText, open, prevClose, upper, lower)

            val ceilingText = requireView().findViewById<TextView>(R.id.ceiling_price_textView)
            FormatMethod.setUpDownColor(ceilingText, ceiling, prevClose)

            val lowestText = requireView().findViewById<TextView>(R.id.lowest_price_textView)
            FormatMethod.setUpDownColor(lowestText, lowest, prevClose)

            // Volumes and the previous close are shown with plain toString, whereas high and low
            // go through FormatMethod.formatPrice.
            requireView().findViewById<TextView>(R.id.tick_qty_textView)
                .text = data.volume.toString()
            requireView().findViewById<TextView>(R.id.prev_close_textView)
                .text = data.refPrice.toString()
            requireView().findViewById<TextView>(R.id.total_qty_textView)
                .text = data.totalVolume.toString()
            requireView().findViewById<TextView>(R.id.ceiling_price_textView)
                .text = FormatMethod.formatPrice(ceiling)
            requireView().findViewById<TextView>(R.id.lowest_price_textView)
                .text = FormatMethod.formatPrice(lowest)
            requireView().findViewById<TextView>(R.id.bid_qty_textView)
                .text = data.totalBidVolume.toString()
            requireView().findViewById<TextView>(R.id.ask_qty_textView)
                .text = data.totalAskVolume.toString()

            // Without any bid or ask volume the ratio is NaN and both bars show 0
            val bidRatio = (data.totalBidVolume / (data.totalBidVolume + data.totalAskVolume)) * 100
            // Example: 300 bid of 1000 bid plus ask gives 30.0, so bid is 30 and ask 70. Deriving
            // ask as 100 minus bid keeps the two labels summing to exactly 100 after rounding.
            val bid = if (!bidRatio.isNaN()) bidRatio.roundToInt() else 0
            val ask = if (!bidRatio.isNaN()) 100 - bid else 0
            // Both split-bar labels are set visible on every non-empty update, including the NaN
            // case where both read 0.
            requireView().findViewById<TextView>(R.id.bid_bar_textView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ask_bar_textView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.bid_bar_textView).text =
                getString(R.string.in_text, bid)
            requireView().findViewById<TextView>(R.id.ask_bar_textView).text =
                getString(R.string.out_text, ask)

            // Width 0 with a weight lets LinearLayout size the bars by weight: bid 30 and ask 70
            // give weights 0.3 and 0.7. In the NaN case both weights are 0.
            requireView().findViewById<TextView>(R.id.bid_bar_textView).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, bid / 100f)

            requireView().findViewById<TextView>(R.id.ask_bar_textView).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, ask / 100f)

            // The refresh runs after the list value is set, so the entrust observer below reads
            // this list's previous close when it colours prices.
            stockEntrustViewModel.refreshData()
        }

        stockEntrustViewModel.stockEntrust.observe(viewLifecycleOwner) { result ->
            val prevClose = stockListTargetViewModel.stockLists.value?.firstOrNull()?.refPrice ?: 0.0
            val buyPrice1 = result.buyPr1
            val buyPrice2 = result.buyPr2
            val buyPrice3 = result.buyPr3
            val buyPrice4 = result.buyPr4
            val buyPrice5 = result.buyPr5

            // Colours are applied first and the text is written afterwards to the same views,
            // found again by id.
            val tv1 = requireView().findViewById<TextView>(R.id.buy_price1_textView)
            FormatMethod.setUpDownColor(tv1, buyPrice1, prevClose)

            val tv2 = requireView().findViewById<TextView>(R.id.buy_price2_textView)
            FormatMethod.setUpDownColor(tv2, buyPrice2, prevClose)

            val tv3 = requireView().findViewById<TextView>(R.id.buy_price3_textView)
            FormatMethod.setUpDownColor(tv3, buyPrice3, prevClose)

            val tv4 = requireView().findViewById<TextView>(R.id.buy_price4_textView)
            FormatMethod.setUpDownColor(tv4, buyPrice4, prevClose)

            val tv5 = requireView().findViewById<TextView>(R.id.buy_price5_textView)
            FormatMethod.setUpDownColor(tv5, buyPrice5, prevClose)

            // Only the first level passes its quantity, so only level 1 can show the market-price
            // label. Levels 2 to 5 show a dash for a zero price.
            requireView().findViewById<TextView>(R.id.buy_price1_textView).text =
                setMarketPrice(buyPrice1, buyPrice1.toString(), result.buyQty1.toString())

            requireView().findViewById<TextView>(R.id.buy_price2_textView).text =
                getPriceString(buyPrice2, buyPrice2.toString())

            requireView().findViewById<TextView>(R.id.buy_price3_textView).text =
                getPriceString(buyPrice3, buyPrice3.toString())

            requireView().findViewById<TextView>(R.id.buy_price4_textView).text =
                getPriceString(buyPrice4, buyPrice4.toString())

            requireView().findViewById<TextView>(R.id.buy_price5_textView).text =
                getPriceString(buyPrice5, buyPrice5.toString())

            // Quantities are written unformatted, one label per level.
            requireView().findViewById<TextView>(R.id.buy_qty1_textView).text =
                result.buyQty1.toString()

            requireView().findViewById<TextView>(R.id.buy_qty2_textView).text =
                result.buyQty2.toString()

            requireView().findViewById<TextView>(R.id.buy_qty3_textView).text =
                result.buyQty3.toString()

            requireView().findViewById<TextView>(R.id.buy_qty4_textView).text =
                result.buyQty4.toString()

            requireView().findViewById<TextView>(R.id.buy_qty5_textView).text =
                result.buyQty5.toString()

            val sellPrice1 = result.sellPr1
            val sellPrice2 = result.sellPr2
            val sellPrice3 = result.sellPr3
            val sellPrice4 = result.sellPr4
            val sellPrice5 = result.sellPr5

            val sellTv1 = requireView().findViewById<TextView>(R.id.sell_price1_textView)
            FormatMethod.setUpDownColor(sellTv1, sellPrice1, prevClose)

            val sellTv2 = requireView().findViewById<TextView>(R.id.sell_price2_textView)
            FormatMethod.setUpDownColor(sellTv2, sellPrice2, prevClose)

            val sellTv3 = requireView().findViewById<TextView>(R.id.sell_price3_textView)
            FormatMethod.setUpDownColor(sellTv3, sellPrice3, prevClose)

            val sellTv4 = requireView().findViewById<TextView>(R.id.sell_price4_textView)
            FormatMethod.setUpDownColor(sellTv4, sellPrice4, prevClose)

            val sellTv5 = requireView().findViewById<TextView>(R.id.sell_price5_textView)
            FormatMethod.setUpDownColor(sellTv5, sellPrice5, prevClose)

            // The sell side mirrors the buy side: level 1 can show the market-price label, and the
            // other levels show a dash for a zero price.
            requireView().findViewById<TextView>(R.id.sell_price1_textView).text =
                setMarketPrice(sellPrice1, sellPrice1.toString(), result.sellQty1.toString())

            requireView().findViewById<TextView>(R.id.sell_price2_textView).text =
                getPriceString(sellPrice2, sellPrice2.toString())

            requireView().findViewById<TextView>(R.id.sell_price3_textView).text =
                getPriceString(sellPrice3, sellPrice3.toString())

            requireView().findViewById<TextView>(R.id.sell_price4_textView).text =
                getPriceString(sellPrice4, sellPrice4.toString())

            requireView().findViewById<TextView>(R.id.sell_price5_textView).text =
                getPriceString(sellPrice5, sellPrice5.toString())

            requireView().findViewById<TextView>(R.id.sell_qty1_textView).text =
                result.sellQty1.toString()
            requireView().findViewById<TextView>(R.id.sell_qty2_textView).text =
                result.sellQty2.toString()
            requireView().findViewById<TextView>(R.id.sell_qty3_textView).text =
                result.sellQty3.toString()
            requireView().findViewById<TextView>(R.id.sell_qty4_textView).text =
                result.sellQty4.toString()
            requireView().findViewById<TextView>(R.id.sell_qty5_textView).text =
                result.sellQty5.toString()

            // Quantities become floats because they are used as layout weights relative to the
            // largest quantity.
            val buyBid1 = result.buyQty1.toFloat()
            val buyBid2 = result.buyQty2.toFloat()
            val buyBid3 = result.buyQty3.toFloat()
            val buyBid4 = result.buyQty4.toFloat()
            val buyBid5 = result.buyQty5.toFloat()

            val sellBid1 = result.sellQty1.toFloat()
            val sellBid2 = result.sellQty2.toFloat()
            val sellBid3 = result.sellQty3.toFloat()
            val sellBid4 = result.sellQty4.toFloat()
            val sellBid5 = result.sellQty5.toFloat()

            // Float.MIN_VALUE keeps the divisor above zero when every quantity is 0
            val maxQty = maxOf(
                Float.MIN_VALUE,
                buyBid1,
                buyBid2,
                buyBid3,
                buyBid4,
                buyBid5,
                sellBid1,
                sellBid2,
                sellBid3,
                sellBid4,
                sellBid5
            )

            // Each bar's weight is its quantity over the largest of all ten. With a maximum of
            // 200, a level of 50 gets weight 0.25 and the largest level gets 1.0. When every
            // quantity is 0, each weight is 0 divided by Float.MIN_VALUE, which is 0.
            requireView().findViewById<View>(R.id.buy_bar1_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buyBid1 / maxQty)

            requireView().findViewById<View>(R.id.buy_bar2_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buyBid2 / maxQty)

            requireView().findViewById<View>(R.id.buy_bar3_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buyBid3 / maxQty)

            requireView().findViewById<View>(R.id.buy_bar4_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buyBid4 / maxQty)

            requireView().findViewById<View>(R.id.buy_bar5_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, buyBid5 / maxQty)

            // Sell bars share the same maxQty as buy bars, so both sides are drawn on one scale.
            requireView().findViewById<View>(R.id.sell_bar1_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sellBid1 / maxQty)
            requireView().findViewById<View>(R.id.sell_bar2_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sellBid2 / maxQty)
            requireView().findViewById<View>(R.id.sell_bar3_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sellBid3 / maxQty)
            requireView().findViewById<View>(R.id.sell_bar4_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sellBid4 / maxQty)
            requireView().findViewById<View>(R.id.sell_bar5_view).layoutParams =
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, sellBid5 / maxQty)
        }
    }

    // A zero price with a positive quantity is a market-price order
    private fun setMarketPrice(price: Double, priceText: String, qtyText: String): String {
        // The quantity arrives as text and is parsed back. Unparseable text counts as 0, which is
        // never a market-price order.
        val qty = qtyText.toFloatOrNull() ?: 0f
        // The price is compared exactly with 0.0. A zero price with zero quantity falls through to
        // getPriceString and shows a dash.
        val isMarketPrice = price == 0.0 && qty > 0
        if (isMarketPrice) {
            // This label is returned in place of the price text; the colour set earlier by
            // setUpDownColor is left unchanged.
            return "市價"
        }
        return getPriceString(price, priceText)
    }

    private fun getPriceString(price: Double, priceText: String): String {
        // A non-zero price is shown as the caller's text unchanged. For example, Double 12.5
        // turned into text gives "12.5", with no rounding or padding.
        return if (price == 0.0) "-" else priceText
    }
}
