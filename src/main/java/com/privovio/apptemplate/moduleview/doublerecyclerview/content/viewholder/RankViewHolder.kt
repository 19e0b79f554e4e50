/*
 * Binds one strength-ranking row from the bull or bear rank response of a StockData, selected by
 * displayFieldEnum, and may cover the row with a lock layer. onBind colours the background and
 * writes the group name and five numeric ranks through formatNumberToText. It then decides on the
 * lock: rows from position 3 onward are covered when the cached auth is free and the page type is
 * CUSTOM_GROUP. When itemCount is known, showLockIcon places one icon and one caption inside the
 * covered rows. The pair appears once across the locked block or repeats every twelve rows.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.apptemplate.R
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.model.BaseDataModel
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.StockData
import com.privovio.module.AuthManager

/**
 *  強弱排行 Header
 *  對應的組合可視化Data:RankBase
 */
class RankViewHolder<T : BaseDataModel>(
    itemView: View,
    private val displayFieldEnum: DisplayFieldEnum,
    private val itemCount: Int? = null,
    private val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.UNDEFINED
) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout
    override val backgroundLayout: View

    private val textViewGroupName: TextView
    private val textViewRankInGroup: TextView
    private val textViewLegalPersonChipRank: TextView
    private val textViewGroupRank: TextView
    private val textViewGroupPowerRate: TextView
    private val textViewValueRankInGroup: TextView
    private val lockView: ConstraintLayout
    private val lockImageView : ImageView
    private val lockTextView : TextView

    init {
        mFlashView = itemView.findViewById(R.id.flash_view)
        backgroundLayout = itemView.findViewById(R.id.holder_constraintLayout)
        textViewGroupName = itemView.findViewById(R.id.group_name_textView)
        textViewRankInGroup = itemView.findViewById(R.id.rank_in_group_textView)
        textViewLegalPersonChipRank = itemView.findViewById(R.id.legal_person_chip_rank_textView)
        textViewGroupRank = itemView.findViewById(R.id.group_rank_textView)
        textViewGroupPowerRate = itemView.findViewById(R.id.group_power_rate_textView)
        textViewValueRankInGroup = itemView.findViewById(R.id.value_rank_in_group_textView)
        lockView = itemView.findViewById(R.id.lock_view_layout)
        lockImageView = itemView.findViewById(R.id.lock_imageView)
        lockTextView = itemView.findViewById(R.id.lock_textView)
    }

    override fun onBind(position: Int, stockData: T) {
        when (stockData) {
            is StockData -> {
                setBackgroundColorBaseOnPosition(position)
                // The background is already set before this return, so an unsupported enum still
                // recolours the row but leaves all texts unchanged.
                val response = when (displayFieldEnum) {
                    DisplayFieldEnum.RANK_BULL -> stockData.rankBullResponse
                    DisplayFieldEnum.RANK_BEAR -> stockData.rankBearResponse
                    else -> return
                }
                textViewGroupName.text = response?.groupName ?: ""

                textViewRankInGroup.text = formatNumberToText(response?.rankInGroup)
                textViewLegalPersonChipRank.text = formatNumberToText(response?.legalPersonChipRank)
                textViewGroupRank.text = formatNumberToText(response?.groupRank)
                textViewGroupPowerRate.text = formatNumberToText(response?.groupPowerRate)
                textViewValueRankInGroup.text = formatNumberToText(response?.valueRankInGroup)

                // Both branches set lockView visibility, so a rebound StockData row does not keep
                // an overlay from an earlier position. Rows 0 to 2 always stay open.
                if (position >= 3 && AuthManager.getAuthFromCache().isFree()
                    && inPageType == DoubleRecyclerView.InPageType.CUSTOM_GROUP
                ) {
                    Log.d("RankViewHolder", "$position islock")
                    lockView.visibility = View.VISIBLE
                    // Without itemCount the overlay is shown, but icon and caption visibility keep
                    // whatever state they had before.
                    itemCount?.let { totalCount ->
                        showLockIcon(position, totalCount)
                    }
                }else{
                    lockView.visibility = View.GONE
                    Log.d("RankViewHolder", "$position no lock")
                }
            }
            else -> {}
        }
    }

    private fun showLockIcon(position: Int, totalCount: Int) {
        // With fewer than 12 rows, the icon goes on the middle locked row and the caption on the
        // row after it. For example, totalCount 9 gives mod (9-3)/2+3 = 6, so the icon is at 6 and
        // the caption at 7.
        if (totalCount < 12) {
            val mod = (totalCount - 3) / 2 + 3
            if (position == mod) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }

            if (position == mod + 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        } else {
            // With 12 or more rows the pair repeats: icons at 6, 18, 30 and captions at 7, 19, 31.
            // Positions 3 to 5 give a negative remainder in Kotlin (position 3 gives -3), which
            // matches neither 0 nor 1, so they show neither.
            val mod = (position - 6) % 12

            if (mod == 0) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }

            if (mod == 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE

            }
        }
    }


}
