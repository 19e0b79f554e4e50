/*
 * Gson fills this data class from a JSON record keyed in Chinese; the three moving-average flags
 * arrive as nullable Ints in private fields and are read through Boolean getters.
 */
package com.privovio.model.response

import com.google.gson.annotations.SerializedName

data class MaResponse (

		@SerializedName("標的")
		override var commKey: String? = null,

		@SerializedName("股價與20MA糾結")
		private var _twentyMaMix: Int? = null,

		@SerializedName("股價與60MA糾結")
		private var _sixtyMaMix: Int? = null,

		@SerializedName("股價與120MA糾結")
		private var _hundredTwentyMaMix : Int? = null
) : ResponseDataBase() {
	companion object {
		private const val TRUE = 1
	}

	//20MA 糾結
	val twentyMaMix
			get() = responseIntToBoolean(_twentyMaMix)

	//60MA 糾結
	val sixtyMaMix
			get() = responseIntToBoolean(_sixtyMaMix)

	//120MA 糾結
	val hundredTwentyMaMix
			get() = responseIntToBoolean(_hundredTwentyMaMix)

	/**
	 * Only exactly 1 gives true; null, 0 or 2 all give false.
	 */
	private fun responseIntToBoolean(value: Int?) : Boolean {
		return value != null && value == TRUE
	}
}
