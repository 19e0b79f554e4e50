/*
 * Binds one row of the frozen title column: an alternating background, then a stock title, a
 * locked placeholder or a group title, chosen by item type and the viewer's account. onBind routes
 * StockData through the lock check, which blanks the row for free accounts past row 2 when
 * isNeedLock is set, and GroupData to a multi-line group name; other types get only the
 * background.
 */
package com.privovio.apptemplate.moduleview.doublerecyclerview.title

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.apptemplate.R
import com.privovio.apptemplate.moduleview.itemanimator.FlashViewHolder
import com.privovio.model.BaseDataModel
import com.privovio.model.GroupData
import com.privovio.model.StockData
import com.privovio.module.AuthManager
import com.privovio.module.ColorCollection

class DoubleRecyclerViewTitleViewHolder<T : BaseDataModel>(view: View) : FlashViewHolder(view) {
    private val stockIdTextView: TextView = view.findViewById(R.id.stockId_textView)
    private val stockNameTextView: TextView = view.findViewById(R.id.stockName_textView)
    private val backgroundLayout: ConstraintLayout = view.findViewById(R.id.rowBackground_Layout)
    private val lockImageView: ImageView = view.findViewById(com.privovio.daniel.R.id.lock_imageView)
    private val otcHighLightImageView: ImageView = view.findViewById(R.id.otc_high_light_imageView)
    override val mFlashView: ConstraintLayout = view.findViewById(R.id.title_flash_view)

    /**
     * Even positions take the even colour and odd ones the odd colour, so rows 4 and 5 differ no
     * matter which recycled view they land in.
     */
    private fun setBackgroundColorBaseOnPosition(position: Int) {
        if (position % 2 == 0) {
            backgroundLayout.setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_EVEN_BACKGROUND_COLOR)
        } else {
            backgroundLayout.setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_ODD_BACKGROUND_COLOR)
        }
    }

    fun onBind(columnData: T, position: Int, isNeedLock: Boolean) {
        setBackgroundColorBaseOnPosition(position)
        when (columnData) {
            is StockData -> {
                // Same rule as the content rows: rows 0 to 2 always show their stock, later rows
                // lock only for free accounts when the adapter asks for it.
                if (position >= 3 && AuthManager.getAuthFromCache().isFree && isNeedLock) {
                    setLockTitle()
                } else {
                    setStockTitle(columnData)
                }
            }
            is GroupData -> {
                setGroupTitle(columnData)
            }
        }
    }

    /**
     * Hides the stock identity behind the lock icon; the OTC mark is hidden too so it does not
     * carry over from a stock bound earlier to this view.
     */
    private fun setLockTitle() {
        lockImageView.visibility = View.VISIBLE
        otcHighLightImageView.visibility = View.INVISIBLE
        stockNameTextView.text = ""
        stockIdTextView.text = ""
    }

    private fun setStockTitle(columnData: StockData) {
        val commKey = columnData.commKey
        val stockInfo = StockData.getStockInfo(commKey)

        // A commKey with no stock info shows an empty name but still shows the key itself.
        val name = (stockInfo?.name ?: "")
        lockImageView.visibility = View.INVISIBLE
        stockNameTextView.text = name
        stockIdTextView.text = commKey

        // isOtc is reached through a nullable stockInfo, so only an explicit true shows the
        // highlight.
        if (stockInfo?.isOtc==true){
            otcHighLightImageView.visibility = View.VISIBLE
        }else{
            otcHighLightImageView.visibility = View.INVISIBLE
        }
    }

    private fun setGroupTitle(columnData: GroupData) {
        val groupName = columnData.groupName

        // Group names may wrap, so single-line mode is turned off and the id line is removed with
        // GONE rather than hidden, so it takes no space.
        stockNameTextView.isSingleLine = false
        stockNameTextView.textSize = 14f
        stockNameTextView.text = groupName
        stockIdTextView.visibility = View.GONE
        lockImageView.visibility = View.INVISIBLE
    }
}
