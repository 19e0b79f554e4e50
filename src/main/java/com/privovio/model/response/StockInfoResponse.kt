/*
 * Gson maps a stock's code, name and listing field from Chinese JSON keys; isOtc is true only when
 * that field equals "2", so null gives false.
 */
package com.privovio.model.response

import com.google.gson.annotations.SerializedName

data class StockInfoResponse(

    @SerializedName("股票代號")
    val commKey: String? = null,

    @SerializedName("股票名稱")
    val name: String? = null,

    @SerializedName("上市上櫃")
    private val _tscOrOtc: String? = null
) {
    companion object {
        private const val OTC_TAG = "2"
        private const val TSC_TAG = "1"
    }

    val isOtc: Boolean
        get() = _tscOrOtc == OTC_TAG
}
