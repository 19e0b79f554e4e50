/*
 * Gson-mapped stock record with commKey, name and a market tag, which isOtc turns into a boolean.
 */
package com.privovio.daniel.model.response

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
        private const val TSC_TAG = "1"
        private const val OTC_TAG = "2"
    }

    /**
     * Only tag "2" yields true; "1", null or any other value yields false.
     */
    fun isOtc(): Boolean {
        return when (_tscOrOtc) {
            TSC_TAG -> false
            OTC_TAG -> true
            else -> false
        }
    }
}
