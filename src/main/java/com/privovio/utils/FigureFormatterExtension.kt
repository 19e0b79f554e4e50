/*
 * Turns chart entries, K-line data and prices into display text, with hyphen placeholders for
 * missing input. It also compares yyyyMMdd strings by month and day only. The price helpers choose
 * the number of decimal places from the size of the price.
 */
package com.privovio.utils

import com.privovio.apptemplate.indexpicking.recontructure.MyKLineData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.roundToInt

private const val NO_DATA_HYPHEN = "-"

fun String?.formatToHighLightDateText(): String =
    when {
        // Only a string of exactly eight characters is split 4/2/2 and joined with slashes. Null
        // or any other length gives a hyphen.
        this?.length == 8 -> {
            val year = substring(0, 4)
            val month = substring(4, 6)
            val day = substring(6, 8)
            "$year/$month/$day"
        }
        else -> NO_DATA_HYPHEN
    }

fun CandleEntry?.formatToHighLightKText(): String =
    when(this != null) {
        // %.2f follows the default locale, so the decimal separator can vary.
        true -> String.format("開%.2f 高%.2f  低%.2f  收%.2f", this.open, this.high, this.low, this.close)
        else -> "開 - 高 -  低 -  收 - "
    }

fun MyKLineData?.formatToHighLightText(): String =
    when(this != null) {
        true -> String.format("開%.2f 高%.2f  低%.2f  收%.2f", this.openingPrice, this.ceilingPrice, this.lowestPrice, this.closePrice)
        else -> "開 - 高 -  低 -  收 - "
    }

fun Entry?.formatToVolumeText(): String =
    when(this != null) {
        // roundToInt rounds halves up, so a y of 12.5 gives 量13.
        true -> "量" + this.y.roundToInt()
        else -> "量 -"
    }

/** Compares the month and day of a yyyyMMdd string with today's date. */
fun String.isDataStingToday(): Boolean {
    val month = subSequence(4, 6).toString()
    val day = subSequence(6, 8).toString()
    val calendar = Calendar.getInstance()
    // Calendar.MONTH counts from 0, hence the +1. Single digits get a leading zero to match the
    // string, so March becomes 03.
    val monthNow = if ((calendar[Calendar.MONTH] + 1) <= 9) "0" + (calendar[Calendar.MONTH] + 1).toString() else (calendar[Calendar.MONTH] + 1).toString()
    val dayNow = if ((calendar[Calendar.DAY_OF_MONTH]) <= 9) "0" + (calendar[Calendar.DAY_OF_MONTH]).toString() else (calendar[Calendar.DAY_OF_MONTH]).toString()
    return month == monthNow && day == dayNow
}

/**
 * The year is ignored, so the same month and day in different years count as equal. Both strings
 * need at least eight characters.
 */
fun String.isDataStringSame(yyyymmdd: String): Boolean {
    val month = subSequence(4, 6).toString()
    val day = subSequence(6, 8).toString()
    val monthNow = yyyymmdd.subSequence(4, 6).toString()
    val dayNow = yyyymmdd.subSequence(6, 8).toString()
    return month == monthNow && day == dayNow
}

private const val priceFormat = "%.2f"
fun formatPrice(price: Double): String {
    return when {
        // NaN and exactly zero both give a hyphen.
        !price.isNaN() && price != 0.0 -> {
            // Negative prices fail both size tests and use up to two decimals, so -2000.0 gives
            // -2000.
            when {
                (price / 1000) >= 1 -> {
                    // For example, 1234.56 becomes 1235.
                    price.roundToInt().toString()
                }
                (price / 100) >= 1 -> {
                    // HALF_UP keeps one decimal, so 150.25 becomes 150.3.
                    val df = DecimalFormat("0.#")
                    df.roundingMode = RoundingMode.HALF_UP
                    df.format(price).toString()
                }
                else -> {
                    // Trailing zeros are dropped, so 1.50 becomes 1.5 and 0.125 becomes 0.13.
                    val df = DecimalFormat("0.##")
                    df.roundingMode = RoundingMode.HALF_UP
                    df.format(price).toString()
                }
            }
        }
        else -> "-"
    }
}

fun formatPrice(price: Float): String {
    return when {
        !price.isNaN() && price != 0.0f -> {
            // Widening to Double can add float error before rounding.
            formatPrice(price.toDouble())
        }
        else -> "-"
    }
}
