/*
 * Holds one record of stock indicators, keyed by commKey and date, as an AdditionalInformation
 * subtype, with a fixed type-name constant in its companion.
 */
package com.privovio.daniel.model.additionalinformation.information

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Every property is a required constructor argument with no default, and as a data class its
 * equals, hashCode and copy cover all of them; sharesIssued is the only Int, and every value after
 * commKey and date is a Double.
 */
data class DanielTechnologyAndChipDistribution(
    val commKey: String,
    val date: String,
    val bearLegalPersonChipsRanking: Double,
    val bullLegalPersonChipsRanking: Double,
    val totalMarketValue: Double,
    val firstMonthlyRevenueYOY: Double,
    val secondMonthlyRevenueYOY: Double,
    val revenueTrendUpwards: Double,
    val revenueTrendDownwards: Double,
    val operatingProfitRate: Double,
    val netInterestRateAfterTax: Double,
    val bullTangled5And20: Double,
    val bullTangled5And60: Double,
    val bullTangled5And120: Double,
    val sharesIssued: Int,
    val near4DayClosingTotal: Double,
    val near10DayHighestPrice: Double,
    val near10DayLowestPrice: Double,
    val foreignShareholdingRatio: Double,
    val investmentShareholdingRatio: Double,
    val legalPersonShareholdingRatio: Double,
    val fiveDayForeign: Double,
    val fiveDayInvestment: Double,
    val fiveDayLegalPerson: Double,
    val kd9: Double,
    val lastKD9: Double,
    val near8DayLowestPrice: Double,
    val near8DayHighestPrice: Double,
    val near59DayClosingTotal: Double,
    val ma240: Double,
    val ma5: Double,
    val ma60: Double,
    val high: Double,
    val low: Double,
    val lastHigh: Double,
    val lastLow: Double,
    val closePrice: Double,
) : AdditionalInformation() {

    companion object {
        /**
         * The literal is a compile-time constant, so renaming the class leaves this value
         * unchanged.
         */
        const val TYPE_NAME = "DanielTechnologyAndChipDistribution"
    }
}
