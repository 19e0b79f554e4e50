/*
 * Holds nullable group and ranking fields, all open with null defaults so subclasses can override
 * them.
 */
package com.privovio.model.response

open class RankBase : ResponseDataBase() {
	//分族群排名
	open var groupName: String? = null
	//族群主戰場
	open var groupRank: Int? = null
	//族群具攻擊力
	open var groupPowerRate: Double? = null
	//產業主戰場
	open var rankInGroup: Int? = null
	//外資籌碼集中
	open var legalPersonChipRank: Int? = null
	//證券成交值排名
	open var valueRankInGroup: Int? = null
}
