package com.privovio.apptemplate.moduleview.doublerecyclerview.content.viewholder

import android.graphics.Color
import android.view.View
import com.privovio.apptemplate.moduleview.itemanimator.FlashViewHolder
import com.privovio.model.BaseDataModel
import com.privovio.module.ColorCollection

/**
 * Subclasses bind one row and must supply backgroundLayout, the view that the row striping
 * colours.
 */
abstract class BaseViewHolder<T : BaseDataModel>(itemView: View) :
    FlashViewHolder(itemView) {
    abstract fun onBind(position: Int, stockData: T)
    abstract val backgroundLayout: View

    /**
     * 根據item index做行與行之間背景顏色的差別, 有助於閱讀取完整行文字方向
     * @param position: Int 該row index
     */
    protected fun setBackgroundColorBaseOnPosition(position: Int) {
        // Even rows (0, 2, 4…) get the even colour. Striping follows the bound position, not the
        // data.
        if (position % 2 == 0) {
            backgroundLayout.setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_EVEN_BACKGROUND_COLOR)
        } else {
            backgroundLayout.setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_ODD_BACKGROUND_COLOR)
        }
    }

    /**
     * 將數字做字串轉換
     * @param number Int or float(after 2 point) or double(after 2 point)
     * @return String
     */
    protected fun formatNumberToText(number: Number?): String {
        // Null gives "-". Float and Double round to two decimals, e.g. 3.456 becomes "3.46". Int
        // and other Number types print unchanged.
        return number?.let {
            when (it) {
                is Int -> it.toString()
                is Float, is Double -> String.format("%.2f", it)
                else -> it.toString()
            }
        } ?: "-"
    }

    /**
     * 將比率數字做字串轉換, Float 或 Double 的 0 顯示為 "-"
     * @param number Int or float(after 1 point) or double(after 1 point)
     * @return String
     */
    protected fun formatNumberRatioToText(number: Number?): String {
        return number?.let {
            when (it) {
                is Int -> it.toString()
                is Float, is Double -> {
                    if (it.toDouble() == 0.0) {
                        "-"
                    }else{
                        // One decimal here, e.g. 12.34 becomes "12.3".
                        String.format("%.1f", it)
                    }
                }
                else -> it.toString()
            }
        } ?: "-"
    }

    /**
     * 若數字: 大於0, 則用紅色顯示
     *        小於0, 則用綠色顯示
     *        其他(含null), 則用白色顯示
     * @param number Float
     * @return Int
     */
    protected fun getTextColorByIsBiggerThanZero(number: Float?): Int {
        // Only the sign picks red or green, so -0.001 is green. Exactly zero, NaN and null all
        // stay white.
        return number?.let {
            when {
                it > 0 -> {
                    ColorCollection.GENERAL_RED
                }
                it < 0 -> {
                    ColorCollection.GENERAL_GREEN
                }
                else -> {
                    Color.WHITE
                }
            }
        } ?: Color.WHITE
    }
}
