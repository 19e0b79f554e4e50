/*
 * Gson model for one bearish ranking row, mapping Chinese JSON keys onto RankBase properties. It
 * differs from RankBullResponse only in the key read into rankInGroup, and update refreshes the
 * rankings in place.
 */
package com.privovio.daniel.model.response

import com.privovio.daniel.model.response.update.UpdateRankBear
import com.google.gson.annotations.SerializedName

data class RankBearResponse(
    @SerializedName("標的")
    override var commKey: String? = null,
    @SerializedName("族群分類")
    override var groupName: String? = null,
    @SerializedName("族群內跌幅名次")
    override var rankInGroup: Int? = null,
    @SerializedName("法人籌碼名次")
    override var legalPersonChipRank: Int? = null,
    @SerializedName("族群強度名次")
    override var groupRank: Int? = null,
    @SerializedName("族群強度比率")
    override var groupPowerRate: Double? = null,
    @SerializedName("族群內市值名次")
    override var valueRankInGroup: Int? = null,
) : RankBase() {

    /**
     * Overwrites four values as they are, nulls included. commKey, groupName and
     * legalPersonChipRank keep their parsed values.
     */
    fun update(updateData: UpdateRankBear) {
        this.groupRank = updateData.groupRank
        this.rankInGroup = updateData.rankInGroup
        this.valueRankInGroup = updateData.valueRankInGroup
        this.groupPowerRate = updateData.groupPowerRate
    }
}
