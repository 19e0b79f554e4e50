/*
 * Formats stock prices, price changes and percentages for display, and picks the red, green or
 * white colours and arrow icons for each direction, with red for a rise and green for a fall.
 * setPriceColor compares a price with its reference price and passes the matching limit and
 * colours to setTextColorAndBackground. That function uses checkIsOverLimitValue to choose between
 * plain coloured text and a highlighted span when the price reaches its limit.
 */
package com.privovio.module

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.privovio.daniel.R
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10

class FormatMethod {
    companion object {

        /**
         * The number of decimals shrinks as the price grows: below 50 gives two places, below 500
         * gives one, and anything larger gives none, so 120.0 shows as "120.0" and 600.0 as "600".
         * Null and exactly zero both give "-", and negative values take the two-place branch.
         */
        fun formatPrice(value: Double?): String {
            return if (value == null)
                "-"
            else if(value == 0.0)
                "-"
            else if(value < 50.0)
                String.format("%.2f", value)
            else if(value < 500.0)
                String.format("%.1f", value)
            else
                String.format("%.0f", value)
        }

        fun formatPriceChange(value: Double?): String {
            return if (value == null) "-" else String.format("%.2f", value)
        }

        fun formatPriceRateChange(value: Double?): String {
            return if (value == null) "-" else String.format("%.2f", value)
        }

        //TextColor
        fun setUpDownColor(textView: TextView, showValue: Double, standardPrice: Double) {
            // A zero value counts as no value and stays white, whatever the standard price is.
            textView.setTextColor(
                    if (showValue == 0.0) {
                        Color.WHITE
                    } else {
                        if (showValue > standardPrice) {
                            ColorCollection.GENERAL_RED
                        } else if (showValue < standardPrice) {
                            ColorCollection.GENERAL_GREEN
                        } else {
                            Color.WHITE
                        }
                    })
        }

        fun getUpDownColor(quoteRate: Double): Int {
            return when {
                quoteRate > 0 -> ColorCollection.GENERAL_RED
                quoteRate < 0 -> ColorCollection.GENERAL_GREEN
                else -> Color.WHITE
            }
        }

        fun setPriceColor(textView: TextView, price: Double, refPrice: Double, limitUp: Double, limitDown: Double) {
            if (price == 0.0) {
                // Zero or unchanged prices pass Double.MAX_VALUE as the limit with isUp true, so
                // the limit test fails and the price is drawn as plain white text on a transparent
                // background.
                setTextColorAndBackground(textView, true, price, Double.MAX_VALUE, Color.WHITE, 0)
            } else if (price < refPrice) {
                setTextColorAndBackground(textView, false, price, limitDown, ColorCollection.GENERAL_GREEN, ColorCollection.LIMIT_DOWN_GREEN)
            } else if (price > refPrice) {
                setTextColorAndBackground(textView, true, price, limitUp, ColorCollection.GENERAL_RED, ColorCollection.LIMIT_UP_RED)
            } else {
                setTextColorAndBackground(textView, true, price, Double.MAX_VALUE, Color.WHITE, 0)
            }
        }

        fun getPriceColor(priceChange: Double): Int {
            return when {
                priceChange == 0.0 -> {
                    Color.WHITE
                }
                priceChange > 0 -> {
                    ColorCollection.GENERAL_RED
                }
                else -> {
                    ColorCollection.GENERAL_GREEN
                }
            }
        }

        private fun setTextColorAndBackground(textView: TextView, isUp: Boolean, price: Double, limitValue: Double, textColor: Int, backgroundColor: Int) {
            val spannableString: SpannableString

            if (checkIsOverLimitValue(isUp, price, limitValue)) {
                // At or past the limit, a space pads each side so the background span reaches past
                // the digits. The spans carry white text on backgroundColor, and the view's own
                // text colour and background are not changed.
                spannableString = SpannableString(" ${formatPrice(price)} ")
                spannableString.setSpan(ForegroundColorSpan(Color.WHITE), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(BackgroundColorSpan(backgroundColor), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannableString = SpannableString(formatPrice(price))
                textView.setTextColor(textColor)
                textView.setBackgroundColor(ColorCollection.transparentColor)
            }
            textView.text = spannableString
        }

        /**
         * Keeps about four significant digits based on the exponent floor(log10(|value|)). An
         * exponent of 3 or more gives no decimals (1234 -> "1234%"), and 1 or 2 gives 4 -
         * (exponent + 1) decimals (12.3 -> "12.30%", 123.4 -> "123.4%"). Anything smaller,
         * including zero, gives two decimals (5 -> "5.00%").
         */
        fun formatAtLeastFour(value: Float): String {
            return String.format(
                    when (floor(log10(abs(value))).toInt()) {
                        in 3..Int.MAX_VALUE -> {
                            "%.0f%%"
                        }
                        in 1..2 -> {
                            "%.${4 - (1 + floor(log10(abs(value))).toInt())}f%%"
                        }
                        else -> {
                            "%.2f%%"
                        }
                    },
                    value
            )
        }

        /**
         * For a rise the limit is reached at or above limitValue, and for a fall at or below it.
         */
        private fun checkIsOverLimitValue(isUp: Boolean, price: Double, limitValue: Double) =
                if (isUp) price >= limitValue else price <= limitValue

        //ArrowImg
        fun getUpDownImageResource(quoteRate: Double): Int {
            return when {
                quoteRate > 0 -> R.drawable.icon_stockup // red
                quoteRate < 0 -> R.drawable.icon_stockdown // green
                else -> 0
            }
        }

        /**
         * Makes the same icon choice as the rate overload, but by comparing a price with its
         * reference price; equal prices give 0, meaning no icon.
         */
        fun getUpDownImageResource(price: Double, refPrice: Double): Int =
            when {
                price > refPrice -> R.drawable.icon_stockup // red
                price < refPrice -> R.drawable.icon_stockdown // green
                else -> 0
            }
    }
}
