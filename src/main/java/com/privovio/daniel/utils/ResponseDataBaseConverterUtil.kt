package com.privovio.daniel.utils

import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.response.BusinessResponse
import com.privovio.daniel.model.response.ChipsResponse
import com.privovio.daniel.model.response.GroupResponse
import com.privovio.daniel.model.response.MaResponse
import com.privovio.daniel.model.response.PriceAndVolumeBearResponse
import com.privovio.daniel.model.response.PriceAndVolumeBullResponse
import com.privovio.daniel.model.response.RankBearResponse
import com.privovio.daniel.model.response.RankBullResponse
import com.privovio.daniel.model.response.TechResponse

// GroupResponse 轉換(多方)
fun List<GroupList>?.toBullGroupResponse(): List<GroupResponse> =
    mutableListOf<GroupResponse>().apply {
        // A null receiver yields an empty list. Otherwise there is one response per group, in
        // input order.
        this@toBullGroupResponse?.toMutableList()?.forEach {
                add(
                    GroupResponse(
                        group_name = it.groupName,
                        strong_strength_rank = it.strongStrengthRank,
                        strong_group_rate = it.strongGroupRate.toString(),
                        group_count = it.groupCount
                    )
                )
            }
    }

// GroupResponse 轉換(空方)
fun List<GroupList>?.toBearGroupResponse(): List<GroupResponse> =
    mutableListOf<GroupResponse>().apply {
        // GroupResponse has only strong_* fields, so the bear side stores the weak rank and weak
        // rate in them. The rate becomes a string here, unlike in the rank conversions.
        this@toBearGroupResponse?.toMutableList()?.forEach {
                add(
                    GroupResponse(
                        group_name = it.groupName,
                        strong_strength_rank = it.weakStrengthRank,
                        strong_group_rate = it.weakGroupRate.toString(),
                        group_count = it.groupCount
                    )
                )
            }
    }

// PriceAndVolumeResponse 轉換(多方)
fun List<StockList>?.toPriceAndVolumeBull(): List<PriceAndVolumeBullResponse> =
    mutableListOf<PriceAndVolumeBullResponse>().apply {
        // A null list gives an empty result. update_at is left null, so this conversion sets no
        // update time.
        this@toPriceAndVolumeBull?.toMutableList()?.forEach {
                add(
                    PriceAndVolumeBullResponse(
                        commKey = it.commKey,
                        price = it.dealPrice.toFloat(),
                        rise_rate = it.changeRate.toFloat(),
                        volume = it.totalVolume.toInt(),
                        price_cap = it.limitUp.toFloat(),
                        turnover_rate = it.turnoverRate.toFloat(),
                        update_at = null
                    )
                )
            }
    }

// PriceAndVolumeResponse 轉換(空方)
fun List<StockList>?.toPriceAndVolumeBear(): List<PriceAndVolumeBearResponse> =
    mutableListOf<PriceAndVolumeBearResponse>().apply {
        // Same shape as the bull version, except that limitDown fills price_floor where the bull
        // side puts limitUp into price_cap.
        this@toPriceAndVolumeBear?.toMutableList()?.forEach {
                add(
                    PriceAndVolumeBearResponse(
                        commKey = it.commKey,
                        price = it.dealPrice.toFloat(),
                        rise_rate = it.changeRate.toFloat(),
                        volume = it.totalVolume.toInt(),
                        price_floor = it.limitDown.toFloat(),
                        turnover_rate = it.turnoverRate.toFloat(),
                        update_at = null
                    )
                )
            }
    }

// RankResponse 轉換(多方)
fun List<StockList>?.toRankBullResponse(): List<RankBullResponse> =
    mutableListOf<RankBullResponse>().apply {
        // strongGroupRate is passed as it is here, not turned into a string as in
        // toBullGroupResponse. A null list gives an empty result.
        this@toRankBullResponse?.toMutableList()?.forEach {
                add(
                    RankBullResponse(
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

// RankResponse 轉換(空方)
fun List<StockList>?.toRankBearResponse(): List<RankBearResponse> =
    mutableListOf<RankBearResponse>().apply {
        // RankBearResponse keeps the bull_/strong_ names, but they receive the bear rank in group,
        // the bear chips ranking, the weak strength rank and the weak group rate. marketRank is
        // the same on both sides.
        this@toRankBearResponse?.toMutableList()?.forEach {
                add(
                    RankBearResponse(
                        commKey = it.commKey,
                        group_name = it.groupName,
                        bull_rank_in_group = it.bearRankInGroup,
                        bull_legal_person_chips_ranking = it.bearLegalPersonChipsRanking.toInt(),
                        strong_strength_rank = it.weakStrengthRank,
                        strong_group_rate = it.weakGroupRate,
                        market_rank = it.marketRank
                    )
                )
            }
    }

// BusinessResponse 轉換
fun List<StockList>?.toBusinessResponse(): List<BusinessResponse> =
    mutableListOf<BusinessResponse>().apply {
        // A null list gives an empty result, with one BusinessResponse per stock in input order.
        this@toBusinessResponse?.toMutableList()?.forEach {
                add(
                    BusinessResponse(
                        commKey = it.commKey,
                        firstMonthlyRevenueYOY = it.firstMonthlyRevenueYOY.toFloat(),
                        secondMonthlyRevenueYOY = it.secondMonthlyRevenueYOY.toFloat(),
                        revenueTrendUpwards = run {
                            // Exact equality: only a value of exactly 1.0 becomes 1. Anything
                            // else, such as 0.999 or 2.0, becomes 0.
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

// MaResponse 轉換
fun List<StockList>?.toMaResponse(): List<MaResponse> =
    mutableListOf<MaResponse>().apply {
        // A null list gives an empty result. Only the 5-day pairings against 20, 60 and 120 are
        // carried over.
        this@toMaResponse?.toMutableList()?.forEach {
                add(
                    MaResponse(
                        commKey = it.commKey,
                        bullTangled5And20 = it.bullTangled5And20.toInt(),
                        bullTangled5And60 = it.bullTangled5And60.toInt(),
                        bullTangled5And120 = it.bullTangled5And120.toInt()
                    )
                )
            }
    }

// ChipsResponse 轉換
fun List<StockList>?.toChipsResponse(): List<ChipsResponse> =
    mutableListOf<ChipsResponse>().apply {
        // A null list gives an empty result. Every ratio and five-day figure is converted with
        // toFloat.
        this@toChipsResponse?.toMutableList()?.forEach {
            add(
                ChipsResponse(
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

// TechResponse 轉換
fun List<StockList>?.toTechResponse(): List<TechResponse> =
    mutableListOf<TechResponse>().apply {
        // The four signals are copied without conversion, so their types must match TechResponse
        // as they are.
        this@toTechResponse?.toMutableList()?.forEach {
                add(
                    TechResponse(
                        commKey = it.commKey,
                        reverseBullishCandlestick = it.reverseBullishCandlestick,
                        reverseBearishCandlestick = it.reverseBearishCandlestick,
                        bigSupport = it.bigSupport,
                        aboveOneYearMovingAverage = it.aboveOneYearMovingAverage
                    )
                )
            }
    }
