/*
 * Gson model for one bullish price-and-volume row. @SerializedName maps the JSON's Chinese keys
 * onto properties inherited from PriceAndVolumeBase, and update then overwrites the changing
 * market figures in place from an UpdatePriceBull.
 */
package com.privovio.daniel.model.response

import com.privovio.daniel.model.response.update.UpdatePriceBull
import com.google.gson.annotations.SerializedName

data class PriceAndVolumeBullResponse(
    @SerializedName("標的")
    override var commKey: String? = null,
    @SerializedName("即時成交價")
    override var price: Float? = null,
    @SerializedName("漲跌幅")
    override var rate: Float? = null,
    @SerializedName("總量")
    override var volume: Int? = null,
    @SerializedName("漲停價")
    override var limitUpPrice: Float? = null,
    @SerializedName("周轉率")
    override var turnOverRate: Float? = null,
    @SerializedName("反轉紅K")
    override var reverseK: Int?,
) : PriceAndVolumeBase() {

    /**
     * Copies five fields as they are, nulls included. commKey and limitUpPrice keep their values,
     * so the row's key and limit-up price survive every update.
     */
    fun update(updateData: UpdatePriceBull) {
        this.price = updateData.price
        this.rate = updateData.rate
        this.volume = updateData.volume
        this.turnOverRate = updateData.turnOverRate
        this.reverseK = updateData.reverseK
    }
}
