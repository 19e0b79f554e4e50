/*
 * Maps one real-time quote from Gson JSON keys onto the base price-and-volume fields, including
 * the limit-down price but not the limit-up price, and applies later UpdatePriceBear data in
 * place.
 */
package com.privovio.daniel.model.response

import com.privovio.daniel.model.response.update.UpdatePriceBear
import com.google.gson.annotations.SerializedName

/**
 * 即時Response返回的價格與量
 */
data class PriceAndVolumeBearResponse(
    /**
     * 商品代號
     */
    @SerializedName("標的")
    override var commKey: String? = null,
    /**
     * 即時成交價
     */
    @SerializedName("即時成交價")
    override var price: Float? = null,
    /**
     * 漲跌幅
     */
    @SerializedName("漲跌幅")
    override var rate: Float? = null,
    /**
     * 總量
     */
    @SerializedName("總量")
    override var volume: Int? = null,
    /**
     * 跌停價
     */
    @SerializedName("跌停價")
    override var limitDownPrice: Float? = null,
    /**
     * 周轉率
     */
    @SerializedName("周轉率")
    override var turnOverRate: Float? = null,
    /**
     * 反轉綠K (Reverse K)
     */
    @SerializedName("反轉綠K")
    override var reverseK: Int?
) : PriceAndVolumeBase() {

    /**
     * Replaces price, rate, volume, turnover and reverseK outright, so nulls in updateData clear
     * them and make isReverseK false; commKey and limitDownPrice keep the values first read.
     */
    fun update(updateData: UpdatePriceBear) {
        price = updateData.price
        rate = updateData.rate
        volume = updateData.volume
        turnOverRate = updateData.turnOverRate
        reverseK = updateData.reverseK
    }
}
