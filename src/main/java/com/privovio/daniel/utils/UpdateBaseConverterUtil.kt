package com.privovio.daniel.utils

import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.response.update.UpdateBusiness
import com.privovio.daniel.model.response.update.UpdateChips
import com.privovio.daniel.model.response.update.UpdateGroup
import com.privovio.daniel.model.response.update.UpdateMa
import com.privovio.daniel.model.response.update.UpdatePriceBull
import com.privovio.daniel.model.response.update.UpdateRankBull

/**
 * 轉換更新的類別
 * */
// 更新類股狀態
fun List<GroupList>?.toUpdateGroup(): List<UpdateGroup> =
    mutableListOf<UpdateGroup>().apply {
        // This is the same mapping as toBullGroupResponse: the strong rank, and the strong rate
        // stored as a string. A null list yields an empty list.
        this@toUpdateGroup?.toMutableList()?.forEach {
                add(
                    UpdateGroup(
                        group_name = it.groupName,
                        strong_strength_rank = it.strongStrengthRank,
                        strong_group_rate = it.strongGroupRate.toString(),
                        group_count = it.groupCount
                    )
                )
            }
    }

fun List<StockList>?.toUpdatePriceBull(): List<UpdatePriceBull> =
    mutableListOf<UpdatePriceBull>().apply {
        // The fields are the same as in toPriceAndVolumeBull, but there is no update_at to fill.
        // The cap comes from limitUp.
        this@toUpdatePriceBull?.toMutableList()?.forEach {
                add(
                    UpdatePriceBull(
                        commKey = it.commKey,
                        price = it.dealPrice.toFloat(),
                        rise_rate = it.changeRate.toFloat(),
                        volume = it.totalVolume.toInt(),
                        price_cap = it.limitUp.toFloat(),
                        turnover_rate = it.turnoverRate.toFloat()
                    )
                )
            }
    }

// 更新最佳多方標的
fun List<StockList>?.toUpdateRankBull(): List<UpdateRankBull> =
    mutableListOf<UpdateRankBull>().apply {
        // This mirrors toRankBullResponse field for field. Keep the two in step when StockList
        // changes, or updates and full responses will disagree.
        this@toUpdateRankBull?.toMutableList()?.forEach {
                add(
                    UpdateRankBull(
                        commKey = it.commKey,
                        group_name = it.groupName,
                        bull_rank_in_group = it.bullRankInGroup,
                        bull_legal_person_chips_ranking = it.bullLegalPersonChipsRanking.toInt(),
                        strong_strength_rank = it.strongStrengthRank,
                        strong_group_rate = it.strongGroupRate,
                        market_rank = it.marketRank
                    )
                )
            }
    }

// 更新基本面
fun List<StockList>?.toUpdateBusiness(): List<UpdateBusiness> =
    mutableListOf<UpdateBusiness>().apply {
        // A null list gives an empty result, with one entry per stock in input order.
        this@toUpdateBusiness?.toMutableList()?.forEach {
                add(
                    UpdateBusiness(
                        commKey = it.commKey,
                        firstMonthlyRevenueYOY = it.firstMonthlyRevenueYOY.toFloat(),
                        secondMonthlyRevenueYOY = it.secondMonthlyRevenueYOY.toFloat(),
                        revenueTrendUpwards = run {
                            // Only exactly 1.0 maps to 1 and every other value maps to 0, as in
                            // toBusinessResponse.
                            if (it.revenueTrendUpwards == 1.0) {
                                1
                            } else {
                                0
                            }
                        },
                        operatingProfitRate = it.operatingProfitRate.toFloat(),
                        netInterestRateAfterTax = it.netInterestRateAfterTax.toFloat(),
                        operatingMarginDeclineRate = it.operatingMarginDeclineRate.toFloat()
                    )
                )
            }
    }

// 更新籌碼面
fun List<StockList>?.toUpdateChips(): List<UpdateChips> =
    mutableListOf<UpdateChips>().apply {
        // Each ratio and five-day figure goes through toFloat, matching toChipsResponse.
        this@toUpdateChips?.toMutableList()?.forEach {
            add(
                UpdateChips(
                    commKey = it.commKey,
                    foreignShareholdingRatio = it.foreignShareholdingRatio.toFloat(),
                    investmentShareholdingRatio = it.investmentShareholdingRatio.toFloat(),
                    legalPersonShareholdingRatio = it.legalPersonShareholdingRatio.toFloat(),
                    fiveDayForeign = it.fiveDayForeign.toFloat(),
                    fiveDayInvestment = it.fiveDayInvestment.toFloat(),
                    fiveDayLegalPerson = it.fiveDayLegalPerson.toFloat()
                )
            )
        }
    }

// 更新均線多頭排列
fun List<StockList>?.toUpdateMa(): List<UpdateMa> =
    mutableListOf<UpdateMa>().apply {
        // These are the same three 5-day pairings as in toMaResponse. A null list gives an empty
        // result.
        this@toUpdateMa?.toMutableList()?.forEach {
                add(
                    UpdateMa(
                        commKey = it.commKey,
                        bullTangled5And20 = it.bullTangled5And20.toInt(),
                        bullTangled5And60 = it.bullTangled5And60.toInt(),
                        bullTangled5And120 = it.bullTangled5And120.toInt()
                    )
                )
            }
    }
