/*
 * Shared base for price-and-volume responses, with nullable open fields that subclasses override
 * under their own JSON keys, plus a derived reverse-K flag.
 */
package com.privovio.daniel.model.response

/**
 * 價量結構化Model
 */
open class PriceAndVolumeBase : ResponseDataBase() {
    /**
     * 即時成交價
     */
    open var price: Float? = null

    /**
     * 漲跌幅
     */
    open var rate: Float? = null

    /**
     * 總量
     */
    open var volume: Int? = null

    /**
     * 漲停價
     */
    open var limitUpPrice: Float? = Float.MAX_VALUE

    /**
     * 跌停價
     */
    open var limitDownPrice: Float? = Float.MIN_VALUE

    /**
     * 週轉率
     */
    open var turnOverRate: Float? = null

    /**
     * 反轉綠K (Reverse K)
     */
    open var reverseK: Int? = null

    /**
     * True only when reverseK equals 1; null or any other value reads as false.
     */
    val isReverseK: Boolean
        get() = reverseK != null && reverseK == REVERSE_K

    companion object {
        private const val REVERSE_K = 1
    }

}
