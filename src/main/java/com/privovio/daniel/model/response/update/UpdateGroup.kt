/*
 * Gson maps a JSON object onto this standalone data class, which does not extend UpdateBase and
 * has no commKey.
 */
package com.privovio.daniel.model.response.update

import com.google.gson.annotations.SerializedName

data class UpdateGroup(
    @SerializedName("族群名稱")
    var groupName: String? = null,
    @SerializedName("族群強度名次")
    var groupPowerRank: Int? = null,
    @SerializedName("族群強度比率")
    var groupPowerRate: String? = null,
    @SerializedName("檔數")
    var groupStockNum: Int? = null,
)
