/*
 * Gson fills technical indicators for one target from JSON with Chinese keys; the update methods
 * later overwrite fields from an UpdateTech.
 */
package com.privovio.model.response

import com.privovio.model.response.update.UpdateTech
import com.google.gson.annotations.SerializedName

data class TechResponse(
    @SerializedName("標的")
    override var commKey: String? = null,
    @SerializedName("反轉紅K")
    var reverseRedK: Int? = null,
    @SerializedName("反轉綠K")
    var reverseGreenK: Int? = null,
    @SerializedName("大支撐")
    var bigSupport: Int? = null,
    @SerializedName("年線上下")
    var yearLine: Int? = null
): ResponseDataBase() {

    /**
     * Copies three fields, nulls included, so a null in updateData clears the current value;
     * bigSupport is left to updateBigSupport.
     */
    fun update(updateData: UpdateTech) {
        reverseRedK = updateData.reverseRedK
        reverseGreenK = updateData.reverseGreenK
        yearLine = updateData.yearLine
    }

    fun updateBigSupport(updateData: UpdateTech){
        bigSupport = updateData.bigSupport
    }

    val yearLineText: String
        get() = when (yearLine) {
            1 -> ABOVE_TEXT
            -1 -> BELOW_TEXT
            0 -> FLAT_TEXT
            else -> "資料錯誤"
        }

    companion object {
        private const val CHECK_FALSE = 0
        private const val CHECK_TRUE = 1
        const val ABOVE_TEXT = "之上"
        const val BELOW_TEXT = "之下"
        const val FLAT_TEXT = "-"
    }
}
