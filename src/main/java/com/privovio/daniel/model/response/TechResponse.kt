/*
 * Gson-mapped technical indicators for one commKey, which overrides the base property so it is
 * read from its own JSON key. yearLineText turns the yearLine code into display text, and two
 * separate methods refresh fields from an UpdateTech.
 */
package com.privovio.daniel.model.response

import com.privovio.daniel.model.response.update.UpdateTech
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
) : ResponseDataBase() {
    companion object {
        const val BELOW_TEXT = "之下"
        const val FLAT_TEXT = "-"
        const val ABOVE_TEXT = "之上"

        private const val CHECK_FALSE = 0
        private const val CHECK_TRUE = 1
    }

    /**
     * Maps 1 to ABOVE_TEXT, -1 to BELOW_TEXT and 0 to FLAT_TEXT; null or any other code falls back
     * to the error text.
     */
    val yearLineText
        get() = when (yearLine) {
            CHECK_TRUE -> ABOVE_TEXT
            -CHECK_TRUE -> BELOW_TEXT
            CHECK_FALSE -> FLAT_TEXT
            else -> "資料錯誤"
        }

    /**
     * Replaces three fields with whatever updateData holds, but leaves bigSupport and commKey
     * alone; bigSupport changes only through updateBigSupport.
     */
    fun update(updateData: UpdateTech) {
        reverseRedK = updateData.reverseRedK
        reverseGreenK = updateData.reverseGreenK
        yearLine = updateData.yearLine
    }

    fun updateBigSupport(updateData: UpdateTech) {
        bigSupport = updateData.bigSupport
    }
}
