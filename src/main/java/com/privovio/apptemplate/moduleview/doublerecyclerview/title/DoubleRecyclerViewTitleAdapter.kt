/*
 * Feeds the frozen title column of the double list: a ListAdapter that diffs items with
 * StockListDiffUtil, inflates item_bear_bull rows and hands each item with its position and
 * isNeedLock to the title view holder, which decides whether to lock it.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.title

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.privovio.apptemplate.R
import com.privovio.apptemplate.moduleview.doublerecyclerview.StockListDiffUtil
import com.privovio.model.BaseDataModel

/**
 * isNeedLock defaults to true, so a caller must pass false to keep free accounts from seeing
 * locked titles past row 2.
 */
class DoubleRecyclerViewTitleAdapter<T : BaseDataModel>(private val isNeedLock: Boolean = true) :
    ListAdapter<T, DoubleRecyclerViewTitleViewHolder<T>>(StockListDiffUtil<T>()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DoubleRecyclerViewTitleViewHolder<T> {
        val layoutInflater = parent.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(
            R.layout.item_bear_bull, parent, false
        )
        return DoubleRecyclerViewTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: DoubleRecyclerViewTitleViewHolder<T>, position: Int) {
        val bindData = getItem(position)
        holder.onBind(bindData, position, isNeedLock)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        holder: DoubleRecyclerViewTitleViewHolder<T>,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        onBindViewHolder(holder, position)

    }
}
