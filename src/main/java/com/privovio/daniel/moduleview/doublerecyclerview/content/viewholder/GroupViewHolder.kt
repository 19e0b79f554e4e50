/*
 * Shows either the bull or the bear group of a GroupData, chosen once by displayFieldEnum at
 * construction. Rank and stock count are formatted plainly. The power rate arrives as a string and
 * is parsed to Float, then shown with one decimal.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.GroupData

class GroupViewHolder<T: BaseDataModel>(
    itemView: View
, private val displayFieldEnum: DisplayFieldEnum
): BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    private val textViewGroupPowerRank: TextView = itemView.findViewById(R.id.group_power_rank_textView)
    private val textViewGroupPowerRate: TextView = itemView.findViewById(R.id.group_power_rate_textView)
    private val textViewGroupStockNum: TextView = itemView.findViewById(R.id.group_stock_num_textView)

    override fun getBackgroundLayout(): View {
        return backgroundLayout
    }

    override fun onBind(position: Int, stockData: T) {
        // Striping runs before the type check, so even a non-GroupData row gets its background.
        setBackgroundColorBaseOnPosition(position)
        if (stockData !is GroupData) return
        val group = when(displayFieldEnum) {
            DisplayFieldEnum.GROUP_BULL -> {
                stockData.bullGroup
            }
            DisplayFieldEnum.GROUP_BEAR -> {
                stockData.bearGroup
            }
            else -> return
        }
        textViewGroupPowerRank.text = formatNumberToText(group?.groupPowerRank)
        // toFloatOrNull turns null or unparsable text into null, which shows "-". "0" shows "-"
        // and "12.34" shows "12.3".
        val powerRate = group?.groupPowerRate?.toFloatOrNull()
        textViewGroupPowerRate.text = formatNumberRatioToText(powerRate)
        textViewGroupStockNum.text = formatNumberToText(group?.groupStockNum)
    }
}
