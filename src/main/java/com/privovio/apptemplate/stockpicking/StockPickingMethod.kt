package com.privovio.apptemplate.stockpicking

import androidx.fragment.app.Fragment

interface StockPickingMethod {

    /** The position of tab */
    val position: Int
    /** The title of tab */
    val title: String

    /**
     * Tab width; longer titles use larger values, such as 100 or 140.
     */
    val width: Int

    fun createFragment(stockId: String, isLocked: Boolean): Fragment
}
