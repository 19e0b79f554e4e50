/*
 * Holds price and volume fields that subclasses override with their own JSON keys; unset limits
 * default to Float.MAX_VALUE and Float.MIN_VALUE.
 */
package com.privovio.model.response

open class PriceAndVolumeBase : ResponseDataBase() {
	companion object {
		private const val REVERSE_K = 1
	}

	//即時成交價
	open var price: Float? = null

	//漲跌幅
	open var rate: Float? = null

	//反轉 K
	open var reverseK: Int? = null

	//周轉率
	open var turnOverRate: Float? = null

	//總量
	open var volume: Int? = null

	//漲停價
	open var limitUpPrice: Float? = Float.MAX_VALUE

	//跌停價
	open var limitDownPrice: Float? = Float.MIN_VALUE

	/**
	 * True only when reverseK is 1; null reads as false.
	 */
	val isReverseK: Boolean
		get() = reverseK != null && reverseK == REVERSE_K
}
