/*
 * Turns a list of BaseDataModel items into rows whose layout and view holder are decided by one
 * display field fixed at construction, not by the row. ListAdapter uses StockListDiffUtil to work
 * out which rows changed when a new list arrives. onCreateViewHolder maps the display field to a
 * layout and holder. Both bind paths hand the row's item to the holder's own onBind.
 * getItemViewType gives every row in one adapter the same type, which the touch listener reads to
 * decide which rows can be locked.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.moduleview.doublerecyclerview.StockListDiffUtil
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.BaseViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.BusinessViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.ChipsViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.GroupViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.MaViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.PriceAndVolumeViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.RankViewHolder
import com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder.TechViewHolder

/**
 * The display field and page type never change after construction, so showing a different field
 * means building a new adapter.
 */
class DoubleRecyclerViewContentAdapter<T: BaseDataModel>(
    private val displayFieldEnum: DisplayFieldEnum,
    private val inPageType : DoubleRecyclerView.InPageType) : ListAdapter<T, BaseViewHolder<T>>(StockListDiffUtil()) {

    /**
     * The viewType argument is ignored; since every row shares one type, the layout depends only
     * on displayFieldEnum.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(displayFieldEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL,
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_price, parent, false)
                PriceAndVolumeViewHolder(itemView, displayFieldEnum)
            }
            DisplayFieldEnum.RANK_BEAR,
            DisplayFieldEnum.RANK_BULL -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_rank, parent, false)
                // Only the custom group page passes the item count and page type.
                when (inPageType) {
                    // itemCount is the list size at the moment this holder is created, passed as a
                    // plain Int, so the holder does not see later size changes.
                    DoubleRecyclerView.InPageType.CUSTOM_GROUP ->
                        RankViewHolder(itemView, displayFieldEnum, itemCount, inPageType)
                    else -> RankViewHolder(itemView, displayFieldEnum)
                }
            }
            DisplayFieldEnum.MA_MIX -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_ma, parent, false)
                MaViewHolder(itemView)
            }
            DisplayFieldEnum.BUSINESS -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_business, parent, false)
                BusinessViewHolder(itemView)
            }
            DisplayFieldEnum.GROUP_BULL,
            DisplayFieldEnum.GROUP_BEAR -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_group, parent, false)
                GroupViewHolder(itemView, displayFieldEnum)
            }
            DisplayFieldEnum.TECH -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_tech, parent, false)
                // Tech, like rank and chips, gets the count and page type only on the custom group
                // page; other pages use the shorter constructor.
                when (inPageType) {
                    DoubleRecyclerView.InPageType.CUSTOM_GROUP ->
                        TechViewHolder(itemView, itemCount, inPageType)
                    else -> TechViewHolder(itemView)
                }
            }
            DisplayFieldEnum.CHIPS -> {
                val itemView = layoutInflater.inflate(R.layout.recycler_view_chips, parent, false)
                when (inPageType) {
                    DoubleRecyclerView.InPageType.CUSTOM_GROUP ->
                        ChipsViewHolder(itemView, itemCount, inPageType)
                    else -> ChipsViewHolder(itemView)
                }
            }
            else -> {
                // Any display field not listed above falls back to the business layout and holder.
                val itemView = layoutInflater.inflate(R.layout.recycler_view_business, parent, false)
                BusinessViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // getItem reads from the list last committed by ListAdapter, so position must be inside
        // that list.
        val item = getItem(position)
        holder.onBind(position, item)
    }

    /**
     * Payloads are dropped, so a partial-change notification rebinds the whole row through the
     * two-argument overload.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        onBindViewHolder(holder, position)
    }

    /**
     * Returns 1 for RANK_BEAR, RANK_BULL, TECH and CHIPS and 0 otherwise; the touch listener
     * treats type 1 rows from position 3 onward as locked for free users on the custom group page.
     */
    override fun getItemViewType(position: Int): Int =
        when (displayFieldEnum) {
            DisplayFieldEnum.RANK_BEAR,
            DisplayFieldEnum.RANK_BULL,
            DisplayFieldEnum.TECH,
            DisplayFieldEnum.CHIPS -> 1
            else -> 0
        }
}
