/*
 * Gson fills these nullable body properties from a JSON price update, so any key missing from the
 * JSON leaves its property null.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

class UpdatePriceBear : UpdateBase() {

    @SerializedName("即時成交價")
    var price: Float? = null

    @SerializedName("總量")
    var volume: Int? = null

    @SerializedName("漲跌幅")
    var rate: Float? = null

    @SerializedName("反轉綠K")
    var reverseK: Int? = null

    @SerializedName("周轉率")
    var turnOverRate: Float? = null

}
