/*
 * Shows a list of BaseDataModel rows in one of several row layouts. ListAdapter diffs each
 * submitted list with StockListDiffUtil and serves items by position. Every row in one adapter
 * uses the layout and holder chosen from the displayFieldEnum given at construction. Binding hands
 * the position and item to the holder's onBind. View type 1 marks the tech, rank and chips kinds,
 * which the content touch listener treats as lockable for free users in a custom group.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.apptemplate.R
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.apptemplate.moduleview.doublerecyclerview.StockListDiffUtil
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.BaseViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.BusinessViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.ChipsViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.GroupViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.MaViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.PriceAndVolumeViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.RankViewHolder
import com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder.TechViewHolder
import com.privovio.model.BaseDataModel
import com.privovio.model.DisplayFieldEnum

class DoubleRecyclerViewContentAdapter<T : BaseDataModel>(
    private val displayFieldEnum: DisplayFieldEnum,
    private val inPageType: DoubleRecyclerView.InPageType
) :
    ListAdapter<T, BaseViewHolder<T>>(StockListDiffUtil()) {

    /**
     * The holder is picked from the adapter-wide displayFieldEnum, not from viewType, so every row
     * in one adapter shares one layout and holder class; for example, RANK_BULL always inflates
     * recycler_view_rank.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (displayFieldEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR, DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_price, parent, false)
                PriceAndVolumeViewHolder(
                    itemView,
                    displayFieldEnum
                )
            }
            DisplayFieldEnum.RANK_BEAR, DisplayFieldEnum.RANK_BULL -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_rank, parent, false)
                // Only in a custom group do the rank, tech and chips holders get the item count
                // and page type. itemCount is read once here, so a holder keeps the count from
                // when it was created, even after later lists are submitted.
                when (inPageType) {
                    DoubleRecyclerView.InPageType.CUSTOM_GROUP -> RankViewHolder(
                        itemView,
                        displayFieldEnum,
                        itemCount,
                        inPageType
                    )
                    else -> RankViewHolder(itemView, displayFieldEnum)
                }
            }
            DisplayFieldEnum.MA_MIX -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_ma, parent, false)
                MaViewHolder(itemView)
            }
            DisplayFieldEnum.BUSINESS -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_business, parent, false)
                BusinessViewHolder(itemView)
            }
            DisplayFieldEnum.GROUP_BULL, DisplayFieldEnum.GROUP_BEAR -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_group, parent, false)
                GroupViewHolder(itemView, displayFieldEnum)
            }
            DisplayFieldEnum.TECH -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_tech, parent, false)
                when (inPageType) {
                    DoubleRecyclerView.InPageType.CUSTOM_GROUP -> TechViewHolder(
                        itemView, itemCount, inPageType
                    )
                    else -> TechViewHolder(itemView)
                }
            }
            DisplayFieldEnum.CHIPS -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_chips, parent, false)
                when (inPageType) {
                    DoubleRecyclerView.InPageType.CUSTOM_GROUP -> ChipsViewHolder(
                        itemView, itemCount, inPageType
                    )
                    else -> ChipsViewHolder(itemView)
                }
            }
            else -> {
                val itemView =
                    layoutInflater.inflate(R.layout.recycler_view_business, parent, false)
                BusinessViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // getItem reads from the list most recently applied by the differ, so the holder gets the
        // item now at this index.
        val data = getItem(position)
        holder.onBind(position, data)
    }

    /**
     * Payloads are ignored, so a partial update from the diff still runs a full onBind.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        onBindViewHolder(holder, position)
    }

    /**
     * The view type depends only on displayFieldEnum, so all rows of one adapter share it. It is 1
     * for TECH, both RANK kinds and CHIPS, which is the value the content touch listener checks
     * before locking rows past the third for free users in a custom group, and 0 for every other
     * kind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (displayFieldEnum) {
            DisplayFieldEnum.TECH, DisplayFieldEnum.RANK_BULL, DisplayFieldEnum.RANK_BEAR, DisplayFieldEnum.CHIPS -> 1
            else -> {
                0
            }
        }
    }

}
