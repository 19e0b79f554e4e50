/*
 * Reads a product key and three integer flags, one each for the 20, 60 and 120 MA, from Gson. Each
 * flag is exposed as a Boolean through one shared converter.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

data class MaResponse(
    /**
     * 商品代號
     */
    @SerializedName("標的")
    override var commKey: String? = null,
    /**
     * 股價與20MA糾結
     */
    @SerializedName("股價與20MA糾結")
    private var _twentyMaMix: Int? = null,
    /**
     * 股價與60MA糾結
     */
    @SerializedName("股價與60MA糾結")
    private var _sixtyMaMix: Int? = null,

    /**
     * 股價與120MA糾結
     */
    @SerializedName("股價與120MA糾結")
    private var _hundredTwentyMaMix: Int? = null
) : ResponseDataBase() {

    val twentyMaMix: Boolean
        get() = responseIntToBoolean(_twentyMaMix)

    val sixtyMaMix: Boolean
        get() = responseIntToBoolean(_sixtyMaMix)

    val hundredTwentyMaMix: Boolean
        get() = responseIntToBoolean(_hundredTwentyMaMix)

    /**
     * Only an exact 1 gives true; null, 0 and any other number, such as 2, give false.
     */
    private fun responseIntToBoolean(value: Int?) : Boolean {
        return value?.let { it == TRUE } ?: false
    }

    companion object {
        private const val TRUE = 1
    }

}
