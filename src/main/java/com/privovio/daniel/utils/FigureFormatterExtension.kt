/*
 * Turns chart and quote values into display text for a highlighted candle: a yyyymmdd date becomes
 * slashed text, prices become a 開/高/低/收 line, and a bar entry becomes a 量 volume label. Null or
 * malformed input gives a hyphen placeholder. Two helpers compare only the month and day of
 * yyyymmdd strings. formatPrice chooses its decimal places from the size of the price, while the
 * OHLC lines use the fixed priceFormat.
 */
package com.privovio.daniel.utils

import com.privovio.daniel.indexpicking.recontructure.MyKLineData
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.roundToInt

private const val NO_DATA_HYPHEN = "-"

/**
 * Only the length is checked, not the digits, so any 8-character string is split 4/2/2; null or
 * any other length gives the hyphen.
 */
fun String?.formatToHighLightDateText(): String {
    if (this == null) {
        return NO_DATA_HYPHEN
    } else {
        if (this.length == 8) {
            val year = this.substring(0, 4)
            val month = this.substring(4, 6)
            val day = this.substring(6, 8)
            return "$year/$month/$day"
        }
        else {
            return NO_DATA_HYPHEN
        }
    }
}

/**
 * Null gives a hyphen in every slot; otherwise each price uses priceFormat, so an open of 12.5
 * shows as 開12.50.
 */
fun CandleEntry?.formatToHighLightKText(): String {
    if (this == null) {
        return "開 ${"-"} 高 ${"-"}  低 ${"-"}  收 ${"-"} "
    } else {
        return "開${String.format(
            priceFormat, this.open
        )} 高${String.format(
            priceFormat, this.high
        )}  低${String.format(
            priceFormat, this.low
        )}  收${String.format(
            priceFormat, this.close
        )}"
    }
}

fun MyKLineData?.formatToHighLightText(): String {
    if (this == null) {
        return "開 ${"-"} 高 ${"-"}  低 ${"-"}  收 ${"-"} "
    } else {
        return "開${String.format(
            priceFormat, this.openingPrice
        )} 高${String.format(
            priceFormat, this.ceilingPrice
        )}  低${String.format(
            priceFormat, this.lowestPrice
        )}  收${String.format(
            priceFormat, this.closePrice
        )}"
    }
}

/**
 * The entry's y value is the volume; roundToInt sends halves upward, so 1234.5 shows as 量1235.
 */
fun Entry?.formatToVolumeText(): String {
    return if (this == null) {
        "量 ${"-"}"
    } else {
        "量${this.y.roundToInt()}"
    }
}

/**
 * Needs at least 8 characters, or subSequence throws; only characters 4 to 8 are compared with
 * today's month and day, so the year plays no part.
 */
fun String.isDataStingToday(): Boolean {
    // yyyymmdd
    val monthStingInput = this.subSequence(4, 6).toString()
    val dayStingInput = this.subSequence(6, 8).toString()
    val currentCalendar = Calendar.getInstance()

    // Calendar.MONTH counts from zero, hence the +1; both parts are zero-padded to match the
    // input, so March becomes 03.
    val monthString = if (currentCalendar.get(Calendar.MONTH) + 1 <= 9) {
        "0" + (currentCalendar.get(Calendar.MONTH) + 1)
    } else {
        (currentCalendar.get(Calendar.MONTH) + 1).toString()
    }
    val dayString = if (currentCalendar.get(Calendar.DATE) <= 9) {
        "0" + currentCalendar.get(Calendar.DATE)
    } else {
        currentCalendar.get(Calendar.DATE).toString()
    }

    return (monthStingInput == monthString && dayStingInput == dayString)
}

fun String.isDataStringSame(yyyymmdd: String): Boolean {
    // yyyymmdd
    val monthStingInput = this.subSequence(4, 6).toString()
    val dayStingInput = this.subSequence(6, 8).toString()

    val monthString = yyyymmdd.subSequence(4, 6).toString()
    val dayString = yyyymmdd.subSequence(6, 8).toString()

    return (monthStingInput == monthString && dayStingInput == dayString)
}

/*
 * 價格格式化（四捨五入）
 * 0 或 NaN => "-"
 * 大於等於 1000 => 整數
 * 大於等於 100 => 最多 1 位小數
 * 其餘 => 最多 2 位小數
 * 範例：
 * 1234.56 => 1235
 * 123.45 => 123.5
 * 12.345 => 12.35
 */
fun formatPrice(price: Double): String {
    return if (price == 0.0 || price.isNaN()) {
        "-"
    } else {
        // Dividing by 1000 and comparing with 1 is the same as price >= 1000; negative prices
        // never pass either test and fall to the two-decimal branch.
        if (price / 1000 >= 1) {
            // 小數位為 0
            price.roundToInt().toString()
        } else if (price / 100 >= 1) {
            // 小數位為 1
            val df = DecimalFormat("0.#")
            // DecimalFormat rounds HALF_EVEN by default; HALF_UP makes 150.25 show as 150.3
            // instead of 150.2.
            df.roundingMode = RoundingMode.HALF_UP
            df.format(price)
        } else {
            // 小數位為 2
            val df = DecimalFormat("0.##")
            df.roundingMode = RoundingMode.HALF_UP
            df.format(price)
        }
    }
}

/*
 * 價格格式化，規則同 formatPrice(Double)
 */
fun formatPrice(price: Float): String {
    return if (price == 0.0f || price.isNaN()) {
        "-"
    } else {
        formatPrice(price.toDouble())

    }
}

/**
 * Two decimal places, with String.format's default locale choosing the decimal separator.
 */
private const val priceFormat = "%.2f"
