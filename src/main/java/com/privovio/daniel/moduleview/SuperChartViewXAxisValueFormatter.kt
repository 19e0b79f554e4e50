/*
 * Turns an X value into an hour label inside fixed windows: below 30 gives "09:00", then the open
 * intervals (60,90), (120,150), (180,210) and (240,270) give "10:00" to "13:00"; every other
 * value, bounds included, gives an empty label.
 */
package com.privovio.daniel.moduleview

import com.github.mikephil.charting.formatter.ValueFormatter

internal class SuperChartViewXAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when {
            value < 30f -> {
                "09:00"
            }
            value < 90f && value > 60f -> {
                "10:00"
            }
            value < 150f && value > 120f -> {
                "11:00"
            }
            value < 210f && value > 180f -> {
                "12:00"
            }
            value < 270f && value > 240f -> {
                "13:00"
            }
            else -> {
                ""
            }
        }
    }

}
