/*
 * Renders one row of group strength data, picking the bull or bear group from a GroupData item
 * according to the DisplayFieldEnum fixed at construction. The background is striped for every
 * item before the type check. Any other enum value returns after that without touching the text
 * views. Rank and stock count go through formatNumberToText, while the power rate arrives as text
 * and is parsed first.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.apptemplate.R
import com.privovio.model.BaseDataModel
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.GroupData

class GroupViewHolder<T : BaseDataModel>(itemView: View, private val displayFieldEnum: DisplayFieldEnum) :
    BaseViewHolder<T>(itemView) {
    override val mFlashView = itemView.findViewById<ConstraintLayout>(R.id.flash_view)
    override val backgroundLayout = itemView.findViewById<View>(R.id.holder_constraintLayout)
    private val textViewGroupPowerRank = itemView.findViewById<TextView>(R.id.group_power_rank_textView)
    private val textViewGroupPowerRate = itemView.findViewById<TextView>(R.id.group_power_rate_textView)
    private val textViewGroupStockNum = itemView.findViewById<TextView>(R.id.group_stock_num_textView)

    override fun onBind(position: Int, stockData: T) {
        setBackgroundColorBaseOnPosition(position)
        if (stockData is GroupData) {
            val groupData = when (displayFieldEnum) {
                DisplayFieldEnum.GROUP_BULL -> {
                    stockData.bullGroup
                }
                DisplayFieldEnum.GROUP_BEAR -> {
                    stockData.bearGroup
                }
                else -> return
            }
            textViewGroupPowerRank.text = formatNumberToText(groupData?.groupPowerRank)
            // "12.34" parses to 12.34f and shows "12.3"; null, unparsable text or a zero value all
            // show "-".
            val num = groupData?.groupPowerRate?.toFloatOrNull()
            textViewGroupPowerRate.text = formatNumberRatioToText(num)
            textViewGroupStockNum.text = formatNumberToText(groupData?.groupStockNum)
        }
    }
}
