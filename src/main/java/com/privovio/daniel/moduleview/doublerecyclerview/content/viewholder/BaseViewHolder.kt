/*
 * Shared base for the row holders in this table: it stripes each row's background by position,
 * turns nullable numbers into display text, and picks a text colour from a number's sign.
 * Subclasses supply the view to stripe through getBackgroundLayout and fill their own views in
 * onBind. The helpers are protected and hold no state, so subclasses call them from onBind in any
 * order. A null number always becomes "-", so every subclass shows missing data the same way.
 */
package com.privovio.daniel.moduleview.doublerecyclerview.content.viewholder

import android.graphics.Color
import android.view.View
import com.privovio.daniel.model.BaseDataModel
import com.privovio.daniel.module.ColorCollection
import com.privovio.daniel.moduleview.itemanimator.FlashViewHolder

/**
 * T is bounded by BaseDataModel so the adapter can pass any model, and each subclass checks the
 * concrete type itself. Every subclass here overrides mFlashView from FlashViewHolder.
 */
abstract class BaseViewHolder<T: BaseDataModel>(itemView: View) : FlashViewHolder(itemView) {

    /**
     * Row 0 counts as even, so striping starts with the EVEN colour. A negative position gives -1
     * from % 2, which falls to the odd branch.
     */
    protected fun setBackgroundColorBaseOnPosition(position: Int) {
        if (position % 2 == 0) {
            getBackgroundLayout().setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_EVEN_BACKGROUND_COLOR)
        } else {
            getBackgroundLayout().setBackgroundColor(ColorCollection.BEAR_BULL_ITEM_ODD_BACKGROUND_COLOR)
        }
    }

    /**
     * String.format uses the default locale, so the decimal separator follows the device. For
     * example 3.14159f gives "3.14" and 7 gives "7". Long and other Number types print through
     * toString.
     */
    protected fun formatNumberToText(number: Number?): String {
        return number?.let {
            when (it) {
                is Int -> {
                    "$it"
                }
                is Float, is Double -> {
                    "%.2f".format(it)
                }
                else -> {
                    "$it"
                }
            }
        } ?: "-"
    }

    protected fun formatNumberRatioToText(number: Number?): String {
        return number?.let {
            when (it) {
                is Int -> {
                    "$it"
                }
                is Float, is Double -> {
                    // A Float or Double of zero shows "-" instead of "0.0". Other values get one decimal, so
                    // 12.345f gives "12.3".
                    if (it.toDouble() == 0.0) {
                        "-"
                    } else {
                        "%.1f".format(it)
                    }
                }
                else -> {
                    "$it"
                }
            }
        } ?: "-"
    }

    /**
     * Null and zero both give white, and NaN also lands in the last branch because every
     * comparison with it is false. For example 2.5f gives GENERAL_RED and -0.3f gives
     * GENERAL_GREEN.
     */
    protected fun getTextColorByIsBiggerThanZero(number: Float?): Int {
        return if (number == null) {
            Color.WHITE
        } else if (number > 0) {
            ColorCollection.GENERAL_RED
        } else if (number < 0) {
            ColorCollection.GENERAL_GREEN
        } else {
            Color.WHITE
        }
    }

    abstract fun getBackgroundLayout(): View
    abstract fun onBind(position: Int, stockData: T)
}
