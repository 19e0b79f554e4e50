/*
 * Holds one period's three profit-rate values; seasonText splits time into a year and a
 * last-two-digit quarter, so 202303 gives 2023/Q3, while any quarter outside 2 to 4, such as 00 or
 * 05, yields Q1.
 */
package com.privovio.daniel.model.variable

/**
 * 毛利率、營業利益率、稅後淨利率
 */
class ProfitRateData(val time: Int, val grossProfitMargin: Float, val businessProfit: Float, val afterTaxNetProfit: Float) : DataTableData() {

    val seasonText: String get() {
        var result = ""
        //抓季度
        val quarter = time % 100
        //抓年
        val year = time / 100
        when (quarter) {
            2 -> result = year.toString() + "/Q2"
            3 -> result = year.toString() + "/Q3"
            4 -> result = year.toString() + "/Q4"
            else -> result = year.toString() + "/Q1" //預設就是Q1
        }
        return result
    }

}
