/*
 * Binds one stock row of technical indicators in the content list: three flag icons and a
 * year-line label from the row's techResponse, plus a lock overlay for rows past the first three.
 * onBind ignores anything that is not StockData, sets the background by position, then fills each
 * indicator. For free accounts on a custom-group page it shows the overlay and lets showLockIcon
 * choose which locked rows carry the lock icon and which carry the text.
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
import com.privovio.model.StockData
import com.privovio.module.AuthManager

/**
 * itemCount is the list size used to place the lock icon; inPageType decides whether locking
 * applies at all.
 */
class TechViewHolder<T : BaseDataModel>
constructor(
    itemView: View,
    private val itemCount: Int? = null,
    private val inPageType: DoubleRecyclerView.InPageType = DoubleRecyclerView.InPageType.UNDEFINED
) : BaseViewHolder<T>(itemView) {
    override val mFlashView: ConstraintLayout = itemView.findViewById(R.id.flash_view)
    override val backgroundLayout: View = itemView.findViewById(R.id.holder_constraintLayout)

    private val reverseRedKImageView: ImageView =
        itemView.findViewById(R.id.reverse_red_k_image_view)
    private val reverseGreenKImageView: ImageView =
        itemView.findViewById(R.id.reverse_green_k_image_view)
    private val bigSupportImageView: ImageView = itemView.findViewById(R.id.big_support_image_view)
    private val yearLineUpDownTextView: TextView =
        itemView.findViewById(R.id.year_line_up_down_textView)

    private val lockView = itemView.findViewById<ConstraintLayout>(R.id.lock_view_layout)
    private val lockImageView = itemView.findViewById<ImageView>(R.id.lock_imageView)
    private val lockTextView = itemView.findViewById<TextView>(R.id.lock_textView)


    override fun onBind(position: Int, stockData: T) {
        if (stockData !is StockData) return
        setBackgroundColorBaseOnPosition(position)

        val techResponse = stockData.techResponse
        setCheckImageView(techResponse?.reverseRedK, reverseRedKImageView)
        setCheckImageView(techResponse?.reverseGreenK, reverseGreenKImageView)
        setCheckImageView(techResponse?.bigSupport, bigSupportImageView)
        yearLineUpDownTextView.text = techResponse?.yearLineText
        // Only the two literal labels recolour the text; any other value, including null, keeps
        // the colour left by the previous bind of this recycled view.
        when (techResponse?.yearLineText) {
            "之上" -> {
                val color = yearLineUpDownTextView.resources.getColor(R.color.JJA_LimitUpRed)
                yearLineUpDownTextView.setTextColor(color)
            }
            "之下" -> {
                val color = yearLineUpDownTextView.resources.getColor(R.color.JJA_LimitDownGreen)
                yearLineUpDownTextView.setTextColor(color)
            }
        }

        // Rows 0 to 2 stay open; from row 3 on, a free account on a CUSTOM_GROUP page sees the
        // overlay.
        if (position >= 3 && AuthManager.getAuthFromCache().isFree && inPageType == DoubleRecyclerView.InPageType.CUSTOM_GROUP) {
            Log.d("TechViewHolder", "$position islock")
            lockView.visibility = View.VISIBLE

            // Without a count the overlay is shown but the icon and text visibilities are left as
            // they were.
            if (itemCount == null) return
            showLockIcon(position, itemCount)
        } else {
            lockView.visibility = View.GONE
            Log.d("TechViewHolder", "$position no lock")
        }
    }

    private fun showLockIcon(position: Int, totalCount: Int) {

        // For fewer than 12 rows the icon sits midway through the locked rows: totalCount 9 gives
        // midIndex 3 + 6 / 2 = 6, so row 6 shows the icon and row 7 the text.
        if (totalCount < 12) {
            val midIndex = 3 + (totalCount - 3) / 2

            if (position == midIndex) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }

            if (position == midIndex + 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        } else {
            // Longer lists repeat every 12 rows from row 6: rows 6, 18, 30 get the icon and 7, 19,
            // 31 the text, while rows 3 to 5 give negative remainders (-3 to -1) and show neither.
            val index = (position - 6) % 12
            if (index == 0) {
                lockImageView.visibility = View.VISIBLE
            } else {
                lockImageView.visibility = View.INVISIBLE
            }

            if (index == 1) {
                lockTextView.visibility = View.VISIBLE
            } else {
                lockTextView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Only 0, null and 1 are handled; any other value keeps the image already on the recycled
     * view.
     */
    private fun setCheckImageView(number: Int?, imageView: ImageView) {
        when (number) {
            0, null -> imageView.setImageResource(R.drawable.icon_nodeta)
            1 -> imageView.setImageResource(R.drawable.icon_yesdeta)
        }

    }

}
