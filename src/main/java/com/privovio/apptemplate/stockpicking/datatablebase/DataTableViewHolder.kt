package com.privovio.apptemplate.stockpicking.datatablebase

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.model.variable.DataTableData

/**
 * Instances come from initViewHolder, using the layout given by getDataTableViewHolderResId.
 */
abstract class DataTableViewHolder(view: View):RecyclerView.ViewHolder(view) {

    /**
     * [DataTableAdapter] 會每次呼叫 onBind 的時候，同步呼叫 [onBind] ，將取得的 [DataTableData] 去綁定 item 內的 view
     */
    abstract fun onBind(data: DataTableData)

}
