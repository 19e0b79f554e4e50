package com.privovio.daniel.model.weekk

import com.privovio.daniel.model.dayk.Dtno4842695
import com.google.gson.annotations.SerializedName

/**
 * @param date 日期
 * @param retroactiveDIF 還原DIF
 * @param retroactiveMACD 還原MACD
 * @param retroactiveDIFMinusMACD 還原(DIF-MACD)
 * @param foreignInvestorNetBuyOrSell 外資買賣超
 * @param investmentTrustNetBuyOrSell 投信買賣超
 * @param corporationNetBuyOrSell 法人買賣超
 * @param retroactiveOpenPrice 開盤價(還原)
 * @param retroactiveHighestPrice 最高價(還原)
 * @param retroactiveLowestPrice 最低價(還原)
 * @param retroactiveClosePrice 收盤價(還原)
 * @param volume 成交量
 * @param dIF DIF(非還原)
 * @param mACD MACD(非還原)
 * @param dIFMinusMACD DIF-MACD(非還原)
 * @param retroactiveKValue K(9)，還原成交價計算KD值
 * @param retroactiveDValue D(9)，還原成交價計算KD值
 * @param kValue K(9)(非還原)，非還原成交價計算KD值
 * @param dValue D(9)(非還原)，非還原成交價計算KD值
 * @param foreignerHoldRatio 外資持股比率
 * @param investmentHoldRatio 投信持股比率
 * @param corporationHoldRatio 法人持股比率
 */
data class Dtno4969638(

    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("週DIF")
    val retroactiveDIF: String? = null,
    @SerializedName("週MACD")
    val retroactiveMACD: String? = null,
    @SerializedName("週DIF-週MACD")
    val retroactiveDIFMinusMACD: String? = null,
    @SerializedName("外資買賣超")
    val foreignInvestorNetBuyOrSell: String? = null,
    @SerializedName("投信買賣超")
    val investmentTrustNetBuyOrSell: String? = null,
    @SerializedName("法人買賣超")
    val corporationNetBuyOrSell: String? = null,
    @SerializedName("開盤價(還原)")
    val retroactiveOpenPrice: String? = null,
    @SerializedName("最高價(還原)")
    val retroactiveHighestPrice: String? = null,
    @SerializedName("最低價(還原)")
    val retroactiveLowestPrice: String? = null,
    @SerializedName("收盤價(還原)")
    val retroactiveClosePrice: String? = null,
    @SerializedName("成交量")
    val volume: String? = null,
    @SerializedName("週DIF(非還原)")
    val dIF: String? = null,
    @SerializedName("週MACD(非還原)")
    val mACD: String? = null,
    @SerializedName("週DIF-週MACD(非還原)")
    val dIFMinusMACD: String? = null,
    @SerializedName("週K(9)")
    val retroactiveKValue: String? = null,
    @SerializedName("週D(9)")
    val retroactiveDValue: String? = null,
    @SerializedName("週K(9)(非還原)")
    val kValue: String? = null,
    @SerializedName("週D(9)(非還原)")
    val dValue: String? = null,
    @SerializedName("外資持股比率(%)")
    val foreignerHoldRatio: String? = null,
    @SerializedName("投信持股比率(%)")
    val investmentHoldRatio: String? = null,
    @SerializedName("法人持股比率(%)")
    val corporationHoldRatio: String? = null
) {

    /**
     * 轉換成 Dtno4842695
     */
    fun toDtno4842695() = Dtno4842695(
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
        corporationHoldRatio = corporationHoldRatio,
    )
}
