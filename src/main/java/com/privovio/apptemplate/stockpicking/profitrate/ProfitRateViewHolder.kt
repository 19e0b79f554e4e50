/*
 * Fills one row of the profit-rate data table. The four text views are looked up once when the
 * holder is created, and onBind writes a season label plus three values, each formatted through
 * its own string resource template.
 */
package com.privovio.apptemplate.stockpicking.profitrate

import android.view.View
import android.widget.TextView

import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.ProfitRateData

class ProfitRateViewHolder(val view: View) : DataTableViewHolder(view) {

    private val timeTextView: TextView = view.findViewById(R.id.time_textView)

    private val grossProfitMarginTextView: TextView = view.findViewById(R.id.gross_profit_margin_textView)

    private val businessProfitTextView: TextView = view.findViewById(R.id.business_profit_textView)

    private val afterTaxNetProfitTextView: TextView = view.findViewById(R.id.after_tax_netProfit_textView)

    override fun onBind(data: DataTableData) {
        // Any other DataTableData subtype returns before anything is written, so a recycled row
        // keeps the text it showed before.
        if (data !is ProfitRateData) return
        timeTextView.text = data.seasonText

        // The template resource decides how the number is shown; the same pattern applies to the
        // two values below.
        grossProfitMarginTextView.text =
                itemView.resources.getString(R.string.profit_dataTable_gross_profit_margin_template, data.grossProfitMargin)

        businessProfitTextView.text =
                itemView.resources.getString(R.string.profit_dataTable_business_profit_template, data.businessProfit)

        afterTaxNetProfitTextView.text =
                itemView.resources.getString(R.string.profit_dataTable_after_tax_netProfit_template, data.afterTaxNetProfit)
    }

}
