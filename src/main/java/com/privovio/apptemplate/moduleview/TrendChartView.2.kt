package com.privovio.apptemplate.moduleview

import com.github.mikephil.charting.charts.CombinedChart

internal fun checkAxisMaxium(lastX: Float, chart: CombinedChart) {
    val maxSize = 271
    // The x axis maximum never drops below 271; a larger lastX becomes the maximum.
    if (lastX > maxSize) {
        chart.xAxis.axisMaximum = lastX
    } else {
        chart.xAxis.axisMaximum = maxSize.toFloat()
    }
}
