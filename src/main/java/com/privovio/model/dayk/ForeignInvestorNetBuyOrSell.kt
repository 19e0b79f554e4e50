/*
 * Holds one day of foreign investor net buy or sell with an optional holding ratio, and converts
 * lists of these into bar and line entries for charts. x is always the list index, so the bar and
 * line points for a day sit at the same position.
 */
package com.privovio.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 外資買賣超概況儲存結構
 * @property foreignInvestorNetBuyOrSell 淨買賣超
 * @property holdRatio 持股比例
 */
data class ForeignInvestorNetBuyOrSell(val foreignInvestorNetBuyOrSell:Float,
                                       val holdRatio:Float?): BaseData {
    override val data: Float
        get() = foreignInvestorNetBuyOrSell

    companion object {
        /**
         * 把外資買賣超概況轉換成charts的barEntry
         * @param list 外資買賣超概況
         * @return 轉換好的結果
         */
        fun getEntry(list:List<ForeignInvestorNetBuyOrSell>):List<BarEntry> {
            val entries = ArrayList<BarEntry>()
            for(i in list.indices) {
                entries.add(BarEntry(i.toFloat(),list[i].foreignInvestorNetBuyOrSell))
            }
            return entries
        }

        /**
         * 把外資買賣超概況轉換成charts的lineEntry
         * @param list 外資買賣超概況
         * @return 轉換好的結果
         */
        fun getLineEntry(list:List<ForeignInvestorNetBuyOrSell>):List<Entry> {
            val entries = ArrayList<Entry>()
            for(i in list.indices) {
                // Days with a null holdRatio produce no point, but later points keep their own
                // index, so a null at index 1 leaves x 1 empty.
                entries.add(
                    Entry(
                        i.toFloat(),
                        list[i].holdRatio ?: continue
                    )
                )
            }
            return entries
        }
    }
}
