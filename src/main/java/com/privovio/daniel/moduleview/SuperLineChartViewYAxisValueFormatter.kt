/*
 * Compares each label, rounded to two decimals with Locale.US so toFloat can parse it, against
 * refPrice, so refPrice 10.5 blanks 10.499; other labels use one decimal in the default locale.
 */
package com.privovio.daniel.moduleview

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/**
 * Y axis formatter, hides the label equal to refPrice
 */
internal class SuperLineChartViewYAxisValueFormatter(val refPrice: Float) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {

        val compareValueText = String.format(Locale.US, "%.2f", value)
        if (compareValueText.toFloat().compareTo(refPrice) == 0){
            return ""
        }else {
            return String.format("%.1f", value)
        }
    }

}
