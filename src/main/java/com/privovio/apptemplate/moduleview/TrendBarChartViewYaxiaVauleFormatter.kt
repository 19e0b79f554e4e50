/*
 * Formats y values either as plain numbers or as multiples of 100000000 marked 億.
 */
package com.privovio.apptemplate.moduleview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

private class TrendBarChartViewYaxiaVauleFormatter : ValueFormatter(){
    override fun getFormattedValue(value: Float, axis: AxisBase?): String? {
        // Exactly 100000000 takes the second branch and shows "1.000億"; 5000000 shows "0.050億".
        return if (value > 100000000){
            "${String.format("%.0f",value / 100000000)}億"
        }else if (value > 1000000){
            "${String.format("%.3f",value / 100000000)}億"
        }else{
            String.format("%.0f",value)
        }
    }
}
