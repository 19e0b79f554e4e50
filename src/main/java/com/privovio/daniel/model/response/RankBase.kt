/*
 * Shared nullable ranking and group-strength fields, which the bull and bear rank responses
 * override and bind to JSON keys.
 */
package com.privovio.daniel.model.response

open class RankBase : ResponseDataBase() {
    open var groupRank: Int? = null
    open var rankInGroup: Int? = null
    open var valueRankInGroup: Int? = null
    open var legalPersonChipRank: Int? = null
    open var groupPowerRate: Double? = null
    open var groupName: String? = null
}
