/*
 * Binds one row of the profit-rate data table. The time text view gets the season text, and each
 * of the three margin and profit values is placed into its own string resource template before it
 * is shown.
 */
package com.privovio.daniel.stockpicking.profitrate

import android.view.View
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.ProfitRateData
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder

class ProfitRateViewHolder(val view: View) : DataTableViewHolder(view) {

    private val timeTextView: TextView = view.findViewById(R.id.time_textView)
    private val grossProfitMarginTextView: TextView = view.findViewById(R.id.gross_profit_margin_textView)
    private val businessProfitTextView: TextView = view.findViewById(R.id.business_profit_textView)
    private val afterTaxNetProfitTextView: TextView = view.findViewById(R.id.after_tax_netProfit_textView)

    override fun onBind(data: DataTableData) {
        // Data of any other type is ignored, so the views keep whatever text they held before.
        if (data !is ProfitRateData) {
            return
        }
        timeTextView.text = data.seasonText
        // Each value is formatted through Android's string resource formatting, so every
        // template's format specifier must suit the type of the value it receives.
        grossProfitMarginTextView.text = itemView.resources.getString(
                R.string.profit_dataTable_gross_profit_margin_template,
                data.grossProfitMargin
        )
        businessProfitTextView.text = itemView.resources.getString(
                R.string.profit_dataTable_business_profit_template,
                data.businessProfit
        )
        afterTaxNetProfitTextView.text = itemView.resources.getString(
                R.string.profit_dataTable_after_tax_netProfit_template,
                data.afterTaxNetProfit
        )
    }
}
