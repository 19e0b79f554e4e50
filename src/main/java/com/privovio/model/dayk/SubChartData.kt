/*
 * Maps daily chart rows, read by Gson from columns with Chinese headers, that hold adjusted
 * (retroactive) and unadjusted MACD and KD values, adjusted prices, volume, and institutional net
 * buy/sell figures with holding ratios. The companion functions turn a list of these rows into
 * per-chart lists (candles, volumes, DIF/MACD, KD and three institutional series), one output
 * element per input row in the same order, with null numbers replaced by 0F or 0. Holding ratios
 * are the exception and pass through as nullable. getRealTimeSubChartData goes the other way: it
 * computes KD and MACD for the newest pooled bar and packs them into a new row through the private
 * helper.
 */
package com.privovio.model.dayk

import com.privovio.ext.getLastKDValue
import com.privovio.ext.getMACDData
import com.privovio.utils.LogEventController
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a column missing from the JSON stays null
 * instead of failing. The generated toString is what the volume conversion logs for each row.
 */
data class SubChartData(
    @SerializedName("日期")
    val date: Int? = null,
    @SerializedName("DIF")
    val retroactiveDIF: Float? = null,
    @SerializedName("MACD")
    val retroactiveMACD: Float? = null,
    @SerializedName("DIF-MACD")
    val retroactiveDIFMinusMACD: Float? = null,
    @SerializedName("外資買賣超")
    val foreignInvestorNetBuyOrSell: Float? = null,
    @SerializedName("投信買賣超")
    val investmentTrustNetBuyOrSell: Float? = null,
    @SerializedName("法人買賣超")
    val corporationNetBuyOrSell: Float? = null,
    @SerializedName("開盤價(還原)")
    val retroactiveOpenPrice: Float? = null,
    @SerializedName("最高價(還原)")
    val retroactiveHighestPrice: Float? = null,
    @SerializedName("最低價(還原)")
    val retroactiveLowestPrice: Float? = null,
    @SerializedName("收盤價(還原)")
    val retroactiveClosePrice: Float? = null,
    @SerializedName("成交量")
    val volume: Int? = null,
    @SerializedName("DIF(非還原)")
    val dIF: Float? = null,
    @SerializedName("MACD(非還原)")
    val mACD: Float? = null,
    @SerializedName("DIF-MACD(非還原)")
    val dIFMinusMACD: Float? = null,
    @SerializedName("K(9)")
    val retroactiveKValue: Float? = null,
    @SerializedName("D(9)")
    val retroactiveDValue: Float? = null,
    @SerializedName("K(9)(非還原)")
    val kValue: Float? = null,
    @SerializedName("D(9)(非還原)")
    val dValue: Float? = null,
    @SerializedName("外資持股比率(%)")
    val foreignerHoldRatio: Float? = null,
    @SerializedName("投信持股比率(%)")
    val investmentHoldRatio: Float? = null,
    @SerializedName("法人持股比率(%)")
    val corporationHoldRatio: Float? = null
) {
    // Builds a mirrored copy of the row. DIF, MACD, DIF-MACD and the three net buy/sell values
    // change sign, so a retroactiveDIF of 1.5 becomes -1.5. Each KD value v becomes 100 - v, so a
    // K of 80 becomes 20. Date, prices and volume are copied unchanged, and the three holding
    // ratios are set to null. The safe calls keep null inputs null.
    fun toReverse(): SubChartData = with(this) {
        SubChartData(
            date = date,
            retroactiveDIF = retroactiveDIF?.unaryMinus(),
            retroactiveMACD = retroactiveMACD?.unaryMinus(),
            retroactiveDIFMinusMACD = retroactiveDIFMinusMACD?.unaryMinus(),
            foreignInvestorNetBuyOrSell = foreignInvestorNetBuyOrSell?.unaryMinus(),
            investmentTrustNetBuyOrSell = investmentTrustNetBuyOrSell?.unaryMinus(),
            corporationNetBuyOrSell = corporationNetBuyOrSell?.unaryMinus(),
            retroactiveOpenPrice = retroactiveOpenPrice,
            retroactiveHighestPrice = retroactiveHighestPrice,
            retroactiveLowestPrice = retroactiveLowestPrice,
            retroactiveClosePrice = retroactiveClosePrice,
            volume = volume,
            dIF = dIF?.unaryMinus(),
            mACD = mACD?.unaryMinus(),
            dIFMinusMACD = dIFMinusMACD?.unaryMinus(),
            retroactiveKValue = retroactiveKValue?.let { 100.minus(it) },
            retroactiveDValue = retroactiveDValue?.let { 100.minus(it) },
            kValue = kValue?.let { 100.minus(it) },
            dValue = dValue?.let { 100.minus(it) },
            foreignerHoldRatio = null,
            investmentHoldRatio = null,
            corporationHoldRatio = null,
        )
    }

    companion object {
        /**
         * Only the investment-trust conversion uses this tag for its log lines.
         */
        private const val TAG = "SubChartDataTest"

        //由原始資料SubChartData轉回前端KLine畫面所需格式 (還原)
        fun getRetroactiveKLineData(subChartDataList: List<SubChartData>): List<PoolingKLineData> {
            // The result has one candle per row. Its date is the Int's toString, so a null date
            // becomes the text "null".
            val retroactiveKLineDataList = mutableListOf<PoolingKLineData>()
            // A null adjusted price becomes 0F, so an incomplete row is still drawn, at zero,
            // instead of being skipped.
            subChartDataList.indices.forEach { index ->
                retroactiveKLineDataList.add(
                    PoolingKLineData(
                        date = subChartDataList[index].date.toString(),
                        openPrice = subChartDataList[index].retroactiveOpenPrice ?: 0F,
                        highestPrice = subChartDataList[index].retroactiveHighestPrice ?: 0F,
                        lowestPrice = subChartDataList[index].retroactiveLowestPrice ?: 0F,
                        closePrice = subChartDataList[index].retroactiveClosePrice ?: 0F
                    )
                )
            }
            return retroactiveKLineDataList
        }

        fun getVolumeListFromDtnoDataObjectList(subChartDataList: List<SubChartData>): List<Volume> {
            val volumeList = mutableListOf<Volume>()
            // With zero rows, the empty list is returned before anything is logged.
            val totalNumberOfDataPoints = subChartDataList.size
            if (totalNumberOfDataPoints == 0) {
                return volumeList
            }
            for (index in subChartDataList.indices) {
                // Logs the whole row through the data class toString, once per row, so this
                // logging grows with the list size.
                LogEventController.logEvent(
                    "TestVolume",
                    subChartDataList[index].toString()
                )
                // A null volume becomes a zero bar, which keeps the volume list index-aligned with
                // the candle list.
                val volume = subChartDataList[index].volume ?: 0
                volumeList.add(Volume(volume))
            }
            return volumeList
        }

        /**
         * Picks either the whole retroactive DIF/MACD/DIF-MACD triple or the whole unadjusted
         * triple for every row, so the two sources are never mixed. For example, with the flag
         * true, retroactiveDIF 1.2 and dIF 0.9, the output dif is 1.2.
         */
        fun getMacdDataFromDtnoDataObjectList(
            subChartDataList: List<SubChartData>,
            isReductionButtonSelected: Boolean
        ): List<DifMacdData> {
            // The output length always equals the input length, and each element matches the row
            // at the same index.
            val difMacdDataList = mutableListOf<DifMacdData>()
            subChartDataList.indices.forEach { i ->
                val nonRetroactiveDif = subChartDataList[i].dIF ?: 0F
                // All six candidates are read and null-defaulted to 0F before the selection, so a
                // row with the selected field missing gives 0F even when the other variant has a
                // value.
                val retroactiveDif = subChartDataList[i].retroactiveDIF ?: 0F
                val nonRetroactiveMacd = subChartDataList[i].mACD ?: 0F
                val retroactiveMacd = subChartDataList[i].retroactiveMACD ?: 0F
                val nonRetroactiveDifMinusMacd = subChartDataList[i].dIFMinusMACD ?: 0F
                val retroactiveDifMinusMacd = subChartDataList[i].retroactiveDIFMinusMACD ?: 0F

                // 依照是否選擇還原，要選择傳回的資料
                val dif = if (isReductionButtonSelected) {
                    retroactiveDif
                } else {
                    nonRetroactiveDif
                }
                val macd = if (isReductionButtonSelected) {
                    retroactiveMacd
                } else {
                    nonRetroactiveMacd
                }
                val difMinusMacd = if (isReductionButtonSelected) {
                    retroactiveDifMinusMacd
                } else {
                    nonRetroactiveDifMinusMacd
                }

                // Only the three selected values are kept; the row's date is not carried into
                // DifMacdData.
                difMacdDataList.add(
                    DifMacdData(
                        dif = dif,
                        macd = macd,
                        difMinusMacd = difMinusMacd
                    )
                )

            }
            return difMacdDataList
        }

        /**
         * Works like the MACD conversion for K and D. The flag picks both retroactive values or
         * both unadjusted values, and a null becomes 0F.
         */
        fun getKdDataFromDtnoDataObjectList(
            subChartDataList: List<SubChartData>,
            isReductionButtonSelected: Boolean
        ): List<KdData> {
            // Output elements match input rows index by index.
            val kdDataList = mutableListOf<KdData>()
            subChartDataList.indices.forEach { i ->
                val nonRetroactiveK = subChartDataList[i].kValue ?: 0F
                val retroactiveK = subChartDataList[i].retroactiveKValue ?: 0F
                val nonRetroactiveD = subChartDataList[i].dValue ?: 0F
                val retroactiveD = subChartDataList[i].retroactiveDValue ?: 0F

                // 依照是否選擇還原，要選择傳回的資料
                val k = if (isReductionButtonSelected) {
                    retroactiveK
                } else {
                    nonRetroactiveK
                }
                val d = if (isReductionButtonSelected) {
                    retroactiveD
                } else {
                    nonRetroactiveD
                }

                // A K or D of 0F here can mean either a real zero or a missing field, because
                // nulls were replaced earlier.
                kdDataList.add(
                    KdData(
                        kValue = k,
                        dValue = d
                    )
                )
            }
            return kdDataList
        }

        //由原始資料SubChartData轉回前端投信對應格式InvestmentTrustNetBuyOrSell
        fun getInvestmentTrustNetBuyOrSellList(
            subChartDataList: List<SubChartData>
        ): List<InvestmentTrustNetBuyOrSell> {
            // Net buy/sell defaults to 0F, but the holding ratio is passed as is and may be null.
            val investmentTrustNetBuyOrSellResultList = mutableListOf<InvestmentTrustNetBuyOrSell>()

            for (i in subChartDataList.indices) {
                // Writes one log line per row with the index and the investment holding ratio,
                // under TAG.
                LogEventController.logEvent(
                    TAG,
                    "$i" + " ratio = " + subChartDataList[i].investmentHoldRatio
                )
                // The first constructor argument is the net buy/sell amount and the second is the
                // holding ratio.
                investmentTrustNetBuyOrSellResultList.add(
                    InvestmentTrustNetBuyOrSell(
                        subChartDataList[i].investmentTrustNetBuyOrSell ?: 0F,
                        subChartDataList[i].investmentHoldRatio
                    )
                )
            }
            return investmentTrustNetBuyOrSellResultList
        }

        //由原始資料SubChartData轉回前端外資對應格式ForeignInvestorNetBuyOrSell
        fun getForeignInvestmentNetBuyOrSellList(
            subChartDataList: List<SubChartData>
        ): List<ForeignInvestorNetBuyOrSell> {
            // Uses the same mapping as the investment-trust conversion, on the foreign-investor
            // fields, but logs nothing.
            val foreignInvestmentNetBuyOrSellResultList =
                mutableListOf<ForeignInvestorNetBuyOrSell>()
            for (i in subChartDataList.indices) {
                foreignInvestmentNetBuyOrSellResultList.add(
                    ForeignInvestorNetBuyOrSell(
                        subChartDataList[i].foreignInvestorNetBuyOrSell ?: 0F,
                        subChartDataList[i].foreignerHoldRatio
                    )
                )
            }
            return foreignInvestmentNetBuyOrSellResultList
        }

        //由原始資料SubChartData轉回前端法人對應格式CorporationNetBuyOrSell
        fun getCorporationInvestmentNetBuyOrSellList(
            subChartDataList: List<SubChartData>
        ): List<CorporationNetBuyOrSell> {
            // Uses the same mapping on the corporation fields: net buy/sell defaults to 0F and the
            // ratio stays nullable.
            val corporationInvestmentNetBuyOrSellResultList =
                mutableListOf<CorporationNetBuyOrSell>()
            for (i in subChartDataList.indices) {
                corporationInvestmentNetBuyOrSellResultList.add(
                    CorporationNetBuyOrSell(
                        subChartDataList[i].corporationNetBuyOrSell ?: 0F,
                        subChartDataList[i].corporationHoldRatio
                    )
                )
            }
            return corporationInvestmentNetBuyOrSellResultList
        }

        /**
         * Packs one computed bar into a row. Only date, volume and the KD and MACD fields are set;
         * prices, net buy/sell values and holding ratios stay null.
         */
        private fun getLastSubChartDataByPoolingList(
            theLastPoolingData: PoolingKLineData,
            kdData: KdData,
            reduceKdData: KdData,
            macdData: DifMacdData,
            reduceMacdData: DifMacdData
        ): SubChartData {
            // A null date string falls back to "19700101", which parses to 19700101. A date string
            // that is not numeric makes toIntOrNull return null.
            val date: Int? = (theLastPoolingData.date ?: "19700101").toIntOrNull()
            // Volume comes from the pooled bar, not from any earlier row.
            val volume: Int = theLastPoolingData.volume
            val kValue: Float = kdData.kValue
            val dValue: Float = kdData.dValue
            val retroactiveKValue: Float = reduceKdData.kValue
            val retroactiveDValue: Float = reduceKdData.dValue
            // The unadjusted MACD fields come from macdData and the retroactive ones from
            // reduceMacdData, so passing the arguments in the wrong order would swap the two
            // variants.
            val dIF: Float = macdData.dif
            val mACD: Float = macdData.macd
            val dIFMinusMACD: Float = macdData.difMinusMacd
            val retroactiveDIF: Float = reduceMacdData.dif
            val retroactiveMACD: Float = reduceMacdData.macd
            val retroactiveDIFMinusMACD: Float = reduceMacdData.difMinusMacd
            return SubChartData(
                date = date,
                volume = volume,
                kValue = kValue,
                dValue = dValue,
                retroactiveKValue = retroactiveKValue,
                retroactiveDValue = retroactiveDValue,
                dIF = dIF,
                mACD = mACD,
                dIFMinusMACD = dIFMinusMACD,
                retroactiveDIF = retroactiveDIF,
                retroactiveMACD = retroactiveMACD,
                retroactiveDIFMinusMACD = retroactiveDIFMinusMACD
            )
        }

        /**
         * poolingKLineDataList must not be empty, because its last element is read by index.
         * realTimePoolingKLineData adds only its closing price, which feeds the KD calls.
         */
        fun getRealTimeSubChartData(
            poolingKLineDataList: List<PoolingKLineData>,
            retroactivePoolingKLineDataList: List<PoolingKLineData>,
            subChartDataList: List<SubChartData>,
            realTimePoolingKLineData: PoolingKLineData,
            previousSubChartData: SubChartData
        ): SubChartData {
            // Both KD calls share previousSubChartData and the live closing price; the retroactive
            // call reads retroactivePoolingKLineDataList.
            val kdData =
                getLastKDValue(
                    poolingKLineDataList = poolingKLineDataList,
                    previousSubChartData = previousSubChartData,
                    closingPrice = realTimePoolingKLineData.closePrice,
                    isRetroactive = false
                )
            val retroactiveKdData =
                getLastKDValue(
                    poolingKLineDataList = retroactivePoolingKLineDataList,
                    previousSubChartData = previousSubChartData,
                    closingPrice = realTimePoolingKLineData.closePrice,
                    isRetroactive = true
                )
            // The unadjusted MACD is computed from poolingKLineDataList and seeded with the last
            // row's mACD, or 0F when subChartDataList is empty.
            val macdData =
                getMACDData(
                    poolingKLineDataList = poolingKLineDataList,
                    fastEMAVal = subChartDataList.lastOrNull()?.mACD ?: 0F
                )
            // This call reads retroactivePoolingKLineDataList and is seeded with the last row's
            // retroactiveMACD, or 0F when subChartDataList is empty.
            val retroactiveMacdData =
                getMACDData(
                    poolingKLineDataList = retroactivePoolingKLineDataList,
                    fastEMAVal = subChartDataList.lastOrNull()?.retroactiveMACD ?: 0F
                )
            // The new row's date and volume come from the last pooled bar, not from
            // realTimePoolingKLineData. An empty list throws IndexOutOfBoundsException here.
            val theLastPoolingData = poolingKLineDataList[poolingKLineDataList.lastIndex]
            // The retroactive KD and MACD results go into the reduce parameters, so the returned
            // row carries both variants for the same bar.
            return getLastSubChartDataByPoolingList(
                theLastPoolingData = theLastPoolingData,
                kdData = kdData,
                reduceKdData = retroactiveKdData,
                macdData = macdData,
                reduceMacdData = retroactiveMacdData
            )
        }
    }
}
