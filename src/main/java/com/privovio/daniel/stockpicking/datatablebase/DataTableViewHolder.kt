/*
 * Base RecyclerView holder for data table rows; subclasses draw one DataTableData item in onBind.
 */
package com.privovio.daniel.stockpicking.datatablebase

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.daniel.model.variable.DataTableData

abstract class DataTableViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun onBind(data: DataTableData)
}
