/*
 * Binds one EarningsPerShareData row of the data table to its season text view and its EPS text
 * view.
 */
package com.privovio.apptemplate.stockpicking.earningspershare

import android.view.View
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.EarningsPerShareData

class EarningsPerShareViewHolder(view: View) : DataTableViewHolder(view) {
    private val seasonTextView: TextView =
        view.findViewById(R.id.season_info_value_textView)
    private val earningsPerShareTextView: TextView =
        view.findViewById(R.id.earnings_per_share_value_textView)

    /**
     * Rows of any other DataTableData type are ignored, so the views keep whatever text they held
     * from an earlier bind.
     */
    override fun onBind(data: DataTableData) {
        if (data !is EarningsPerShareData) {
            return
        }
        seasonTextView.text = data.seasonText
        earningsPerShareTextView.text =
            itemView.resources.getString(R.string.earnings_per_share_value_template, data.earningsPerShare)
    }
}
