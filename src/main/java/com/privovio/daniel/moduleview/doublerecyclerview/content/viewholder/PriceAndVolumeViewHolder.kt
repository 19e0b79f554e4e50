/*
 * Binds one row of a price-and-volume table from a StockData item, showing price, rate, volume and
 * turnover rate. The constructor's DisplayFieldEnum picks whether the item's bull or bear response
 * is shown. onBind reads that response, sets the row background by position, then passes price and
 * limits to setColorByDefaultOrIsLimit, which formats the price through formatPriceText and
 * colours it.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.module.ColorCollection

/**
 * displayFieldEnum is fixed per holder; any value other than the two price-and-volume ones makes
 * onBind return without touching the views.
 */
class PriceAndVolumeViewHolder<T : BaseDataModel>(itemView: View,
                                                  private val displayFieldEnum: DisplayFieldEnum) :
        BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    override fun getBackgroundLayout(): View = backgroundLayout
    private val textViewPrice: TextView = itemView.findViewById(R.id.price_textView)
    private val textViewRate: TextView = itemView.findViewById(R.id.rate_textView)
    private val textViewVolume: TextView = itemView.findViewById(R.id.volume_textView)
    private val textViewTurnOverRate: TextView = itemView.findViewById(R.id.turn_over_rate_textView)

    override fun onBind(position: Int, stockData: T) {
        // Items that are not StockData are skipped, so the recycled views keep what the last bind
        // wrote.
        if (stockData !is StockData) return

        // This value holds the bear response when the enum is PRICE_AND_VOLUME_BEAR. Either
        // response may be null, and every read below is null-safe.
        val priceAndVolumeBullResponse = when (displayFieldEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> stockData.priceAndVolumeBullResponse
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> stockData.priceAndVolumeBearResponse
            else -> return
        }
        // The background is set only after the enum check, so an unhandled enum leaves it
        // unchanged.
        setBackgroundColorBaseOnPosition(position)
        // Rate is the compare value, so a price that is not at a limit is coloured by the rate.
        setColorByDefaultOrIsLimit(priceAndVolumeBullResponse?.price,
                priceAndVolumeBullResponse?.rate,
                priceAndVolumeBullResponse?.limitUpPrice,
                priceAndVolumeBullResponse?.limitDownPrice)
        val rateColor = getTextColorByIsBiggerThanZero(priceAndVolumeBullResponse?.rate)
        textViewRate.setTextColor(rateColor)
        textViewRate.text = formatNumberToText(priceAndVolumeBullResponse?.rate)
        textViewVolume.text = formatNumberToText(priceAndVolumeBullResponse?.volume)
        textViewTurnOverRate.text = formatNumberToText(priceAndVolumeBullResponse?.turnOverRate)
    }

    /**
     * A price exactly equal to a limit (float equality) gets the limit colours. Otherwise the text
     * colour comes from compareValue, not from the price. A null price never gets the limit
     * colours.
     */
    private fun setColorByDefaultOrIsLimit(showValue: Float?, compareValue: Float?, limitUpValue: Float?, limitDownValue: Float?) {
        // first: text color, second: background color (white text on limit colors)
        val colorPair = when (showValue) {
            // This branch comes first, so a null price can never match a null limit below.
            null -> Pair(getTextColorByIsBiggerThanZero(compareValue), 0)
            // As Android colour ints, -1 is opaque white and 0 is transparent.
            limitUpValue -> Pair(-1, ColorCollection.LIMIT_UP_RED)
            limitDownValue -> Pair(-1, ColorCollection.LIMIT_DOWN_GREEN)
            else -> Pair(getTextColorByIsBiggerThanZero(compareValue), 0)
        }
        textViewPrice.text = formatPriceText(showValue)
        textViewPrice.setTextColor(colorPair.first)
        textViewPrice.setBackgroundColor(colorPair.second)
    }

    /**
     * Precision shrinks as the price grows: 12.3 gives "12.30", 123.4 gives "123.4" and 612.7
     * gives "613". Zero shows a dash, like null.
     */
    private fun formatPriceText(price: Float?): String {
        if (price == null) return "-"
        return when {
            price == 0f -> "-"
            price < 50 -> String.format("%.2f", price)
            price < 500 -> String.format("%.1f", price)
            else -> String.format("%.0f", price)
        }
    }
}
