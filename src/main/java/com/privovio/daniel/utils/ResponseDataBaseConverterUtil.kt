/*
 * Maps GroupList and StockList records into the response types, one extension function per
 * response type, with bull and bear variants where a record holds both strong and weak or bullish
 * and bearish values. Every function follows the same path. The nullable receiver list is copied
 * with toMutableList and walked in order. Each element becomes exactly one response, appended to a
 * fresh mutable list, so output size and order match the input and a null receiver yields an empty
 * list. The functions share no state and none calls another, so they can be used in any order.
 */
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
        // The ?. calls make a null receiver skip the loop, which leaves the empty list created by
        // mutableListOf. The strong rank and strong rate fill the single rank and rate fields of
        // GroupResponse.
        this@toBullGroupResponse?.toMutableList()?.forEach {
                add(
                    GroupResponse(
                        groupName = it.groupName,
                        groupPowerRank = it.strongStrengthRank,
                        groupPowerRate = it.strongGroupRate.toString(),
                        groupStockNum = it.groupCount
                    )
                )
            }
    }

// GroupResponse 轉換(空方)
fun List<GroupList>?.toBearGroupResponse(): List<GroupResponse> =
    mutableListOf<GroupResponse>().apply {
        // GroupResponse has one rank and one rate field, so the bear side stores the weak rank and weak
        // rate in them. The rate becomes a string here, unlike in the rank conversions.
        this@toBearGroupResponse?.toMutableList()?.forEach {
                add(
                    GroupResponse(
                        groupName = it.groupName,
                        groupPowerRank = it.weakStrengthRank,
                        groupPowerRate = it.weakGroupRate.toString(),
                        groupStockNum = it.groupCount
                    )
                )
            }
    }

// PriceAndVolumeResponse 轉換(多方)
fun List<StockList>?.toPriceAndVolumeBull(): List<PriceAndVolumeBullResponse> =
    mutableListOf<PriceAndVolumeBullResponse>().apply {
        // A null list gives an empty result. reverseK takes the reverse bullish candlestick.
        this@toPriceAndVolumeBull?.toMutableList()?.forEach {
                // Each numeric field is converted at this step, with toFloat for price, rate,
                // limit and turnover and toInt for volume, so the response carries the converted
                // type. commKey passes through unchanged and identifies the stock in the output.
                add(
                    PriceAndVolumeBullResponse(
                        commKey = it.commKey,
                        price = it.dealPrice.toFloat(),
                        rate = it.changeRate.toFloat(),
                        volume = it.totalVolume.toInt(),
                        limitUpPrice = it.limitUp.toFloat(),
                        turnOverRate = it.turnoverRate.toFloat(),
                        reverseK = it.reverseBullishCandlestick
                    )
                )
            }
    }

// PriceAndVolumeResponse 轉換(空方)
fun List<StockList>?.toPriceAndVolumeBear(): List<PriceAndVolumeBearResponse> =
    mutableListOf<PriceAndVolumeBearResponse>().apply {
        // Same shape as the bull version, except that limitDown fills limitDownPrice where the
        // bull side puts limitUp into limitUpPrice, and reverseK takes the bearish candlestick.
        this@toPriceAndVolumeBear?.toMutableList()?.forEach {
                add(
                    PriceAndVolumeBearResponse(
                        commKey = it.commKey,
                        price = it.dealPrice.toFloat(),
                        rate = it.changeRate.toFloat(),
                        volume = it.totalVolume.toInt(),
                        limitDownPrice = it.limitDown.toFloat(),
                        turnOverRate = it.turnoverRate.toFloat(),
                        reverseK = it.reverseBearishCandlestick
                    )
                )
            }
    }

// RankResponse 轉換(多方)
fun List<StockList>?.toRankBullResponse(): List<RankBullResponse> =
    mutableListOf<RankBullResponse>().apply {
        // Only the legal-person chip ranking goes through toInt. rankInGroup, groupRank,
        // groupPowerRate and valueRankInGroup are copied in their own types, and groupName ties
        // the stock to its group.
        this@toRankBullResponse?.toMutableList()?.forEach {
                add(
                    RankBullResponse(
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

// RankResponse 轉換(空方)
fun List<StockList>?.toRankBearResponse(): List<RankBearResponse> =
    mutableListOf<RankBearResponse>().apply {
        // RankBearResponse's fields receive the bear rank in group,
        // the bear chips ranking, the weak strength rank and the weak group rate. marketRank is
        // the same on both sides.
        this@toRankBearResponse?.toMutableList()?.forEach {
                add(
                    RankBearResponse(
                        commKey = it.commKey,
                        groupName = it.groupName,
                        rankInGroup = it.bearRankInGroup,
                        legalPersonChipRank = it.bearLegalPersonChipsRanking.toInt(),
                        groupRank = it.weakStrengthRank,
                        groupPowerRate = it.weakGroupRate,
                        valueRankInGroup = it.marketRank
                    )
                )
            }
    }

// BusinessResponse 轉換
fun List<StockList>?.toBusinessResponse(): List<BusinessResponse> =
    mutableListOf<BusinessResponse>().apply {
        // The two monthly revenue YOY values, the operating profit rate, the after-tax net rate
        // and the margin decline rate all become Float. trendInt reduces the revenue trend to a 0
        // or 1 flag.
        this@toBusinessResponse?.toMutableList()?.forEach {
                add(
                    BusinessResponse(
                        commKey = it.commKey,
                        firstMonthYOY = it.firstMonthlyRevenueYOY.toFloat(),
                        secondMonthYOY = it.secondMonthlyRevenueYOY.toFloat(),
                        trendInt = run {
                            // Only an exact match with 1.0 gives 1. Any other value, for example
                            // 0.0, 0.999 or 2.0, gives 0.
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

// MaResponse 轉換
fun List<StockList>?.toMaResponse(): List<MaResponse> =
    mutableListOf<MaResponse>().apply {
        // bullTangled5And20, bullTangled5And60 and bullTangled5And120 map in that order to the
        // twenty, sixty and hundred-twenty fields, each converted with toInt.
        this@toMaResponse?.toMutableList()?.forEach {
                add(
                    MaResponse(
                        commKey = it.commKey,
                        _twentyMaMix = it.bullTangled5And20.toInt(),
                        _sixtyMaMix = it.bullTangled5And60.toInt(),
                        _hundredTwentyMaMix = it.bullTangled5And120.toInt()
                    )
                )
            }
    }

// ChipsResponse 轉換
fun List<StockList>?.toChipsResponse(): List<ChipsResponse> =
    mutableListOf<ChipsResponse>().apply {
        // The three shareholding ratios and the three five-day figures, each for foreign,
        // investment and legal-person holders, map pairwise as Float. The legal-person values land
        // in the corporation fields.
        this@toChipsResponse?.toMutableList()?.forEach {
            add(
                ChipsResponse(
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

// TechResponse 轉換
fun List<StockList>?.toTechResponse(): List<TechResponse> =
    mutableListOf<TechResponse>().apply {
        // Both candlestick flags are copied here together, bullish into reverseRedK and bearish
        // into reverseGreenK. bigSupport and aboveOneYearMovingAverage, as yearLine, are copied
        // with no conversion.
        this@toTechResponse?.toMutableList()?.forEach {
                add(
                    TechResponse(
                        commKey = it.commKey,
                        reverseRedK = it.reverseBullishCandlestick,
                        reverseGreenK = it.reverseBearishCandlestick,
                        bigSupport = it.bigSupport,
                        yearLine = it.aboveOneYearMovingAverage
                    )
                )
            }
    }
