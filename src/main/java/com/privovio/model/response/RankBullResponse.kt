/*
 * Mirrors the bearish row for the bullish ranking: Gson fills it from the same keys, except that
 * rankInGroup comes from the in-group gain rank instead of the decline rank. UpdateRankBull
 * refreshes it in place through update().
 */
package com.privovio.model.response

import com.privovio.model.response.update.UpdateRankBull
import com.google.gson.annotations.SerializedName

/**
 * 看多排行
 */
data class RankBullResponse(
	@SerializedName("標的")
	override var commKey: String? = null,
	@SerializedName("族群分類")
	override var groupName: String? = null,
	@SerializedName("族群內漲幅名次")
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
	 * 更新排行欄位
	 *
	 * @param updateData 更新資料
	 */
	fun update(updateData: UpdateRankBull) {
		// Each value is replaced outright, not merged, so these four fields always show the latest
		// update. Identity, group name and legal-person chip rank stay as first loaded.
		rankInGroup = updateData.rankInGroup
		groupRank = updateData.groupRank
		groupPowerRate = updateData.groupPowerRate
		valueRankInGroup = updateData.valueRankInGroup
	}
}
