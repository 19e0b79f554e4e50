/*
 * Gson fills this bear-side snapshot from a JSON record keyed in Chinese, mapping the reverse
 * green K flag to reverseK; limitUpPrice is not mapped and keeps the base default of
 * Float.MAX_VALUE.
 */
package com.privovio.model.response

import com.privovio.model.response.update.UpdatePriceBear
import com.google.gson.annotations.SerializedName

data class PriceAndVolumeBearResponse(
    @SerializedName("標的")
    override var commKey: String? = null,

    @SerializedName("即時成交價")
    override var price: Float? = null,

    @SerializedName("漲跌幅")
    override var rate: Float? = null,

    @SerializedName("總量")
    override var volume: Int? = null,

    @SerializedName("跌停價")
    override var limitDownPrice: Float? = null,

    @SerializedName("周轉率")
    override var turnOverRate: Float? = null,

    @SerializedName("反轉綠K")
    override var reverseK: Int?

) : PriceAndVolumeBase() {
    /**
     * Copies five live fields from the update; commKey and limitDownPrice keep their parsed
     * values.
     */
    fun update(updateData: UpdatePriceBear) {
        price = updateData.price
        rate = updateData.rate
        volume = updateData.volume
        turnOverRate = updateData.turnOverRate
        reverseK = updateData.reverseK
    }
}
