/*
 * Holds one day of investment trust net buy or sell with an optional holding ratio. The companion
 * converts a list of these into a bar series of net values and a line series of ratios. Both use
 * each item's index as x, and an empty list gives empty entry lists.
 */
package com.privovio.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 投信買賣超概況儲存結構
 * @property investmentTrustNetBuyOrSell 淨買賣超
 * @property holdRatio 持股比例
 */
data class InvestmentTrustNetBuyOrSell(val investmentTrustNetBuyOrSell:Float,
                                       val holdRatio:Float?): BaseData {
    override val data: Float
        get() = investmentTrustNetBuyOrSell

    companion object {
        /**
         * 把投信買賣超概況轉換成charts的barEntry
         * @param investmentTrustNetBuyOrSellList 投信買賣超概況
         * @return 轉換好的結果
         */
        fun getEntry(investmentTrustNetBuyOrSellList:List<InvestmentTrustNetBuyOrSell>):List<BarEntry> {
            val list = ArrayList<BarEntry>()
            for(i in investmentTrustNetBuyOrSellList.indices) {
                // The bar series has one entry per day, with none skipped.
                list.add(BarEntry(i.toFloat(),investmentTrustNetBuyOrSellList[i].investmentTrustNetBuyOrSell))
            }
            return list
        }

        /**
         * 把投信買賣超概況轉換成charts的lineEntry
         * @param investmentTrustNetBuyOrSellList 投信買賣超概況
         * @return 轉換好的結果
         */
        fun getLineEntry(investmentTrustNetBuyOrSellList:List<InvestmentTrustNetBuyOrSell>):List<Entry> {
            val list = ArrayList<Entry>()
            for(i in investmentTrustNetBuyOrSellList.indices) {
                // continue on a null holdRatio drops only that day, and later x values are not
                // compacted, so [0.8, null, 0.9] gives points at x 0 and x 2.
                list.add(
                    Entry(
                        i.toFloat(),
                        investmentTrustNetBuyOrSellList[i].holdRatio ?: continue
                    )
                )
            }
            return list
        }
    }
}
