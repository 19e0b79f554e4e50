/*
 * Stand-in (stubs/): the after-market tables ("dtno") of the replacement back end. Each table is
 * computed from the data set for the stock (AssignID) and range (DTRange rows, DTOrder 1 = newest
 * first, else oldest first) that paramStr names; indicators (MA, MACD, KD) are computed here.
 */
package com.privovio.stubserver

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal object DtnoRoute {
    val route = JsonRoute("/RealTimeAfterMarket/api/", mapOf("GetDtno" to ::getDtno))

    private class Table(val title: List<String>, val data: List<List<String?>>)

    private fun getDtno(call: Call): Any {
        val params = call.str("paramStr").split(';').filter { '=' in it }
            .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
        val id = params["AssignID"].orEmpty()
        val table = when (call.long("dtNo")) {
            6034571L -> Table(listOf("股票代號", "股票名稱", "上市上櫃"), listed().map { listOf(it.code, it.name, it.market) })
            4210983L -> Table(listOf("股票代號", "股票名稱"), listed().map { listOf(it.code, it.name) })
            5098110L -> cdp()
            16556318L -> kLine(bars(id, weekly = false))
            18219630L -> kLine(bars(id, weekly = true))
            4842695L -> subChart(id, weekly = false, "")
            4969638L -> subChart(id, weekly = true, "週")
            4769956L -> revenue(id)
            4769805L -> quarterly(id)
            4698855L -> bullBear(id)
            4698885L -> shortTerm(id)
            4912905L -> heat()
            else -> throw IllegalArgumentException("unknown dtNo ${call.long("dtNo")}")
        }
        val range = params["DTRange"]?.toIntOrNull() ?: table.data.size
        val rows = table.data.takeLast(range).let { if (params["DTOrder"] == "1") it.reversed() else it }
        return mapOf("title" to table.title, "data" to rows)
    }

    private fun listed() = DataSet.stocks.filterNot { it.isIndex }

    private fun num(value: Double, scale: Int = 2): String =
        BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** A bar of one day or one week (dated by its last day), with institutional net buying summed. */
    private class Bar(val date: String, val open: Double, val high: Double, val low: Double, val close: Double,
                      val volume: Long, val amount: Long, val inst: List<DataSet.Institutional>)

    private fun bars(code: String, weekly: Boolean): List<Bar> {
        val inst = DataSet.institutional[code].orEmpty().associateBy { it.date }
        val days = DataSet.daily[code].orEmpty()
        val groups = if (!weekly) days.map { listOf(it) } else days.groupBy {
            LocalDate.parse(it.date, DateTimeFormatter.BASIC_ISO_DATE).with(DayOfWeek.MONDAY)
        }.values.toList()
        return groups.map { g ->
            Bar(g.last().date, g.first().open, g.maxOf { it.high }, g.minOf { it.low }, g.last().close,
                g.sumOf { it.volume }, g.sumOf { it.amount }, g.mapNotNull { inst[it.date] })
        }
    }

    private fun ma(values: List<Double>, n: Int, i: Int) = values.subList(maxOf(0, i - n + 1), i + 1).average()

    private fun ema(values: List<Double>, n: Int): List<Double> {
        val k = 2.0 / (n + 1)
        return values.runningReduce { prev, v -> prev + k * (v - prev) }
    }

    /** DIF, MACD (9-period EMA of DIF) and their difference, per bar. */
    private fun macd(closes: List<Double>): List<Triple<Double, Double, Double>> {
        val dif = ema(closes, 12).zip(ema(closes, 26)) { a, b -> a - b }
        return dif.zip(ema(dif, 9)) { d, m -> Triple(d, m, d - m) }
    }

    /** K and D of 9 periods, both starting at 50. */
    private fun kd(bars: List<Bar>): List<Pair<Double, Double>> {
        var k = 50.0
        var d = 50.0
        return bars.indices.map { i ->
            val window = bars.subList(maxOf(0, i - 8), i + 1)
            val high = window.maxOf { it.high }
            val low = window.minOf { it.low }
            val rsv = if (high == low) 50.0 else (bars[i].close - low) / (high - low) * 100
            k = k * 2 / 3 + rsv / 3
            d = d * 2 / 3 + k / 3
            k to d
        }
    }

    private fun kLine(bars: List<Bar>) = Table(
        listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "漲跌", "漲幅(%)", "成交量", "成交金額(千)"),
        bars.mapIndexed { i, b ->
            val prev = if (i == 0) b.open else bars[i - 1].close
            listOf(b.date, num(b.open), num(b.high), num(b.low), num(b.close), num(b.close - prev),
                num((b.close - prev) / prev * 100), b.volume.toString(), b.amount.toString())
        }
    )

    /** MACD, institutional net buying, prices, KD and holding ratios; prices carry no dividend adjustment, so 還原 equals 非還原. */
    private fun subChart(code: String, weekly: Boolean, w: String): Table {
        val bars = bars(code, weekly)
        val macd = macd(bars.map { it.close })
        val kd = kd(bars)
        return Table(
            listOf("日期", "${w}DIF", "${w}MACD", "${w}DIF-${w}MACD", "外資買賣超", "投信買賣超", "法人買賣超",
                "開盤價(還原)", "最高價(還原)", "最低價(還原)", "收盤價(還原)", "成交量",
                "${w}DIF(非還原)", "${w}MACD(非還原)", "${w}DIF-${w}MACD(非還原)", "${w}K(9)", "${w}D(9)", "${w}K(9)(非還原)", "${w}D(9)(非還原)",
                "外資持股比率(%)", "投信持股比率(%)", "法人持股比率(%)"),
            bars.mapIndexed { i, b ->
                val (dif, m, osc) = macd[i]
                val (k, d) = kd[i]
                val last = b.inst.lastOrNull()
                val foreign = b.inst.sumOf { it.foreign }
                val trust = b.inst.sumOf { it.trust }
                listOf(b.date, num(dif), num(m), num(osc), foreign.toString(), trust.toString(), (foreign + trust + b.inst.sumOf { it.dealer }).toString(),
                    num(b.open), num(b.high), num(b.low), num(b.close), b.volume.toString(),
                    num(dif), num(m), num(osc), num(k), num(d), num(k), num(d),
                    last?.let { num(it.foreignRatio) }, last?.let { num(it.trustRatio) }, last?.let { num(it.corpRatio) })
            }
        )
    }

    /** Next day's CDP levels from the last day's high, low and close, for every listed stock. */
    private fun cdp() = Table(
        listOf("股票代號", "股票名稱", "AH(最高值)", "NH(近高值)", "AL(最低值)", "NL(近低值)"),
        listed().mapNotNull { s ->
            val d = DataSet.daily[s.code]?.lastOrNull() ?: return@mapNotNull null
            val cdp = (d.high + d.low + 2 * d.close) / 4
            listOf(s.code, s.name, num(cdp + d.high - d.low), num(2 * cdp - d.low), num(cdp - d.high + d.low), num(2 * cdp - d.high))
        }
    )

    /** Monthly revenue with its growth over the same month a year before (months without one are left out). */
    private fun revenue(code: String): Table {
        val months = DataSet.revenue[code].orEmpty()
        val byMonth = months.associate { it.month to it.revenue }
        return Table(
            listOf("年月", "單月合併營收(千):期底", "單月合併營收年成長(%):期底"),
            months.mapNotNull { r ->
                val before = byMonth[(r.month.toInt() - 100).toString()] ?: return@mapNotNull null
                listOf(r.month, r.revenue.toString(), num((r.revenue - before) * 100.0 / before))
            }
        )
    }

    private fun quarterly(code: String) = Table(
        listOf("年季", "毛利率(%)(單季)", "營業利益率(%)(單季):期底", "稅後純益(%)(單季)歸屬於母公司):期底",
            "公告基本每股盈餘(元):期底", "每股營業利益(元)(單季):期底"),
        DataSet.quarterly[code].orEmpty().map {
            listOf(it.quarter, num(it.grossMargin), num(it.operatingMargin), num(it.netMargin), num(it.eps), num(it.operatingPerShare))
        }
    )

    /** Index prices with the market-wide breadth and put/call of the same day, 20/60 MA, the 20-day bias and the bull/bear sign. */
    private fun bullBear(code: String): Table {
        val days = DataSet.daily[code].orEmpty()
        val closes = days.map { it.close }
        val signals = DataSet.signals.associateBy { it.date }
        return Table(
            listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "短線多頭排列家數比(%)", "短線空頭排列家數比(%)", "多空頭排列家數差",
                "PUT/CALL", "PUT/CALL(調整)", "多空指標", "20MA", "60MA", "收盤價2"),
            days.mapIndexedNotNull { i, d ->
                val s = signals[d.date] ?: return@mapIndexedNotNull null
                val ma20 = ma(closes, 20, i)
                val ma60 = ma(closes, 60, i)
                val sign = when {
                    d.close >= ma20 && ma20 >= ma60 -> 1
                    d.close < ma20 && ma20 < ma60 -> -1
                    else -> 0
                }
                listOf(d.date, num(d.open), num(d.high), num(d.low), num(d.close), num(s.bullPct), num(s.bearPct),
                    num((s.bullPct - s.bearPct) * 10, 0), num(s.putCall), num(s.putCallAdj), sign.toString(),
                    num(ma20), num(ma60), num((d.close - ma20) / ma20 * 100))
            }
        )
    }

    /** Daily KD with the sums of the last two K and D, 5 MA, and the short-term sign (K above D). */
    private fun shortTerm(code: String): Table {
        val bars = bars(code, weekly = false)
        val kd = kd(bars)
        val closes = bars.map { it.close }
        return Table(
            listOf("日期", "K", "D", "近2期K合計", "近2期D合計", "收盤價", "5MA", "短線多空"),
            bars.mapIndexed { i, b ->
                val (k, d) = kd[i]
                val (pk, pd) = kd[maxOf(0, i - 1)]
                listOf(b.date, num(k), num(d), num(k + pk), num(d + pd), num(b.close), num(ma(closes, 5, i)), if (k >= d) "1" else "-1")
            }
        )
    }

    /** 10-day MAs of both indices and of the two market heat readings. */
    private fun heat(): Table {
        val tse = DataSet.daily["TWA00"].orEmpty().map { it.close }
        val otc = DataSet.daily["TWC00"].orEmpty().map { it.close }
        val heat = DataSet.signals.map { it.heat }
        val heat2 = DataSet.signals.map { it.heat2 }
        return Table(
            listOf("日期", "10ma(OTC)", "10ma(TSE)", "大盤熱度指標(10ma)", "大盤熱度指標2(10ma)"),
            DataSet.signals.mapIndexed { i, s ->
                listOf(s.date, num(ma(otc, 10, i)), num(ma(tse, 10, i)), num(ma(heat, 10, i)), num(ma(heat2, 10, i)))
            }
        )
    }
}
