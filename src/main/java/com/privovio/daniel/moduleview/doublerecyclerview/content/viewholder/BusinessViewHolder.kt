/*
 * Fills a business row from a StockData's businessResponse. Five numeric fields each get a
 * sign-based colour and two-decimal text, and the trend string is coloured by exact match against
 * two literals. A missing response shows "-" in white in every cell.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.StockData
import com.privovio.daniel.module.ColorCollection

class BusinessViewHolder<T: BaseDataModel>(itemView: View) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    private val textViewFirstMonthYOY: TextView = itemView.findViewById(R.id.first_month_yoy_textView)
    private val textViewSecondMonthYOY: TextView = itemView.findViewById(R.id.second_month_yoy_textView)
    private val textViewTrend: TextView = itemView.findViewById(R.id.trend_textView)
    private val textViewProfitRate: TextView = itemView.findViewById(R.id.profit_rate_textView)
    private val textViewNetProfitRate: TextView = itemView.findViewById(R.id.net_profit_rate_textView)
    private val textViewDepreciateProfitRate: TextView = itemView.findViewById(R.id.depreciate_profit_rate_textView)

    override fun getBackgroundLayout(): View {
        return backgroundLayout
    }

    override fun onBind(position: Int, stockData: T) {
        // This return comes before the striping, so a recycled holder given another model type
        // keeps its previous background and texts.
        if(stockData !is StockData) return
        setBackgroundColorBaseOnPosition(position)

        // With a null businessResponse, each helper below receives null and shows "-" in white.
        val businessResponse = stockData.businessResponse
        setTextViewColorAndText(businessResponse?.firstMonthYOY, textViewFirstMonthYOY)
        setTextViewColorAndText(businessResponse?.secondMonthYOY, textViewSecondMonthYOY)
        setTrendTextView(businessResponse?.trendText)
        setTextViewColorAndText(businessResponse?.profitRate, textViewProfitRate)
        setTextViewColorAndText(businessResponse?.netProfitRate, textViewNetProfitRate)
        // operatingMarginDeclineRate is bound to the view held in textViewDepreciateProfitRate.
        setTextViewColorAndText(businessResponse?.operatingMarginDeclineRate, textViewDepreciateProfitRate)
    }

    /**
     * Colour and text come from the same value. For example -1.5f gives GENERAL_GREEN and "-1.50".
     */
    private fun setTextViewColorAndText(value: Float?, textView: TextView) {
        textView.setTextColor(getTextColorByIsBiggerThanZero(value))
        textView.text = formatNumberToText(value)
    }

    /**
     * Matching is by exact string equality. Any other value, including null, is white, and a null
     * trend is shown as "-".
     */
    private fun setTrendTextView(trend: String?) {
        val color = when (trend) {
            "向上" -> ColorCollection.GENERAL_RED
            "向下" -> ColorCollection.GENERAL_GREEN
            else -> Color.WHITE
        }
        textViewTrend.setTextColor(color)
        textViewTrend.text = trend ?: "-"
    }
}
