/*
 * Binds one operation-per-share row of the data table: onBind takes a DataTableData and fills the
 * season and value text views from it, ignoring any other subtype.
 */
package com.privovio.apptemplate.stockpicking.operatingpershare

import android.view.View
import android.widget.TextView
import com.privovio.apptemplate.R
import com.privovio.apptemplate.stockpicking.datatablebase.DataTableViewHolder
import com.privovio.model.variable.DataTableData
import com.privovio.model.variable.OperationPerShareData

class OperationPerShareViewHolder(view: View) : DataTableViewHolder(view) {
    private val seasonTextView: TextView = view.findViewById(R.id.season_info_value_textView)
    private val operationPerShareValueTextView: TextView = view.findViewById(R.id.operation_per_share_value_textView)

    override fun onBind(data: DataTableData) {
        if (data !is OperationPerShareData) {
            return
        }
        seasonTextView.text = data.seasonText
        // The value goes through a string resource template rather than toString, so that resource
        // decides how the number is formatted.
        operationPerShareValueTextView.text = itemView.resources.getString(R.string.operation_per_share_value_template, data.operationPerShare)
    }
}
