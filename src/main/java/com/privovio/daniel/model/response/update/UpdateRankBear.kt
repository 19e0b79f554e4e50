/*
 * Gson fills this ranking update from JSON. commKey goes to UpdateBase's constructor, and the
 * non-null ranks and rate start at zero.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

class UpdateRankBear(commKey: String? = null) : UpdateBase(commKey) {

    @SerializedName("族群內跌幅名次")
    var rankInGroup: Int = 0

    @SerializedName("族群內市值名次")
    var valueRankInGroup: Int? = null

    @SerializedName("族群強度比率")
    var groupPowerRate: Double = 0.0

    @SerializedName("族群強度名次")
    var groupRank: Int = 0

}
