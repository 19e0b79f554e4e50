/*
 * Gson-mapped ranking of one item inside its group, with fields shaped like those in
 * UpdateRankBear.
 */
package com.privovio.model.response.update

import com.google.gson.annotations.SerializedName

class UpdateRankBull : UpdateBase() {

    @SerializedName("族群內市值名次")
    var valueRankInGroup: Int? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * The key differs from UpdateRankBear, and a missing key here reads as 0, not null.
     */
    @SerializedName("族群內漲幅名次")
    var rankInGroup: Int = 0
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("族群強度名次")
    var groupRank: Int = 0
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("族群強度比率")
    var groupPowerRate: Double = 0.0
        get() = field
        set(value) {
            field = value
        }
}
