/*
 * Labels volumes: above 1e8 as the whole ratio to 1e8 plus the suffix character, above 1e6 as that
 * ratio with three decimals (5e6 gives "0.050"), and anything else as the plain integer.
 */
package com.privovio.daniel.moduleview

import com.github.mikephil.charting.formatter.ValueFormatter

internal class TrendBarChartViewYaxiaVauleFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when {
            value > 1e8f -> {
                String.format("%.0f",value / 1e8f) + "\u5104"
            }
            value > 1e6f -> {
                String.format("%.3f",value / 1e8f) + "\u5104"
            }
            else -> {
                String.format("%.0f",value)
            }
        }
    }
}
