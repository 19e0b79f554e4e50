/*
 * Feeds rows of a BaseDataModel subtype into title holders, each inflated from the item_bear_bull
 * layout. StockListDiffUtil decides which rows changed when a new list is submitted, and every
 * bind goes through the holder's full onBind with the adapter's lock flag.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.title

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.moduleview.doublerecyclerview.StockListDiffUtil

class DoubleRecyclerViewTitleAdapter<T : BaseDataModel>(
    private val isNeedLock: Boolean = true) :
    ListAdapter<T, DoubleRecyclerViewTitleViewHolder<T>>(
        StockListDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int
    ): DoubleRecyclerViewTitleViewHolder<T> {
        val context = parent.context
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_bear_bull, parent, false)
        return DoubleRecyclerViewTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: DoubleRecyclerViewTitleViewHolder<T>,
                                  position: Int
    ) {
        val columnData: T = getItem(position)
        // Passes the adapter position so the holder can pick the row's stripe colour and decide
        // whether the row falls in the locked range.
        holder.onBind(columnData, position, isNeedLock)
    }

    /**
     * Payloads are ignored, so even a partial change redraws text, lock icon and background
     * together.
     */
    override fun onBindViewHolder(holder: DoubleRecyclerViewTitleViewHolder<T>,
                                  position: Int,
                                  payloads: MutableList<Any>
    ) {
        //這邊禁止局部更新
        onBindViewHolder(holder, position)
    }
}
