/*
 * Holds a stock group's name, strength rank, strength ratio and stock count as read by Gson, and
 * can be refreshed in place from an UpdateGroup.
 */
package com.privovio.daniel.model.response

import com.privovio.daniel.model.response.update.UpdateGroup
import com.google.gson.annotations.SerializedName

data class GroupResponse (
    /**
     * 族群名稱
     */
    @SerializedName("族群名稱")
    var groupName: String? = null,
    /**
     * 族群強度名次
     */
    @SerializedName("族群強度名次")
    var groupPowerRank: Int? = null,
    /**
     * 族群強度比率
     */
    @SerializedName("族群強度比率")
    var groupPowerRate: String? = null,
    /**
     * 檔數
     */
    @SerializedName("檔數")
    var groupStockNum: Int? = null
) : ResponseDataBase() {

    /**
     * Overwrites the three figures outright, so nulls in updateData clear them; groupName is never
     * changed.
     */
    fun update(updateData: UpdateGroup) {
        groupPowerRank = updateData.groupPowerRank
        groupPowerRate = updateData.groupPowerRate
        groupStockNum = updateData.groupStockNum
    }

}
