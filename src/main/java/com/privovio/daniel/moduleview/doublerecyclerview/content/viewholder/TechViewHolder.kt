/*
 * Binds one row of a technical-signal table from a StockData item's tech response. Three image
 * views show a yes or no icon for three integer flags, and a text view shows the year-line text,
 * coloured for two fixed values. The row lock follows the same rule as the rank rows: from the
 * fourth row, for a non-pro user on a CUSTOM_GROUP page, lockView is shown and showLockIcon places
 * the icon and text according to itemCount.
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
import com.privovio.daniel.moduleview.doublerecyclerview.DoubleRecyclerView
import com.privovio.daniel.service.UserService

/**
 * There is no DisplayFieldEnum here; every StockData item is bound from techResponse alone.
 */
class TechViewHolder<T : BaseDataModel>(itemView: View,
                                        private val itemCount: Int? = null,
                                        private val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.UNDEFINED) : BaseViewHolder<T>(itemView) {

    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    private val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)
    override fun getBackgroundLayout(): View = backgroundLayout
    private val reverseRedKImageView: ImageView = itemView.findViewById(R.id.reverse_red_k_image_view)
    private val reverseGreenKImageView: ImageView = itemView.findViewById(R.id.reverse_green_k_image_view)
    private val bigSupportImageView: ImageView = itemView.findViewById(R.id.big_support_image_view)
    private val yearLineUpDownTextView: TextView = itemView.findViewById(R.id.year_line_up_down_textView)
    private val lockView: ConstraintLayout = itemView.findViewById(R.id.lock_view_layout)
    private val lockImageView: ImageView = itemView.findViewById(R.id.lock_imageView)
    private val lockTextView: TextView = itemView.findViewById(R.id.lock_textView)

    override fun onBind(position: Int, stockData: T) {
        if (stockData !is StockData) return
        setBackgroundColorBaseOnPosition(position)
        // A null techResponse passes null for each flag, so all three images show the no icon and
        // the text is cleared.
        val techResponse = stockData.techResponse
        setCheckImageView(techResponse?.reverseRedK, reverseRedKImageView)
        setCheckImageView(techResponse?.reverseGreenK, reverseGreenKImageView)
        setCheckImageView(techResponse?.bigSupport, bigSupportImageView)
        val yearLineText = techResponse?.yearLineText
        yearLineUpDownTextView.text = yearLineText
        // Only two fixed strings change the colour, to the limit-up red or limit-down green
        // resource. Any other text keeps the colour from an earlier bind.
        when (yearLineText) {
            "\u4e4b\u4e0a" -> yearLineUpDownTextView.setTextColor(yearLineUpDownTextView.resources.getColor(R.color.JJA_LimitUpRed))
            "\u4e4b\u4e0b" -> yearLineUpDownTextView.setTextColor(yearLineUpDownTextView.resources.getColor(R.color.JJA_LimitDownGreen))
        }
        if (position >= 3 &&
                !UserService.getInstance().isPro &&
                inPageType == DoubleRecyclerView.InPageType.CUSTOM_GROUP) {
            Log.d("TechViewHolder", "$position islock")
            lockView.visibility = View.VISIBLE
            // If itemCount is null, the overlay shows but the icon and text keep their earlier
            // visibility.
            val totalCount = itemCount ?: return
            showLockIcon(position, totalCount)
        } else {
            lockView.visibility = View.GONE
            Log.d("TechViewHolder", "$position no lock")
        }
    }

    // Shows the lock icon and its text on two consecutive locked rows
    private fun showLockIcon(position: Int, totalCount: Int) {
        // With fewer than 12 rows, totalCount 8 gives (8-3)/2+3 = 5, so the icon is on row 5 and
        // the text on row 6.
        if (totalCount < 12) {
            val startPosition = (totalCount - 3) / 2 + 3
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
            // From 12 rows up, the icon is on rows 6, 18 and 30 and the text one row below. Rows 3
            // to 5 give a negative remainder and show neither.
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

    /**
     * Null and 0 map to the no icon and 1 maps to the yes icon. Any other value leaves the image
     * from an earlier bind.
     */
    private fun setCheckImageView(number: Int?, imageView: ImageView) {
        if (number == null || number == 0) {
            imageView.setImageResource(R.drawable.icon_nodeta)
        } else if (number == 1) {
            imageView.setImageResource(R.drawable.icon_yesdeta)
        }
    }
}
