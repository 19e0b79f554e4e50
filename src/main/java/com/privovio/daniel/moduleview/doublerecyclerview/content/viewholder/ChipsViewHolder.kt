/*
 * Fills a chips row from chipsResponse, then decides whether a lock overlay covers the row. The
 * three ratio cells get plain two-decimal text, and the three five-day cells are also coloured by
 * sign. The overlay shows only from position 3 onward, for users who are not pro, on a
 * CUSTOM_GROUP page. Inside locked rows, showLockIcon uses the total itemCount to choose which
 * single row shows the icon and which shows the text. Both the overlay and its children are reset
 * on every bind, because holders are recycled across positions.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.StockData
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView.InPageType
import com.privovio.daniel.service.UserService

/**
 * With the defaults (null itemCount, UNDEFINED page type), the lock condition never holds, so the
 * overlay is always hidden.
 */
class ChipsViewHolder<T: BaseDataModel>(itemView: View,
                                        private val itemCount: Int? = null,
                                        private val inPageType: InPageType = InPageType.UNDEFINED
): BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    private val foreignRatioTextView: TextView = itemView.findViewById(R.id.foreign_ratio_textView)
    private val investTrustRatioTextView: TextView = itemView.findViewById(R.id.invest_trust_ratio_textView)
    private val corporationRatioTextView: TextView = itemView.findViewById(R.id.corporation_ratio_textView)
    private val fiveDaysForeignTextView: TextView = itemView.findViewById(R.id.five_days_foreign_textView)
    private val fiveDaysInvestTrustTextView: TextView = itemView.findViewById(R.id.five_days_invest_trust_textView)
    private val fiveDaysCorporationTextView: TextView = itemView.findViewById(R.id.five_days_corporation_textView)
    /**
     * lockView is the overlay itself. lockImageView and lockTextView are toggled per row so that
     * only one icon and one label appear across a locked block.
     */
    private val lockView: ConstraintLayout = itemView.findViewById(R.id.lock_view_layout)
    private val lockImageView: ImageView = itemView.findViewById(R.id.lock_imageView)
    private val lockTextView: TextView = itemView.findViewById(R.id.lock_textView)

    override fun getBackgroundLayout(): View {
        return backgroundLayout
    }

    override fun onBind(position: Int, stockData: T) {
        // Non-StockData items return before striping and before any lock update, so a recycled
        // holder keeps its old state.
        if(stockData !is StockData) return
        setBackgroundColorBaseOnPosition(position)

        val chipsResponse = stockData.chipsResponse
        setRatioTextView(chipsResponse?.foreignRatio, foreignRatioTextView)
        setRatioTextView(chipsResponse?.investmentTrustRatio, investTrustRatioTextView)
        setRatioTextView(chipsResponse?.corporationRatio, corporationRatioTextView)
        setFiveDaysTextView(chipsResponse?.fiveDaysForeign, fiveDaysForeignTextView)
        setFiveDaysTextView(chipsResponse?.fiveDaysInvestmentTrust, fiveDaysInvestTrustTextView)
        setFiveDaysTextView(chipsResponse?.fiveDaysCorporation, fiveDaysCorporationTextView)

        // UserService is asked for the pro flag on each bind, so a change takes effect the next
        // time rows are rebound.
        if (position >= 3 && !UserService.getInstance().isPro && inPageType == InPageType.CUSTOM_GROUP) {
            Log.d("ChipsViewHolder", "$position islock")
            lockView.visibility = View.VISIBLE
            // When itemCount is null the overlay is visible but the icon and text keep whatever
            // visibility the previous bind left.
            this.itemCount?.let {
                showLockIcon(position, it)
            } ?: return
        } else {
            lockView.visibility = View.GONE
            Log.d("ChipsViewHolder", "$position no lock")
        }
    }

    /**
     * Positions here are always at least 3, the first locked row.
     */
    private fun showLockIcon(position: Int, totalCount: Int) {
        if (totalCount < 12) {
            // 只lock一次，在lock item 中間
            val lockItemMiddle = 3+(totalCount-3)/2

            if (position == lockItemMiddle) lockImageView.visibility = View.VISIBLE
            else lockImageView.visibility = View.INVISIBLE

            if (position == lockItemMiddle+1) lockTextView.visibility = View.VISIBLE
            else lockTextView.visibility = View.INVISIBLE
        } else {
            // 每12個重複一次，從第6個開始
            val currentIndexOfLockItem = (position-6) % 12

            if (currentIndexOfLockItem == 0) lockImageView.visibility = View.VISIBLE
            else lockImageView.visibility = View.INVISIBLE

            if (currentIndexOfLockItem == 1) lockTextView.visibility = View.VISIBLE
            else lockTextView.visibility = View.INVISIBLE
        }
    }


    /**
     * The text colour is never set here, so these cells keep the colour already on the view.
     */
    private fun setRatioTextView(number: Float?, textView: TextView) {
        textView.apply {
            if (number == null) {
                text = "-"
                // This return leaves setRatioTextView itself, because apply is inline.
                return
            }
            text = formatNumberToText(number)
        }
    }

    private fun setFiveDaysTextView(number: Float?, textView: TextView) {
        textView.apply {
            if (number == null) {
                text = "-"
            } else {
                text = formatNumberToText(number)
            }
            // The colour is applied even for null, which gives white.
            setTextColor(getTextColorByIsBiggerThanZero(number))
        }
    }
}
