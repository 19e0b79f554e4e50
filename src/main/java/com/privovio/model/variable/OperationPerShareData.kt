/*
 * One quarter's operation per share, where time is year*100+season, so 202204 gives 2022/Q4.
 */
package com.privovio.model.variable

class OperationPerShareData(val time: Int,
                         val operationPerShare: Float):DataTableData() {
    fun getSeasonText(): String {
        val season = time % 100
        val year = time / 100
        // Seasons outside 1 to 4 show as Q1.
        return when(season){
            1 -> "$year/Q1"
            2 -> "$year/Q2"
            3 -> "$year/Q3"
            4 -> "$year/Q4"
            else -> "$year/Q1"
        }
    }
}
