/*
 * Renders one row of monthly YOY, trend and profit-rate figures for a StockData item. onBind first
 * stripes the background by position. It then sends each of the five Float fields through
 * setTextViewColorAndText, which colours the text by sign via getTextColorByIsBiggerThanZero and
 * formats it via formatNumberToText. The trend string goes through its own colour lookup. A
 * missing businessResponse makes every field null, so the row shows "-" in white. Items that are
 * not StockData leave all views as an earlier bind set them.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.apptemplate.R
import com.privovio.model.BaseDataModel
import com.privovio.model.StockData
import com.privovio.module.ColorCollection

class BusinessViewHolder<T : BaseDataModel>(itemView: View) : BaseViewHolder<T>(itemView) {
    override val mFlashView = itemView.findViewById<ConstraintLayout>(R.id.flash_view)
    override val backgroundLayout = itemView.findViewById<View>(R.id.holder_constraintLayout)
    private val textViewFirstMonthYOY = itemView.findViewById<TextView>(R.id.first_month_yoy_textView)
    private val textViewSecondMonthYOY = itemView.findViewById<TextView>(R.id.second_month_yoy_textView)
    private val textViewTrend = itemView.findViewById<TextView>(R.id.trend_textView)
    private val textViewProfitRate = itemView.findViewById<TextView>(R.id.profit_rate_textView)
    private val textViewNetProfitRate = itemView.findViewById<TextView>(R.id.net_profit_rate_textView)
    private val textViewDepreciateProfitRate = itemView.findViewById<TextView>(R.id.depreciate_profit_rate_textView)

    override fun onBind(position: Int, stockData: T) {
        if (stockData is StockData) {
            setBackgroundColorBaseOnPosition(position)
            val businessData = stockData.businessResponse
            setTextViewColorAndText(businessData?.firstMonthYOY, textViewFirstMonthYOY)
            setTextViewColorAndText(businessData?.secondMonthYOY, textViewSecondMonthYOY)
            setTrendTextView(businessData?.trendText)
            setTextViewColorAndText(businessData?.profitRate, textViewProfitRate)
            setTextViewColorAndText(businessData?.netProfitRate, textViewNetProfitRate)
            setTextViewColorAndText(
                businessData?.depreciateProfitRate,
                textViewDepreciateProfitRate
            )
        }
    }

    /**
     * Colour and text come from the same value: 1.5f gives red "1.50", -0.456f gives green
     * "-0.46", 0f gives white "0.00", and null gives white "-".
     */
    private fun setTextViewColorAndText(value: Float?, textView: TextView) {
        val color = getTextColorByIsBiggerThanZero(value)
        textView.setTextColor(color)
        textView.text = formatNumberToText(value)
    }

    private fun setTrendTextView(trend: String?) {
        // Only the two exact trend strings get red or green; any other text, and null, is white.
        val color = when (trend) {
            "向上" -> {
                ColorCollection.GENERAL_RED
            }
            "向下" -> {
                ColorCollection.GENERAL_GREEN
            }
            else -> {
                Color.WHITE
            }
        }
        textViewTrend.setTextColor(color)
        textViewTrend.text = trend ?: "-"
    }
}
