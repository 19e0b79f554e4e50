/*
 * Holds one day of corporate net buy or sell with an optional holding ratio, and turns lists of
 * these into chart entries. Both converters use the list position as the x value, so bars and
 * lines built from the same list line up day by day.
 */
package com.privovio.model.dayk

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

/**
 * 法人買賣超概況儲存結構
 * @property corporationNetBuyOrSell 淨買賣超
 * @property holdRatio 持股比例
 */
data class CorporationNetBuyOrSell(val corporationNetBuyOrSell:Float,
                                   val holdRatio:Float?): BaseData {
    override val data: Float
        get() = corporationNetBuyOrSell

    companion object {
        /**
         * 把法人買賣超概況轉換成charts的barEntry
         * @param list 法人買賣超概況
         * @return 轉換好的結果
         */
        fun getEntry(list:List<CorporationNetBuyOrSell>):List<BarEntry> {
            val entries = ArrayList<BarEntry>()
            for(i in list.indices) {
                entries.add(BarEntry(i.toFloat(),list[i].corporationNetBuyOrSell))
            }
            return entries
        }

        /**
         * 把法人買賣超概況轉換成charts的lineEntry
         * @param list 法人買賣超概況
         * @return 轉換好的結果
         */
        fun getLineEntry(list:List<CorporationNetBuyOrSell>):List<Entry> {
            val entries = ArrayList<Entry>()
            for(i in list.indices) {
                // A null holdRatio skips that day without shifting x: ratios [1.2, null, 1.5] give
                // points at x 0 and x 2.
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
