/*
 * Builds the update payload types from the same GroupList and StockList records, one extension
 * function per update type. Most of them reuse the field mappings of the response converters. Each
 * function copies its nullable receiver with toMutableList, walks it in order and appends one
 * update object per element to a new list. A null receiver therefore gives an empty list, and
 * output order follows input order. The functions keep no state and do not depend on each other.
 */
package com.privovio.daniel.utils

import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.response.update.UpdateBusiness
import com.privovio.daniel.model.response.update.UpdateChips
import com.privovio.daniel.model.response.update.UpdateGroup
import com.privovio.daniel.model.response.update.UpdateMa
import com.privovio.daniel.model.response.update.UpdatePriceBull
import com.privovio.daniel.model.response.update.UpdateRankBear
import com.privovio.daniel.model.response.update.UpdateRankBull

/**
 * 轉換更新的類別
 * */
// 更新類股狀態
fun List<GroupList>?.toUpdateGroup(): List<UpdateGroup> =
    mutableListOf<UpdateGroup>().apply {
        // Same mapping as toBullGroupResponse: strongStrengthRank and strongGroupRate fill
        // groupPowerRank and groupPowerRate, with the rate turned into a String.
        this@toUpdateGroup?.toMutableList()?.forEach {
                add(
                    UpdateGroup(
                        groupName = it.groupName,
                        groupPowerRank = it.strongStrengthRank,
                        groupPowerRate = it.strongGroupRate.toString(),
                        groupStockNum = it.groupCount
                    )
                )
            }
    }

fun List<StockList>?.toUpdatePriceBull(): List<UpdatePriceBull> =
    mutableListOf<UpdatePriceBull>().apply {
        // The fields are the same as in toPriceAndVolumeBull, except reverseK, which is left null.
        // The cap comes from limitUp.
        this@toUpdatePriceBull?.toMutableList()?.forEach {
                add(
                    UpdatePriceBull(
                        commKey = it.commKey,
                        price = it.dealPrice.toFloat(),
                        rate = it.changeRate.toFloat(),
                        volume = it.totalVolume.toInt(),
                        limitUpPrice = it.limitUp.toFloat(),
                        turnOverRate = it.turnoverRate.toFloat()
                    )
                )
            }
    }

// 更新最佳多方標的
fun List<StockList>?.toUpdateRankBull(): List<UpdateRankBull> =
    mutableListOf<UpdateRankBull>().apply {
        // Same sources as toRankBullResponse: bullRankInGroup, the bull chip ranking through
        // toInt, the strong strength rank and rate, and marketRank as valueRankInGroup.
        this@toUpdateRankBull?.toMutableList()?.forEach {
                add(
                    UpdateRankBull(
                        commKey = it.commKey,
                        groupName = it.groupName,
                        rankInGroup = it.bullRankInGroup,
                        legalPersonChipRank = it.bullLegalPersonChipsRanking.toInt(),
                        groupRank = it.strongStrengthRank,
                        groupPowerRate = it.strongGroupRate,
                        valueRankInGroup = it.marketRank
                    )
                )
            }
    }

// 更新最佳空方標的
fun List<StockList>?.toUpdateRankBear(): List<UpdateRankBear> =
    mutableListOf<UpdateRankBear>().apply {
        // The bear side of toUpdateRankBull, with the fields toRankBearResponse uses.
        this@toUpdateRankBear?.toMutableList()?.forEach {
                add(
                    UpdateRankBear(commKey = it.commKey).apply {
                        rankInGroup = it.bearRankInGroup
                        valueRankInGroup = it.marketRank
                        groupPowerRate = it.weakGroupRate
                        groupRank = it.weakStrengthRank
                    }
                )
            }
    }

// 更新基本面
fun List<StockList>?.toUpdateBusiness(): List<UpdateBusiness> =
    mutableListOf<UpdateBusiness>().apply {
        // Same conversions as toBusinessResponse, field for field, including the Float narrowing
        // of all five rates.
        this@toUpdateBusiness?.toMutableList()?.forEach {
                add(
                    UpdateBusiness(
                        commKey = it.commKey,
                        firstMonthYOY = it.firstMonthlyRevenueYOY.toFloat(),
                        secondMonthYOY = it.secondMonthlyRevenueYOY.toFloat(),
                        trendInt = run {
                            // Only a revenueTrendUpwards exactly equal to 1.0 yields 1, and every
                            // other value yields 0.
                            if (it.revenueTrendUpwards == 1.0) {
                                1
                            } else {
                                0
                            }
                        },
                        profitRate = it.operatingProfitRate.toFloat(),
                        netProfitRate = it.netInterestRateAfterTax.toFloat(),
                        operatingMarginDeclineRate = it.operatingMarginDeclineRate.toFloat()
                    )
                )
            }
    }

// 更新籌碼面
fun List<StockList>?.toUpdateChips(): List<UpdateChips> =
    mutableListOf<UpdateChips>().apply {
        // Same pairing as toChipsResponse: the legal-person values feed the corporation fields,
        // and all six values become Float.
        this@toUpdateChips?.toMutableList()?.forEach {
            add(
                UpdateChips(
                    commKey = it.commKey,
                    foreignRatio = it.foreignShareholdingRatio.toFloat(),
                    investmentTrustRatio = it.investmentShareholdingRatio.toFloat(),
                    corporationRatio = it.legalPersonShareholdingRatio.toFloat(),
                    fiveDaysForeign = it.fiveDayForeign.toFloat(),
                    fiveDaysInvestmentTrust = it.fiveDayInvestment.toFloat(),
                    fiveDaysCorporation = it.fiveDayLegalPerson.toFloat()
                )
            )
        }
    }

// 更新均線多頭排列
fun List<StockList>?.toUpdateMa(): List<UpdateMa> =
    mutableListOf<UpdateMa>().apply {
        // Same as toMaResponse: the three bullTangled values become Ints in the twenty, sixty and
        // hundred-twenty fields.
        this@toUpdateMa?.toMutableList()?.forEach {
                add(
                    UpdateMa(
                        commKey = it.commKey,
                        _twentyMaMix = it.bullTangled5And20.toInt(),
                        _sixtyMaMix = it.bullTangled5And60.toInt(),
                        _hundredTwentyMaMix = it.bullTangled5And120.toInt()
                    )
                )
            }
    }
