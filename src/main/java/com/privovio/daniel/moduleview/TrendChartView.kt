package com.privovio.daniel.moduleview

import com.github.mikephil.charting.charts.CombinedChart

/**
 * Overwrites any earlier axisMaximum. For example, lastX 100 gives 271 and lastX 300 gives 300.
 */
private fun checkAxisMaxium(lastX: Float, combinedChart: CombinedChart) {

    // the X axis reaches at least 271, further if lastX lies beyond it
    if (lastX > 271f) {
        combinedChart.xAxis.axisMaximum = lastX
    } else {
        combinedChart.xAxis.axisMaximum = 271f
    }
}
