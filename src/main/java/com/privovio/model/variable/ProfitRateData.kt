/*
 * One quarter's gross, business and after-tax net profit margins, where time is year*100+season,
 * so 202401 gives 2024/Q1.
 */
package com.privovio.model.variable

class ProfitRateData(val time: Int,
                  val grossProfitMargin: Float,
                  val businessProfit: Float,
                  val afterTaxNetProfit: Float):DataTableData() {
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
