/*
 * Fills one table row with the quarter label and the EPS value formatted through a string
 * resource. Both views are found once per holder and reused on every bind, so each bind only sets
 * their text.
 */
package com.privovio.daniel.stockpicking.earningspershare

import android.view.View
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.EarningsPerShareData
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder

/**
 * EPS個股資料表 view holder
 */
class EarningsPerShareViewHolder(view: View) : DataTableViewHolder(view) {

    private val seasonTextView: TextView = view.findViewById(R.id.season_info_value_textView)
    private val earningsPerShareTextView: TextView = view.findViewById(R.id.earnings_per_share_value_textView)

    override fun onBind(data: DataTableData) {
        // Rows of any other DataTableData type are skipped, leaving the views with whatever text
        // they held before.
        if (data !is EarningsPerShareData) { return }
        seasonTextView.text = data.seasonText
        earningsPerShareTextView.text = itemView.resources.getString(R.string.earnings_per_share_value_template, data.earningsPerShare)
    }
}
