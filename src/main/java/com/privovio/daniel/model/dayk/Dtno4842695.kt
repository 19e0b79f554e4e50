package com.privovio.daniel.model.dayk

import com.privovio.daniel.ext.getLastKDValue
import com.privovio.daniel.ext.getMACDData
import com.privovio.daniel.utils.LogEventController
import com.google.gson.annotations.SerializedName

/**
 * Most indicators come in pairs: the (還原) key fills the retroactive field and the (非還原) key fills
 * the plain one. The MACD and KD builders choose between them with isReductionButtonSelected. A
 * key missing from the JSON leaves its field at the null default.
 */
data class Dtno4842695(
    @SerializedName("日期") val date: String? = null,
    @SerializedName("DIF") val retroactiveDIF: String? = null,
    @SerializedName("MACD") val retroactiveMACD: String? = null,
    @SerializedName("DIF-MACD") val retroactiveDIFMinusMACD: String? = null,
    @SerializedName("外資買賣超") val foreignInvestorNetBuyOrSell: String? = null,
    @SerializedName("投信買賣超") val investmentTrustNetBuyOrSell: String? = null,
    @SerializedName("法人買賣超") val corporationNetBuyOrSell: String? = null,
    @SerializedName("開盤價(還原)") val retroactiveOpenPrice: String? = null,
    @SerializedName("最高價(還原)") val retroactiveHighestPrice: String? = null,
    @SerializedName("最低價(還原)") val retroactiveLowestPrice: String? = null,
    @SerializedName("收盤價(還原)") val retroactiveClosePrice: String? = null,
    @SerializedName("成交量") val volume: String? = null,
    @SerializedName("DIF(非還原)") val dIF: String? = null,
    @SerializedName("MACD(非還原)") val mACD: String? = null,
    @SerializedName("DIF-MACD(非還原)") val dIFMinusMACD: String? = null,
    @SerializedName("K(9)") val retroactiveKValue: String? = null,
    @SerializedName("D(9)") val retroactiveDValue: String? = null,
    @SerializedName("K(9)(非還原)") val kValue: String? = null,
    @SerializedName("D(9)(非還原)") val dValue: String? = null,
    @SerializedName("外資持股比率(%)") val foreignerHoldRatio: String? = null,
    @SerializedName("投信持股比率(%)") val investmentHoldRatio: String? = null,
    @SerializedName("法人持股比率(%)") val corporationHoldRatio: String? = null
) {



    // Flips the sign as text, so "-1.5" gives "1.5" and "2" gives "-2". A zero value "0" becomes
    // "-0", which still parses as zero.
    private fun negate(value: String) = if (value.startsWith("-")) value.substring(1) else "-$value"

    // Negates the signed indicators and mirrors K/D around 100; hold ratios are dropped
    fun toReverse():Dtno4842695{
        // Prices, volume and date are copied unchanged. The sign is flipped on the string, not by
        // parsing the number.
        return Dtno4842695(
            date = this.date,
            retroactiveDIF = this.retroactiveDIF?.let { negate(it) },            // 還原取出
            retroactiveMACD = this.retroactiveMACD?.let { negate(it) },
            retroactiveDIFMinusMACD = this.retroactiveDIFMinusMACD?.let { negate(it) },
            dIF = this.dIF?.let { negate(it) },   // 實際股價的評估
            mACD = this.mACD?.let { negate(it) },
            dIFMinusMACD = this.dIFMinusMACD?.let { negate(it) },

            foreignInvestorNetBuyOrSell = this.foreignInvestorNetBuyOrSell?.let { negate(it) },
            investmentTrustNetBuyOrSell = this.investmentTrustNetBuyOrSell?.let { negate(it) },
            corporationNetBuyOrSell = this.corporationNetBuyOrSell?.let { negate(it) },
            retroactiveOpenPrice = this.retroactiveOpenPrice,
            retroactiveHighestPrice = this.retroactiveHighestPrice,
            retroactiveLowestPrice = this.retroactiveLowestPrice,
            retroactiveClosePrice = this.retroactiveClosePrice,
            volume = this.volume,
            retroactiveKValue = this.retroactiveKValue?.let {
                (100 - (it.toFloatOrNull() ?: 0f)).toString()
            },
            retroactiveDValue = this.retroactiveDValue?.let {
                (100 - (it.toFloatOrNull() ?: 0f)).toString()
            },
            kValue = this.kValue?.let {
                (100 - (it.toFloatOrNull() ?: 0f)).toString()
            },
            dValue = this.dValue?.let {
                (100 - (it.toFloatOrNull() ?: 0f)).toString()
            }
        )

    }

    // Stateless builders that convert row lists into the series types used by the charts.
    companion object {

        /**
         * Used only by the investment-trust builder's per-row log.
         */
        private const val TAG = "SubChartDataTest"

        /**
         * Always reads the retroactive prices and has no switch for the plain ones. Any price that
         * is null or unparsable becomes 0.0, so the candle for that row is drawn at zero.
         */
        fun getRetroactiveKLineData(
            list: List<Dtno4842695>
        ): List<PoolingKLineData> = mutableListOf<PoolingKLineData>().apply {
            for (i in list.indices) {
                // Calling toString on a null date gives the text "null", not an empty value.
                val date = list[i].date.toString()
                val openPrice = list[i].retroactiveOpenPrice?.toDoubleOrNull() ?: 0.0
                val highestPrice =
                    list[i].retroactiveHighestPrice?.toDoubleOrNull() ?: 0.0
                val lowestPrice =
                    list[i].retroactiveLowestPrice?.toDoubleOrNull() ?: 0.0
                val closePrice =
                    list[i].retroactiveClosePrice?.toDoubleOrNull() ?: 0.0
                add(
                    PoolingKLineData(
                        date,
                        openPrice,
                        highestPrice,
                        lowestPrice,
                        closePrice
                    )
                )
            }
        }

        /**
         * Every row is logged under "TestVolume" before it is converted.
         */
        fun getVolumeListFromDtnoDataObjectList(list: List<Dtno4842695>): List<Volume> =
            mutableListOf<Volume>().apply {
                // The early return gives the same empty result that the loop would, and only skips
                // the loop.
                if (list.isEmpty()) return@apply
                for (i in list.indices) {
                    LogEventController.logEvent(
                        "TestVolume",
                        list[i].toString()
                    )
                    // Despite its name, this value is an Int. A decimal volume such as "1200.5"
                    // fails toIntOrNull and becomes 0.
                    val volumeFloat = list[i].volume?.toIntOrNull() ?: 0
                    add(Volume(volumeFloat))
                }
            }

        /**
         * When the flag is true it reads the retroactive DIF, MACD and DIF-MACD; when false it
         * reads the plain ones. Each of the three values falls back to 0f on its own, so one bad
         * field does not zero the others.
         */
        fun getMacdDataFromDtnoDataObjectList(
            list: List<Dtno4842695>,
            isReductionButtonSelected: Boolean
        ): List<DifMacdData> = mutableListOf<DifMacdData>().apply {
            for (it in list) {
                val difFloat = if (isReductionButtonSelected)
                    it.retroactiveDIF?.toFloatOrNull() ?: 0f
                else
                    it.dIF?.toFloatOrNull() ?: 0f

                val macdFloat = if (isReductionButtonSelected)
                    it.retroactiveMACD?.toFloatOrNull() ?: 0f
                else
                    it.mACD?.toFloatOrNull() ?: 0f

                val difMinusMacdFloat = if (isReductionButtonSelected)
                    it.retroactiveDIFMinusMACD?.toFloatOrNull() ?: 0f
                else
                    it.dIFMinusMACD?.toFloatOrNull() ?: 0f
                add(DifMacdData(difFloat, macdFloat, difMinusMacdFloat))
            }
        }


        /**
         * Picks the retroactive or plain K(9) and D(9) by the flag, with 0f for missing or
         * unparsable values. A row with no KD data therefore plots at 0 rather than being skipped.
         */
        fun getKdDataFromDtnoDataObjectList(
            list: List<Dtno4842695>,
            isReductionButtonSelected: Boolean
        ): List<KdData> = mutableListOf<KdData>().apply {
            for (i in list.indices) {
                val kValue = if (isReductionButtonSelected)
                    list[i].retroactiveKValue?.toFloatOrNull() ?: 0f
                else
                    list[i].kValue?.toFloatOrNull() ?: 0f

                val dValue = if (isReductionButtonSelected)
                    list[i].retroactiveDValue?.toFloatOrNull() ?: 0f
                else
                    list[i].dValue?.toFloatOrNull() ?: 0f
                add(KdData(kValue, dValue))
            }
        }

        /**
         * The net buy or sell value falls back to 0f, but the hold ratio is passed on as null when
         * it is missing or unparsable.
         */
        fun getInvestmentTrustNetBuyOrSellList(list: List<Dtno4842695>): List<InvestmentTrustNetBuyOrSell> =
            mutableListOf<InvestmentTrustNetBuyOrSell>().apply {
                for ((index, it) in list.withIndex()) {

                    // Logs the raw ratio string before parsing, so rows whose ratio later becomes
                    // null can be seen.
                    LogEventController.logEvent(TAG, "$index ratio = ${it.investmentHoldRatio}")

                    val floatListValue =
                        it.investmentTrustNetBuyOrSell?.toFloatOrNull() ?: 0f
                    val ratioValue = it.investmentHoldRatio?.toFloatOrNull()

                    val data = InvestmentTrustNetBuyOrSell(floatListValue, ratioValue)

                    add(data)
                }
            }

        /**
         * Same pattern as the investment-trust builder, using the foreign-investor fields, without
         * logging.
         */
        fun getForeignInvestmentNetBuyOrSellList(list: List<Dtno4842695>): List<ForeignInvestorNetBuyOrSell> =
            mutableListOf<ForeignInvestorNetBuyOrSell>().apply {
                for (i in list.indices) {
                    val floatListValue =
                        list[i].foreignInvestorNetBuyOrSell?.toFloatOrNull() ?: 0f
                    val ratioValue =
                        list[i].foreignerHoldRatio?.toFloatOrNull()

                    val data = ForeignInvestorNetBuyOrSell(floatListValue, ratioValue)

                    add(data)
                }
            }

        /**
         * Same pattern, using the corporation fields.
         */
        fun getCorporationInvestmentNetBuyOrSellList(list: List<Dtno4842695>): List<CorporationNetBuyOrSell> =
            mutableListOf<CorporationNetBuyOrSell>().apply {
                for (i in list.indices) {
                    val floatListValue =
                        list[i].corporationNetBuyOrSell?.toFloatOrNull() ?: 0f
                    val ratioValue = list[i].corporationHoldRatio?.toFloatOrNull()

                    val data = CorporationNetBuyOrSell(floatListValue, ratioValue)

                    add(data)
                }
            }


        /**
         * Fills only date, volume, KD and MACD. Prices, net buy or sell values and hold ratios
         * stay null, so getRetroactiveKLineData would read this row's prices as 0.0. A null
         * pooling date becomes "19700101".
         */
        private fun getLastSubChartDataByPoolingList(
            theLastPoolingData: PoolingKLineData,
            currentKDData: KdData,
            retroKDData: KdData,
            macdData: DifMacdData,
            retroMacdData: DifMacdData,
        ) = Dtno4842695(
            date = theLastPoolingData.date ?: "19700101",
            volume = theLastPoolingData.volume.toString(),
            retroactiveKValue = retroKDData.kValue.toString(),
            retroactiveDValue = retroKDData.dValue.toString(),
            kValue = currentKDData.kValue.toString(),
            dValue = currentKDData.dValue.toString(),
            retroactiveDIF = retroMacdData.dif.toString(),
            retroactiveMACD = retroMacdData.macd.toString(),
            retroactiveDIFMinusMACD = retroMacdData.difMinusMacd.toString(),
            dIF = macdData.dif.toString(),
            mACD = macdData.macd.toString(),
            dIFMinusMACD = macdData.difMinusMacd.toString(),
        )

        /**
         * Precondition: poolingKLineDataList must not be empty, because its last element is read
         * by index. The previous row seeds KD, and the last entry of subChartDataList seeds MACD.
         * That seed is 0.0 when the list is empty or the value is unparsable. subChartDataList is
         * only read here, never changed.
         */
        fun getRealTimeSubChartData(
            poolingKLineDataList: List<PoolingKLineData>,
            retroactivePoolingKLineDataList: List<PoolingKLineData>,
            subChartDataList: MutableList<Dtno4842695>,
            realTimePoolingKLineData: PoolingKLineData,
            previousSubChartData: Dtno4842695
        ): Dtno4842695 {
            // Both KD calls read the same previous row; the retroactive call reads the
            // retroactive pooling list.
            val kdValue = getLastKDValue(
                poolingKLineDataList,
                previousSubChartData,
                realTimePoolingKLineData.closePrice,
                false
            )

            // Same previous row and real-time close as the plain KD call. The retroactive list and
            // the true flag give the retroactive K and D.
            val retroKDValue = getLastKDValue(
                retroactivePoolingKLineDataList,
                previousSubChartData,
                realTimePoolingKLineData.closePrice,
                true
            )

            // Seeded with the last row's plain MACD, so it should be paired with the plain pooling
            // list.
            val macdValue = getMACDData(
                poolingKLineDataList,
                subChartDataList.lastOrNull()?.mACD?.toDoubleOrNull() ?: 0.0
            )

            // Seeded with the last row's retroactive MACD, matching the retroactive pooling list.
            val retroMacdValue = getMACDData(
                retroactivePoolingKLineDataList,
                subChartDataList.lastOrNull()?.retroactiveMACD?.toDoubleOrNull() ?: 0.0
            )

            // Date and volume always come from the last plain pooling element, even for the
            // retroactive values. realTimePoolingKLineData contributes only its close price,
            // through the KD calls.
            return getLastSubChartDataByPoolingList(
                poolingKLineDataList[poolingKLineDataList.lastIndex],
                kdValue,
                retroKDValue,
                macdValue,
                retroMacdValue
            )
        }
    }
}
