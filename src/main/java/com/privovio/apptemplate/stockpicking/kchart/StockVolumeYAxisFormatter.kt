/*
 * Formats volume axis labels: values above 100000 are shown in thousands with a K suffix, and
 * smaller values are shown as whole numbers.
 */
package com.privovio.apptemplate.stockpicking.kchart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class StockVolumeYAxisFormatter :ValueFormatter() {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val volume = if (value > 100000) {
            val volumeValue = value / 1000

            var tempValue: Float = volumeValue
            var count = 0

            // count is the digit count of the thousands value, and the number of decimals is 4 −
            // count. For example, 250000 → 250, count 3, gives "250.0K".
            while (tempValue > 1) {
                tempValue /= 10
                count++
            }

            if (count > 4) {
                String.format("%.0f", volumeValue) + "K"
            } else {
                String.format("%." + (4 - count) + "f", volumeValue) + "K"
            }
        } else {
            String.format("%.0f", value)
        }
        return volume
    }

}
