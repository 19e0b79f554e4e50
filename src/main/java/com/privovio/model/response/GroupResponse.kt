/*
 * Holds one Gson-parsed group ranking row whose figures later UpdateGroup data can overwrite in
 * place.
 */
package com.privovio.model.response

import com.privovio.model.response.update.UpdateGroup
import com.google.gson.annotations.SerializedName

data class GroupResponse(
    @SerializedName("族群名稱")
    var groupName: String? = null,
    @SerializedName("族群強度名次")
    var groupPowerRank: Int? = null,
    @SerializedName("族群強度比率")
    var groupPowerRate: String? = null,
    @SerializedName("檔數")
    var groupStockNum: Int? = null
) {

    /**
     * Overwrites rank, rate and stock count from updateData but leaves groupName untouched, so the
     * row keeps its identity.
     */
    fun update(updateData: UpdateGroup) {
        groupPowerRank = updateData.groupPowerRank
        groupPowerRate = updateData.groupPowerRate
        groupStockNum = updateData.groupStockNum
    }
}
