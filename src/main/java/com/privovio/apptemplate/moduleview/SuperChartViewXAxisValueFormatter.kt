/*
 * Turns x values into hourly labels, showing a label only inside fixed value bands and an empty
 * string elsewhere.
 */
package com.privovio.apptemplate.moduleview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

private class SuperChartViewXAxisValueFormatter : ValueFormatter(){//x軸時間label
    override fun getFormattedValue(value: Float, axis: AxisBase?): String? {
        // The band limits are excluded; for example, 75 gives "10:00", while 45, 60 and 90 give
        // "".
        return if (value < 30){
            "09:00"
        }else if ((value < 90) && (value > 60)){
            "10:00"
        }else if ((value < 150) && (value > 120)) {
            "11:00"
        }else if ((value < 210) && (value > 180)) {
            "12:00"
        }else if ((value < 270) && (value > 240)) {
            "13:00"
        }else{
            ""
        }
    }
}
