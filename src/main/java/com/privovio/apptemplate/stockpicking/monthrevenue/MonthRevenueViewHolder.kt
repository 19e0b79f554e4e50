/*
 * Binds one month-revenue table row: the date, the revenue in hundred-millions and the year
 * increase rate, with the last two written through string templates.
 */
package com.privovio.apptemplate.stockpicking.monthrevenue

import android.view.View
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.MonthRevenueData

class MonthRevenueViewHolder(val view: View) : DataTableViewHolder(view) {
    private val monthDateTextView = view.findViewById<TextView>(R.id.data_month_date_textView)
    private val monthRevenueTextView = view.findViewById<TextView>(R.id.month_revenue_textView)
    private val monthRevenueYearIncreaseRate =
        view.findViewById<TextView>(R.id.month_revenue_year_increase_rate_textView)

    /**
     * Data of any other DataTableData type returns early, so the views keep whatever text they
     * already show.
     */
    override fun onBind(showData: DataTableData) {
        if (showData !is MonthRevenueData) {
            return
        }

        monthDateTextView.text = showData.dataTime.toString()
        // monthRevenue is divided by 100000000f, so the template receives hundred-millions; for
        // example, 2500000000 becomes 25.0.
        monthRevenueTextView.text =
            view.resources.getString(R.string.monthRevenue_template, showData.monthRevenue / 100000000f)
        monthRevenueYearIncreaseRate.text =
            view.resources.getString(
                R.string.monthRevenue_yearIncreaseRate_template,
                showData.yearIncreaseRate
            )
    }
}
