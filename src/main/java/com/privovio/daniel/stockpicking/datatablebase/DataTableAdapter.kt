/*
 * Shows DataTableData rows in a RecyclerView. Each row inflates viewHolderResId, the caller's
 * creator wraps that view in a holder, and binding hands the row's data to the holder's onBind.
 * The list passed to the constructor is used directly, so updateList also changes the caller's
 * list.
 */
package com.privovio.daniel.stockpicking.datatablebase

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.model.variable.DataTableData

class DataTableAdapter(
    private val dataList: MutableList<DataTableData>,
    private val viewHolderResId: Int,
    private val creator: (View) -> DataTableViewHolder
) : RecyclerView.Adapter<DataTableViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataTableViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(viewHolderResId, parent, false)
        return creator(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: DataTableViewHolder, position: Int) {
        holder.onBind(dataList[position])
    }

    /**
     * Every row is redrawn because no diff is computed. showData must not be dataList itself,
     * since clearing first would leave nothing to copy.
     */
    fun updateList(showData: List<DataTableData>){
        dataList.clear()
        dataList.addAll(showData)
        notifyDataSetChanged()
    }

}
