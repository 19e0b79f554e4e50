/*
 * Binds one month-revenue row of the data table: the period, the revenue scaled down by one
 * hundred million and the yearly increase rate, each through a string resource template. Rows of
 * any other DataTableData type are left unbound.
 */
package com.privovio.daniel.stockpicking.monthrevenue

import android.view.View
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.MonthRevenueData
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder

class MonthRevenueViewHolder(val view: View) : DataTableViewHolder(view) {
    private val monthDateTextView: TextView = view.findViewById(R.id.data_month_date_textView)
    private val monthRevenueTextView: TextView = view.findViewById(R.id.month_revenue_textView)

    private val monthRevenueYearIncreaseRate: TextView = view.findViewById(
        R.id.month_revenue_year_increase_rate_textView
    )


    override fun onBind(showData: DataTableData) {
        if (showData !is MonthRevenueData) return
        showData.apply {
            monthDateTextView.text = "$dataTime"
            // A revenue of 1.5e9 reaches the template as 15.0f; dataTime is shown through its
            // string form.
            monthRevenueTextView.text = view.resources.getString(
                R.string.monthRevenue_template,
                (monthRevenue / 100000000f)
            )
            monthRevenueYearIncreaseRate.text = view.resources.getString(
                R.string.monthRevenue_yearIncreaseRate_template,
                yearIncreaseRate
            )
        }
    }
}
