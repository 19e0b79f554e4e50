/*
 * Binds one data-table row, filling a season label and a per-share value from an
 * OperationPerShareData item. The per-share value is formatted through a string resource template.
 */
package com.privovio.daniel.stockpicking.operatingpershare

import android.view.View
import android.widget.TextView
import com.privovio.daniel.R
import com.privovio.daniel.model.variable.DataTableData
import com.privovio.daniel.model.variable.OperationPerShareData
import com.privovio.daniel.stockpicking.datatablebase.DataTableViewHolder

class OperationPerShareViewHolder(view: View): DataTableViewHolder(view) {

    private val seasonTextView: TextView = view.findViewById(R.id.season_info_value_textView)
    private val operationPerShareValueTextView: TextView = view.findViewById(R.id.operation_per_share_value_textView)

    /**
     * 將資料與view綁定
     * @param data 資料對應物件
     */
    override fun onBind(data: DataTableData){
        // Other DataTableData subtypes return early, so the row keeps whatever text it already
        // showed.
        if(data !is OperationPerShareData)
            return

        seasonTextView.text = data.seasonText
        operationPerShareValueTextView.text = itemView.resources.getString(R.string.operation_per_share_value_template, data.operationPerShare)
    }

}
