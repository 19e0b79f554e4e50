/*
 * Binds one row of the left title column. It stripes the background by position, then shows a
 * stock code and name, a lock placeholder, or a group name, depending on the row's data type and
 * the user's cached auth. It extends FlashViewHolder so the item animator can flash
 * title_flash_view when the row changes in place.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.title

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.daniel.R
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.model.GroupData
import com.privovio.daniel.model.StockData
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.itemanimator.FlashViewHolder

class DoubleRecyclerViewTitleViewHolder<T : BaseDataModel>(view: View) :
    FlashViewHolder(view) {

    /**
     * Overlay that FlashItemAnimator fades in and out to highlight an updated row.
     */
    override val mFlashView = view.findViewById<ConstraintLayout>(R.id.title_flash_view)
    private val stockIdTextView: TextView = view.findViewById(R.id.stockId_textView)
    private val stockNameTextView: TextView = view.findViewById(R.id.stockName_textView)
    private val backgroundLayout: ConstraintLayout = view.findViewById(R.id.rowBackground_Layout)
    private val lockImageView: ImageView = view.findViewById(R.id.lock_imageView)
    private val otcHighLightImageView: ImageView = view.findViewById(R.id.otc_high_light_imageView)
    /**
     * Even positions get the even colour and odd ones the odd colour, so rows 0, 2 and 4 share one
     * shade.
     */
    private fun setBackgroundColorBaseOnPosition(position: Int) =
        if (position % 2 == 0) backgroundLayout.setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_EVEN_BACKGROUND_COLOR)
        else backgroundLayout.setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_ODD_BACKGROUND_COLOR)

    /**
     * 左側欄位資訊資料設定
     *
     * @param position 列表位置
     */
    fun onBind(columnData: T,
               position: Int,
               isNeedLock: Boolean) {
        setBackgroundColorBaseOnPosition(position)
        when (columnData) {
            is StockData -> {
                val auth = AuthManager.getAuthFromCache()
                // For free users with locking on, rows from index 3 onward are hidden behind the
                // lock. Positions 0 to 2 always show their stock.
                if (position >= 3 && auth.isFree && isNeedLock) {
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
     * Both texts are cleared and the OTC icon hidden so a recycled holder does not show the
     * previous stock in a locked row.
     */
    private fun setLockTitle() {
        lockImageView.visibility = View.VISIBLE
        otcHighLightImageView.visibility = View.INVISIBLE
        stockNameTextView.text = ""
        stockIdTextView.text = ""
    }

    private fun setStockTitle(columnData: StockData) {
        val stockCommKey = columnData.commKey
        val stockInfo = StockData.getStockInfo(stockCommKey)
        // A commKey with no stock info still shows its code, with an empty name and no OTC marker.
        val stockName = stockInfo?.name ?: ""
        lockImageView.visibility = View.INVISIBLE
        stockNameTextView.text = stockName
        stockIdTextView.text = stockCommKey
        if (stockInfo?.isOtc() == true) {
            otcHighLightImageView.visibility = View.VISIBLE
        } else {
            otcHighLightImageView.visibility = View.INVISIBLE
        }
    }

    private fun setGroupTitle(columnData: GroupData) {
        val groupName = columnData.groupName
        // Group names may wrap and use a 14 sp size, and the code line is removed so the name
        // fills the row.
        stockNameTextView.setSingleLine(false)
        stockNameTextView.setTextSize(14f)
        stockNameTextView.text = groupName
        stockIdTextView.visibility = View.GONE
        lockImageView.visibility = View.INVISIBLE
    }
}
