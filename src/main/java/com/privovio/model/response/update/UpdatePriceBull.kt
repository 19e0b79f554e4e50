/*
 * Gson-mapped price snapshot for one item that inherits the key string from UpdateBase. It matches
 * UpdatePriceBear field for field, and Gson fills the backing fields directly, bypassing the
 * trivial setters. Absent keys leave null.
 */
package com.privovio.model.response.update

import com.google.gson.annotations.SerializedName

class UpdatePriceBull : UpdateBase() {

    @SerializedName("即時成交價")
    var price: Float? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("漲跌幅")
    var rate: Float? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * This reads a different JSON key than the reverseK of UpdatePriceBear.
     */
    @SerializedName("反轉紅K")
    var reverseK: Int? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("周轉率")
    var turnOverRate: Float? = null
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("總量")
    var volume: Int? = null
        get() = field
        set(value) {
            field = value
        }

}
