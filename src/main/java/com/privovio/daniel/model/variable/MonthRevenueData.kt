package com.privovio.daniel.model.variable

/**
 * 月營收項目
 */
class MonthRevenueData(val dataTime : Int, val monthRevenue : Long, val yearIncreaseRate : Float) : DataTableData()
