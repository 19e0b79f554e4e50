/*
 * Binds one row of a rank table from a StockData item: a group name and five rank figures, taken
 * from the bull or bear rank response that the constructor's DisplayFieldEnum selects. After the
 * text, onBind decides whether the row is locked. From the fourth row on, for a user whose
 * UserService instance is not pro, on a CUSTOM_GROUP page, lockView covers the row. showLockIcon
 * then uses itemCount to place the lock icon and its text on two adjacent locked rows.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.service.UserService

/**
 * With the defaults, inPageType is UNDEFINED, so the lock check never passes.
 */
class RankViewHolder<T : BaseDataModel>(itemView: View,
                                        private val displayFieldEnum: DisplayFieldEnum,
                                        private val itemCount: Int? = null,
                                        private val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.UNDEFINED) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    override fun getBackgroundLayout(): View = backgroundLayout
    private val textViewGroupName: TextView = itemView.findViewById(R.id.group_name_textView)
    private val textViewRankInGroup: TextView = itemView.findViewById(R.id.rank_in_group_textView)
    private val textViewLegalPersonChipRank: TextView = itemView.findViewById(R.id.legal_person_chip_rank_textView)
    private val textViewGroupRank: TextView = itemView.findViewById(R.id.group_rank_textView)
    private val textViewGroupPowerRate: TextView = itemView.findViewById(R.id.group_power_rate_textView)
    private val textViewValueRankInGroup: TextView = itemView.findViewById(R.id.value_rank_in_group_textView)
    private val lockView: ConstraintLayout = itemView.findViewById(R.id.lock_view_layout)
    private val lockImageView: ImageView = itemView.findViewById(R.id.lock_imageView)
    private val lockTextView: TextView = itemView.findViewById(R.id.lock_textView)

    override fun onBind(position: Int, stockData: T) {
        if (stockData !is StockData) return
        // The background is set before the enum check, so it still changes when the enum is
        // unhandled.
        setBackgroundColorBaseOnPosition(position)
        val rankResponse = when (displayFieldEnum) {
            DisplayFieldEnum.RANK_BULL -> stockData.rankBullResponse
            DisplayFieldEnum.RANK_BEAR -> stockData.rankBearResponse
            else -> return
        }
        // A null response or group name gives an empty string. The number fields pass null on to
        // formatNumberToText.
        textViewGroupName.text = rankResponse?.groupName ?: ""
        textViewRankInGroup.text = formatNumberToText(rankResponse?.rankInGroup)
        textViewLegalPersonChipRank.text = formatNumberToText(rankResponse?.legalPersonChipRank)
        textViewGroupRank.text = formatNumberToText(rankResponse?.groupRank)
        textViewGroupPowerRate.text = formatNumberToText(rankResponse?.groupPowerRate)
        textViewValueRankInGroup.text = formatNumberToText(rankResponse?.valueRankInGroup)

        // Rows 0 to 2 are never locked. The pro flag is read on each bind, so a change shows on
        // the next rebind.
        if (position >= 3 &&
                !UserService.getInstance().isPro &&
                inPageType == DoubleRecyclerView.InPageType.CUSTOM_GROUP) {
            Log.d("RankViewHolder", "$position islock")
            lockView.visibility = View.VISIBLE
            // Without itemCount, the overlay shows but the icon and text keep the visibility that
            // an earlier bind of this recycled view set.
            val totalCount = itemCount ?: return
            showLockIcon(position, totalCount)
        } else {
            lockView.visibility = View.GONE
            Log.d("RankViewHolder", "$position no lock")
        }
    }

    // Shows the lock icon and its text on two consecutive locked rows
    private fun showLockIcon(position: Int, totalCount: Int) {
        // For short lists the icon sits mid-way through rows 3 to totalCount-1. For example,
        // totalCount 10 gives (10-3)/2+3 = 6, so the icon is on row 6 and the text on row 7. With
        // totalCount 4 the start is row 3, and text row 4 does not exist.
        if (totalCount < 12) {
            val startPosition = (totalCount - 3) / 2 + 3
            // Both branches set each view explicitly, so a recycled row never keeps an icon from
            // another position.
            if (position == startPosition) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }
            if (position == startPosition + 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        } else {
            // Long lists repeat every 12 rows from row 6: the icon is on rows 6, 18 and 30, and
            // the text on rows 7, 19 and 31. For rows 3 to 5 the Kotlin remainder is negative (-3
            // to -1), so neither shows.
            val x = (position - 6) % 12
            if (x == 0) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }
            if (x == 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        }
    }
}
