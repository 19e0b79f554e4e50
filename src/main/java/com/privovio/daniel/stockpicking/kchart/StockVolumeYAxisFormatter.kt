/*
 * Formats volume-axis labels: values up to 100,000 print as whole numbers, larger ones divide by
 * 1000 with a K suffix.
 */
package com.privovio.daniel.stockpicking.kchart

import com.github.mikephil.charting.formatter.ValueFormatter

class StockVolumeYAxisFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        if(value > 100 * 1000){
            val shareValue = value / 1000
            var devided: Float = shareValue
            var devidedCount: Int = 0

            // Counts integer digits; e.g. 250,000 gives 250, three digits, so one decimal: 250.0K.
            while (devided > 1){
                devided /= 10
                devidedCount++
            }

            return if (devidedCount > 4){
                "%.0f".format(shareValue) + "K"
            }
            else {
                String.format("%." + (4 - devidedCount) + "f", shareValue) + "K"
            }
        }

        return "%.0f".format(value)
    }

}
