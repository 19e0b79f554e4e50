/*
 * Turns nullable prices, changes and percentages into display strings, and picks colours or
 * up/down drawables from the sign of a change or from a price compared with a reference price. The
 * companion object holds no state, so calls are independent. setPriceColor picks a direction and
 * limit and hands them to setTextColorAndBackground. That method asks checkIsOverLimitValue
 * whether the limit is reached, then writes formatPrice output either as coloured spans or as
 * plain text with view-level colours.
 */
package com.privovio.daniel.module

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
         * Decimal places shrink as the price grows: 7.5 gives "7.50", 250.0 gives "250.0" and
         * 1234.0 gives "1234". Negative values always land in the below-50 branch, so -600.0 gives
         * "-600.00". String.format uses the default locale, so the separator may be a comma.
         */
        fun formatPrice(value: Double?): String {
            return if (value == null) {
                "-"
            } else {
                if (value == 0.0) {
                    "-"
                } else if (value < 50) {
                    String.format("%.2f", value)
                } else if (value < 500) {
                    String.format("%.1f", value)
                } else {
                    String.format("%.0f", value)
                }
            }
        }

        /**
         * Unlike formatPrice, zero prints as "0.00" rather than "-".
         */
        fun formatPriceChange(value: Double?): String {
            return if (value == null) {
                "-"
            } else {
                String.format("%.2f", value)
            }
        }

        fun formatPriceRateChange(value: Double?): String {
            return if (value == null) {
                "-"
            } else {
                String.format("%.2f", value)
            }
        }

        /**
         * Returns 0 when the prices are equal or either is NaN, since both comparisons are then
         * false.
         */
        fun getUpDownImageResource(price: Double, refPrice: Double): Int {
            return when {
                price > refPrice -> R.drawable.icon_stockup
                price < refPrice -> R.drawable.icon_stockdown
                else -> 0
            }
        }

        fun getUpDownImageResource(quoteRate: Double): Int {
            return when {
                quoteRate > 0 -> R.drawable.icon_stockup
                quoteRate < 0 -> R.drawable.icon_stockdown
                else -> 0
            }
        }

        /**
         * A rise maps to GENERAL_RED and a fall to GENERAL_GREEN; zero or NaN gives white.
         */
        fun getUpDownColor(quoteRate: Double): Int {
            return when {
                quoteRate > 0 -> ColorCollection.GENERAL_RED
                quoteRate < 0 -> ColorCollection.GENERAL_GREEN
                else -> Color.WHITE
            }
        }

        fun setUpDownColor(textView: TextView, showValue: Double, standardPrice: Double) {
            when {
                // Zero is tested first, so a showValue of 0.0 stays white even when standardPrice
                // is negative and 0.0 would otherwise count as a rise.
                showValue == 0.0 -> textView.setTextColor(Color.WHITE)
                showValue > standardPrice -> {
                    textView.setTextColor(ColorCollection.GENERAL_RED)
                }
                showValue < standardPrice -> {
                    textView.setTextColor(ColorCollection.GENERAL_GREEN)
                }
                else -> {
                    textView.setTextColor(Color.WHITE)
                }
            }
        }

        fun getPriceColor(priceChange: Double): Int {
            return when {
                // NaN fails both tests and falls to GENERAL_GREEN, unlike getUpDownColor, which
                // gives white for NaN.
                priceChange == 0.0 -> Color.WHITE
                priceChange > 0 -> ColorCollection.GENERAL_RED
                else -> ColorCollection.GENERAL_GREEN
            }
        }

        fun setPriceColor(
            textView: TextView,
            price: Double,
            refPrice: Double,
            limitUp: Double,
            limitDown: Double
        ) {
            when {
                // Zero and unchanged prices pass Double.MAX_VALUE with isUp true, so price >=
                // limit fails for any finite price and they take the plain white branch.
                price == 0.0 -> setTextColorAndBackground(
                    textView, true, price, Double.MAX_VALUE, Color.WHITE, Color.TRANSPARENT
                )
                // A falling price uses isUp false, so a price at or below limitDown (for example
                // 9.0 against 9.0) gets the LIMIT_DOWN_GREEN highlight.
                price < refPrice -> setTextColorAndBackground(
                    textView, false, price, limitDown, ColorCollection.GENERAL_GREEN,
                    ColorCollection.LIMIT_DOWN_GREEN
                )
                price > refPrice -> setTextColorAndBackground(
                    textView, true, price, limitUp, ColorCollection.GENERAL_RED,
                    ColorCollection.LIMIT_UP_RED
                )
                else -> setTextColorAndBackground(
                    textView, true, price, Double.MAX_VALUE, Color.WHITE, Color.TRANSPARENT
                )
            }
        }

        private fun setTextColorAndBackground(
            textView: TextView,
            isUp: Boolean,
            price: Double,
            limitValue: Double,
            textColor: Int,
            backgroundColor: Int
        ) {
            if (checkIsOverLimitValue(isUp, price, limitValue)) {
                // At the limit, the text is padded with a space on each side, and both colours are
                // spans over the whole string, so the background also fills behind the padding.
                SpannableString(" ${formatPrice(price)} ").apply {
                    setSpan(ForegroundColorSpan(Color.WHITE), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(BackgroundColorSpan(backgroundColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.run(textView::setText)
            } else {
                SpannableString("${formatPrice(price)}").apply {
                    textView.text = this
                }
                // In this branch the colour comes from the view rather than from spans, and the
                // view background is set to ColorCollection.transparentColor.
                textView.setTextColor(textColor)
                textView.setBackgroundColor(ColorCollection.transparentColor)
            }
        }

        // True once the price has reached the limit-up (isUp) or limit-down value.
        private fun checkIsOverLimitValue(isUp: Boolean, price: Double, limitValue: Double): Boolean {
            return if (isUp) price >= limitValue else price <= limitValue
        }

        // Fewer decimal places are shown as the integer part grows.
        fun formatAtLeastFour(value: Float): String {
            // abs puts negatives on the same scale. For 0, log10 gives negative infinity, whose
            // toInt() is Int.MIN_VALUE, so zero prints "0.00%".
            val log10Nature = floor(
                log10(
                    abs(value)
                )
            ).toInt()
            // Values below 100 get two decimals and values from 100 up to 1000 get one, so 123.0
            // gives "123.0%". From 1000 there are none, so 5000.0 gives "5000%". %% emits a
            // literal percent sign.
            val pattern = if (log10Nature >= 3) {
                "%.0f%%"
            } else if (log10Nature > 0) {
                "%.${3 - log10Nature}f%%"
            } else {
                "%.2f%%"
            }
            return String.format(pattern, value)
        }
    }

}
