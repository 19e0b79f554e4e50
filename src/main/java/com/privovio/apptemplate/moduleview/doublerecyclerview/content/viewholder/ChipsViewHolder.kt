/*
 * Renders one row of ratio and five-day figures from StockData.chipsResponse. Rows from index 3
 * onward are covered with a lock layer when the cached auth is free and the holder was built for
 * InPageType.CUSTOM_GROUP. Ratios are formatted without a colour change, while five-day figures
 * are also coloured by sign. showLockIcon needs the itemCount given at construction to decide
 * which locked row carries the icon and which the text. Each bind sets the visibility of lockView
 * explicitly because the holder is reused across positions, and a row locked earlier would
 * otherwise stay covered.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.apptemplate.R
import com.privovio.apptemplate.moduleview.doublerecyclerview.DoubleRecyclerView.InPageType
import com.privovio.model.BaseDataModel
import com.privovio.model.StockData
import com.privovio.module.AuthManager

class ChipsViewHolder<T : BaseDataModel>(
    itemView: View,
    private val itemCount: Int? = null,
    private val inPageType: InPageType = InPageType.UNDEFINED
) : BaseViewHolder<T>(itemView) {
    override val mFlashView = itemView.findViewById<ConstraintLayout>(R.id.flash_view)
    override val backgroundLayout = itemView.findViewById<View>(R.id.holder_constraintLayout)
    private val foreignRatioTextView = itemView.findViewById<TextView>(R.id.foreign_ratio_textView)
    private val investTrustRatioTextView = itemView.findViewById<TextView>(R.id.invest_trust_ratio_textView)
    private val corporationRatioTextView = itemView.findViewById<TextView>(R.id.corporation_ratio_textView)
    private val fiveDaysForeignTextView = itemView.findViewById<TextView>(R.id.five_days_foreign_textView)
    private val fiveDaysInvestTrustTextView = itemView.findViewById<TextView>(R.id.five_days_invest_trust_textView)
    private val fiveDaysCorporationTextView = itemView.findViewById<TextView>(R.id.five_days_corporation_textView)
    private val lockView: ConstraintLayout = itemView.findViewById(R.id.lock_view_layout)
    private val lockImageView: ImageView = itemView.findViewById(R.id.lock_imageView)
    private val lockTextView: TextView = itemView.findViewById(R.id.lock_textView)

    override fun onBind(position: Int, stockData: T) {
        if (stockData is StockData) {
            setBackgroundColorBaseOnPosition(position)
            val chipsData = stockData.chipsResponse
            setRatioTextView(chipsData?.foreignRatio, foreignRatioTextView)
            setRatioTextView(chipsData?.investmentTrustRatio, investTrustRatioTextView)
            setRatioTextView(chipsData?.corporationRatio, corporationRatioTextView)
            setFiveDaysTextView(chipsData?.fiveDaysForeign, fiveDaysForeignTextView)
            setFiveDaysTextView(
                chipsData?.fiveDaysInvestmentTrust,
                fiveDaysInvestTrustTextView
            )
            setFiveDaysTextView(chipsData?.fiveDaysCorporation, fiveDaysCorporationTextView)

            // Rows 0 to 2 never take the lock branch, whatever the auth state or page type.
            if (position >= 3 &&
                AuthManager.authFromCache.isFree() &&
                inPageType == InPageType.CUSTOM_GROUP
            ) {
                Log.d(TAG, "$position islock")
                lockView.visibility = View.VISIBLE
                // Without an itemCount the lock layer is shown, but the icon and text keep
                // whatever visibility an earlier bind gave them.
                itemCount ?: return
                showLockIcon(position, itemCount)
            } else {
                lockView.visibility = View.GONE
                Log.d(TAG, "$position no lock")
            }
        }
    }

    /**
     * 決定鎖定區塊中哪一筆顯示鎖頭圖示, 哪一筆顯示鎖定文字
     */
    private fun showLockIcon(position: Int, totalCount: Int) {
        // Example: a totalCount of 10 gives centerIndex (10 - 3) / 2 + 3 = 6 with integer
        // division, so row 6 shows the icon and row 7 the text.
        if (totalCount < 12) {
            // 圖示放在鎖定區塊的中間, 文字放在其下一筆
            val centerIndex = (totalCount - 3) / 2 + 3
            if (position == centerIndex) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }
            if (position == centerIndex + 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        } else {
            // 從 position 6 起每 12 筆一組, 組內第一筆顯示圖示, 第二筆顯示文字
            val lockRange = 12
            // Kotlin's % keeps the sign of the dividend, so rows 3 to 5 give negative values and
            // show neither. Rows 6 and 18 give 0 (icon), and rows 7 and 19 give 1 (text).
            val mainImageIndex = (position - 6) % lockRange
            if (mainImageIndex == 0) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }

            if (mainImageIndex == 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Only the text is set here; the colour stays whatever the layout or an earlier bind left.
     */
    private fun setRatioTextView(number: Float?, textView: TextView) {
        if (number == null) {
            textView.text = "-"
        } else {
            textView.text = formatNumberToText(number)
        }
    }

    private fun setFiveDaysTextView(number: Float?, textView: TextView) {
        if (number == null) {
            textView.text = "-"
        } else {
            textView.text = formatNumberToText(number)
        }
        // Colour is derived even for null, which yields white alongside the "-" text.
        val color = getTextColorByIsBiggerThanZero(number)
        textView.setTextColor(color)
    }

    companion object {
        private const val TAG = "ChipsViewHolder"
    }
}
