/*
 * Gson maps a JSON ranking update onto this data class, whose commKey overrides UpdateBase.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateRankBull(

    @SerializedName("標的")
    override val commKey: String? = null,

    @SerializedName("族群分類")
    var groupName: String? = null,

    @SerializedName("族群內漲幅名次")
    var rankInGroup: Int = 0,

    @SerializedName("法人籌碼名次")
    var legalPersonChipRank: Int? = null,

    @SerializedName("族群強度名次")
    var groupRank: Int = 0,

    @SerializedName("族群強度比率")
    var groupPowerRate: Double = 0.0,

    @SerializedName("族群內市值名次")
    var valueRankInGroup: Int? = null
) : UpdateBase() {
}
