/*
 * Gson maps a JSON price update onto this data class. Because commKey overrides UpdateBase in the
 * primary constructor, equality, hashing and copy cover it along with the six price fields.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdatePriceBull(

    @SerializedName("標的")
    override val commKey: String? = null,

    @SerializedName("即時成交價")
    var price: Float? = null,

    @SerializedName("漲跌幅")
    var rate: Float? = null,

    @SerializedName("總量")
    var volume: Int? = null,

    @SerializedName("漲停價")
    var limitUpPrice: Float? = null,

    @SerializedName("周轉率")
    var turnOverRate: Float? = null,

    @SerializedName("反轉紅K")
    var reverseK: Int? = null
) : UpdateBase() {
}
