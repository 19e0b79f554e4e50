/*
 * Tells a list differ that rows with equal keys are the same item, and that rows whose items are
 * equal need no rebind.
 */
package com.privovio.daniel.moduleview.doublerecyclerview

import androidx.recyclerview.widget.DiffUtil
import com.privovio.daniel.model.BaseDataModel

internal class StockListDiffUtil<T: BaseDataModel> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * The payload is non-null, so a changed row reaches onBindViewHolder as a payload update; the
     * value 0 itself is not read here.
     */
    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return 0
    }
}
