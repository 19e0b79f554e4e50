/*
 * Holds one week's row of indicator-chart data parsed with Gson, with each field bound by
 * @SerializedName to a Chinese JSON key. Every field is nullable and defaults to null, so a key
 * missing from the JSON leaves its field null instead of failing the parse. The MACD and KD values
 * come in pairs: the retroactive-prefixed fields use keys without the (非還原) marker, and dIF, mACD,
 * dIFMinusMACD, kValue and dValue use the keys marked (非還原). The four prices exist only in the
 * (還原) form, and the net buy/sell and holding-ratio fields have no such split. toSubChartData
 * turns the row into a SubChartData, so weekly rows can be used wherever that type is expected.
 */
package com.privovio.model.weekk

import com.privovio.model.dayk.SubChartData
import com.google.gson.annotations.SerializedName

/**
 * 週k指標圖資料
 * */
data class WeekSubChartData(
    /**
     * 日期
     **/
    @SerializedName("日期")
    val date: Int? = null,

    /**
     * 週DIF
     **/
    @SerializedName("週DIF")
    val retroactiveDIF: Float? = null,

    /**
     * 週MACD
     **/
    @SerializedName("週MACD")
    val retroactiveMACD: Float? = null,

    /**
     * 週DIF-週MACD
     **/
    @SerializedName("週DIF-週MACD")
    val retroactiveDIFMinusMACD: Float? = null,

    /**
     * 外資買賣超
     **/
    @SerializedName("外資買賣超")
    val foreignInvestorNetBuyOrSell: Float? = null,

    /**
     * 投信買賣超
     **/
    @SerializedName("投信買賣超")
    val investmentTrustNetBuyOrSell: Float? = null,

    /**
     * 法人買賣超
     **/
    @SerializedName("法人買賣超")
    val corporationNetBuyOrSell: Float? = null,

    /**
     * 開盤價(還原)
     **/
    @SerializedName("開盤價(還原)")
    val retroactiveOpenPrice: Float? = null,

    /**
     * 最高價(還原)
     **/
    @SerializedName("最高價(還原)")
    val retroactiveHighestPrice: Float? = null,

    /**
     * 最低價(還原)
     **/
    @SerializedName("最低價(還原)")
    val retroactiveLowestPrice: Float? = null,

    /**
     * 收盤價(還原)
     **/
    @SerializedName("收盤價(還原)")
    val retroactiveClosePrice: Float? = null,

    /**
     * 成交量
     **/
    @SerializedName("成交量")
    val volume: Int? = null,

    /**
     * 週DIF(非還原)
     **/
    @SerializedName("週DIF(非還原)")
    val dIF: Float? = null,

    /**
     * 週MACD(非還原)
     **/
    @SerializedName("週MACD(非還原)")
    val mACD: Float? = null,

    /**
     * 週DIF-週MACD(非還原)
     **/
    @SerializedName("週DIF-週MACD(非還原)")
    val dIFMinusMACD: Float? = null,

    /**
     * 週K(9)
     **/
    @SerializedName("週K(9)")
    val retroactiveKValue: Float? = null,

    /**
     * 週D(9)
     **/
    @SerializedName("週D(9)")
    val retroactiveDValue: Float? = null,

    /**
     * 週K(9)(非還原)
     **/
    @SerializedName("週K(9)(非還原)")
    val kValue: Float? = null,

    /**
     * 週D(9)(非還原)
     **/
    @SerializedName("週D(9)(非還原)")
    val dValue: Float? = null,

    /**
     * 外資持股比率(%)
     **/
    @SerializedName("外資持股比率(%)")
    val foreignerHoldRatio: Float? = null,

    /**
     * 投信持股比率(%)
     **/
    @SerializedName("投信持股比率(%)")
    val investmentHoldRatio: Float? = null,

    /**
     * 法人持股比率(%)
     **/
    @SerializedName("法人持股比率(%)")
    val corporationHoldRatio: Float? = null
) {
    // Copies all 22 fields by name into a new SubChartData and passes each value as is, so nulls
    // stay null and nothing is recomputed. A field added to this class must also be added to this
    // call, or it is silently dropped from the converted data.
    fun toSubChartData() = SubChartData(
        date = date,
        retroactiveDIF = retroactiveDIF,
        retroactiveMACD = retroactiveMACD,
        retroactiveDIFMinusMACD = retroactiveDIFMinusMACD,
        foreignInvestorNetBuyOrSell = foreignInvestorNetBuyOrSell,
        investmentTrustNetBuyOrSell = investmentTrustNetBuyOrSell,
        corporationNetBuyOrSell = corporationNetBuyOrSell,
        retroactiveOpenPrice = retroactiveOpenPrice,
        retroactiveHighestPrice = retroactiveHighestPrice,
        retroactiveLowestPrice = retroactiveLowestPrice,
        retroactiveClosePrice = retroactiveClosePrice,
        volume = volume,
        dIF = dIF,
        mACD = mACD,
        dIFMinusMACD = dIFMinusMACD,
        retroactiveKValue = retroactiveKValue,
        retroactiveDValue = retroactiveDValue,
        kValue = kValue,
        dValue = dValue,
        foreignerHoldRatio = foreignerHoldRatio,
        investmentHoldRatio = investmentHoldRatio,
        corporationHoldRatio = corporationHoldRatio
    )
}
