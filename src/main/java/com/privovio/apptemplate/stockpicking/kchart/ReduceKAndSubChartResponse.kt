/*
 * Turns a DtnoResponse table into the lists that a K-line chart and its MACD-style sub charts
 * need. parseToDayK and parseToWeekK read columns by header name. They differ only in the DIF,
 * MACD and DIF-MACD headers, which carry a week prefix in the weekly version, while the price,
 * volume, date and buy-sell headers are the same. Indicator columns are kept as raw strings, and
 * each date row becomes one KLineData built from the price and volume cells at the same index.
 */
package com.privovio.apptemplate.stockpicking.kchart

import com.privovio.kotlinbackendlib.OkHttpService.MobileService.DtnoResponse
import com.privovio.kotlinbackendlib.Variable.KLineData

/**
 * Instances are filled only by the two factory functions. reduceKList is appended to rather than
 * replaced, so each parse starts from a new instance.
 */
class ReduceKAndSubChartResponse {
    var reduceDifList = arrayListOf<String>()
    var reduceMacd = arrayListOf<String>()
    var reduceDifMacdList = arrayListOf<String>()
    var buySellOverList = arrayListOf<String>()
    var reduceKList = arrayListOf<KLineData>()
    var dateList = arrayListOf<String>()

    /**
     * These lists read the headers marked "(非還原)". For example, difList reads "DIF(非還原)", while
     * reduceDifList reads plain "DIF".
     */
    var difList = arrayListOf<String>()
    var macdList = arrayListOf<String>()
    var difMacdList = arrayListOf<String>()

    companion object {
        fun parseToDayK(result: DtnoResponse): ReduceKAndSubChartResponse {
            val difKey = "DIF(非還原)"
            val macdKey = "MACD(非還原)"
            val difMacdKey = "DIF-MACD(非還原)"
            val reduceDifKey = "DIF"
            val reduceMACDKey = "MACD"
            val reduceDifMacdKey = "DIF-MACD"
            val buySellOverKey = "法人買賣超"
            val dateKey = "日期"
            val closePriceKey = "收盤價(還原)"
            val openPriceKey = "開盤價(還原)"
            val highPriceKey = "最高價(還原)"
            val lowPriceKey = "最低價(還原)"
            val volumeKey = "成交量"

            return ReduceKAndSubChartResponse().apply {
                difList = result.getColumnByKey(difKey)// not reduce
                macdList = result.getColumnByKey(macdKey)
                difMacdList = result.getColumnByKey(difMacdKey)

                reduceDifList = result.getColumnByKey(reduceDifKey)
                reduceMacd = result.getColumnByKey(reduceMACDKey)
                reduceDifMacdList = result.getColumnByKey(reduceDifMacdKey)
                buySellOverList = result.getColumnByKey(buySellOverKey)

                // dateList sets the row count. Each of the five price and volume columns must have
                // at least as many entries, or the indexing below throws
                // IndexOutOfBoundsException.
                val dateList: ArrayList<String> = result.getColumnByKey(dateKey)
                val openingPriceList: List<String> = result.getColumnByKey(openPriceKey)
                val ceilingPriceList: List<String> = result.getColumnByKey(highPriceKey)
                val lowestPriceList: List<String> = result.getColumnByKey(lowPriceKey)
                val closePriceList: List<String> = result.getColumnByKey(closePriceKey)
                val tradingShareList: List<String> = result.getColumnByKey(volumeKey)
                // "this." is needed because the local dateList shadows the property of the same
                // name.
                this.dateList = dateList
                dateList.forEachIndexed { index, date ->
                    this.reduceKList.add(KLineData().also {
                        it.date = date
                        // Empty or non-numeric cells become 0.0 instead of failing. For example,
                        // "--" gives an opening price of 0.0.
                        it.openingPrice = openingPriceList[index].toDoubleOrNull() ?: 0.0
                        it.ceilingPrice = ceilingPriceList[index].toDoubleOrNull() ?: 0.0
                        it.lowestPrice = lowestPriceList[index].toDoubleOrNull() ?: 0.0
                        it.closePrice = closePriceList[index].toDoubleOrNull() ?: 0.0
                        // Volume is parsed with toIntOrNull, so a cell with a decimal point such
                        // as "1234.5", or one beyond Int range, becomes 0.
                        it.volume = tradingShareList[index].toIntOrNull() ?: 0
                    })
                }
            }
        }

        // Works like parseToDayK except for the six indicator headers. The weekly rows also take
        // their dates from the "日期" column, and their prices from the same "(還原)" price headers.
        fun parseToWeekK(result: DtnoResponse): ReduceKAndSubChartResponse {
            val difKey = "週DIF(非還原)"
            val macdKey = "週MACD(非還原)"
            val difMacdKey = "週DIF-週MACD(非還原)"
            val reduceDifKey = "週DIF"
            val reduceMACDKey = "週MACD"
            val reduceDifMacdKey = "週DIF-週MACD"
            val buySellOverKey = "法人買賣超"
            val closePriceKey = "收盤價(還原)"
            val openPriceKey = "開盤價(還原)"
            val highPriceKey = "最高價(還原)"
            val lowPriceKey = "最低價(還原)"
            val volumeKey = "成交量"
            val dateKey = "日期"
            return ReduceKAndSubChartResponse().apply {
                difList = result.getColumnByKey(difKey)// not reduce
                macdList = result.getColumnByKey(macdKey)
                difMacdList = result.getColumnByKey(difMacdKey)

                reduceDifList = result.getColumnByKey(reduceDifKey)
                reduceMacd = result.getColumnByKey(reduceMACDKey)
                reduceDifMacdList = result.getColumnByKey(reduceDifMacdKey)
                buySellOverList = result.getColumnByKey(buySellOverKey)

                val dateList: ArrayList<String> = result.getColumnByKey(dateKey)
                val openingPriceList: List<String> = result.getColumnByKey(openPriceKey)
                val ceilingPriceList: List<String> = result.getColumnByKey(highPriceKey)
                val lowestPriceList: List<String> = result.getColumnByKey(lowPriceKey)
                val closePriceList: List<String> = result.getColumnByKey(closePriceKey)
                val tradingShareList: List<String> = result.getColumnByKey(volumeKey)
                this.dateList = dateList
                dateList.forEachIndexed { index, date ->
                    this.reduceKList.add(KLineData().also {
                        it.date = date
                        it.openingPrice = openingPriceList[index].toDoubleOrNull() ?: 0.0
                        it.ceilingPrice = ceilingPriceList[index].toDoubleOrNull() ?: 0.0
                        it.lowestPrice = lowestPriceList[index].toDoubleOrNull() ?: 0.0
                        it.closePrice = closePriceList[index].toDoubleOrNull() ?: 0.0
                        it.volume = tradingShareList[index].toIntOrNull() ?: 0
                    })
                }
            }
        }
    }
}
