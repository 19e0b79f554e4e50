/*
 * Row holding one period's monthly revenue and its yearly increase rate.
 */
package com.privovio.model.variable

class MonthRevenueData(val dataTime: Int,
                    val monthRevenue: Long,
                    val yearIncreaseRate: Float):DataTableData() {
}
