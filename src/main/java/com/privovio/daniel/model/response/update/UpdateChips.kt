/*
 * Gson maps a JSON object onto these nullable Float fields. commKey is overridden from UpdateBase
 * under the same "標的" key.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateChips(
    @SerializedName("標的")
    override var commKey: String? = null,
    @SerializedName("外資持股比率(%)")
    val foreignRatio: Float? = null,
    @SerializedName("投信持股比率(%)")
    val investmentTrustRatio: Float? = null,
    @SerializedName("法人持股比率(%)")
    val corporationRatio: Float? = null,
    @SerializedName("5日外資(%)")
    val fiveDaysForeign: Float? = null,
    @SerializedName("5日投信(%)")
    val fiveDaysInvestmentTrust: Float? = null,
    @SerializedName("5日法人(%)")
    val fiveDaysCorporation: Float? = null
) : UpdateBase()
