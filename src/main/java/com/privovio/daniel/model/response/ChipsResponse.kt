/*
 * Holds one record of holding-ratio percentages that Gson fills from a JSON object whose keys are
 * Chinese labels, with each @SerializedName tying one label to one property.
 */
package com.privovio.daniel.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * field null, and commKey overrides the ResponseDataBase property under its own key.
 */
data class ChipsResponse(
    @SerializedName("標的")
    override var commKey: String? = null,

    //外資持股比率(%)
    @SerializedName("外資持股比率(%)")
    val foreignRatio: Float? = null,

    //投信持股比率(%)
    @SerializedName("投信持股比率(%)")
    val investmentTrustRatio: Float? = null,

    //法人持股比率(%)
    @SerializedName("法人持股比率(%)")
    val corporationRatio: Float? = null,

    //5日外資(%)
    @SerializedName("5日外資(%)")
    val fiveDaysForeign: Float? = null,

    //5日投信(%)
    @SerializedName("5日投信(%)")
    val fiveDaysInvestmentTrust: Float? = null,

    //5日法人(%)
    @SerializedName("5日法人(%)")
    val fiveDaysCorporation: Float? = null,

    ) : ResponseDataBase()
