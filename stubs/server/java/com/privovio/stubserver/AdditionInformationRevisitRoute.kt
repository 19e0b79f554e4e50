/*
 * Stand-in (stubs/): the replacement back end's AdditionInformationRevisit endpoints and its
 * realtime WebSocket, computed from the DataSet. The last session of the data set goes on "live":
 * every push moves each price by one tick inside that day's high and low, adds volume, and the
 * signals, rankings and five-level quotes follow the moved prices.
 *   POST AdditionInformationRevisit/api/{GetAll|Get|GetMultiple|GetDataDefinition}/{type}
 *        ?keyNamePath=a,b  body {"value": key | JSON list of keys | {"Commodity":..,"MinuteInterval":..}}
 *   GET realtime (WebSocket): see the real-time data library's AdditionalInformationWebSocketDataSource.
 */
package com.privovio.stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Random
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.fixedRateTimer
import kotlin.math.abs
import kotlin.math.roundToLong
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class AdditionInformationRevisitRoute(private val pushMillis: Long = 1000) : StubRoute {
    private val gson = Gson()
    private val random = Random(8)
    private val api = Regex("^/AdditionInformationRevisit/api/(GetAll|Get|GetMultiple|GetDataDefinition)/(.+)$")
    private val zone = ZoneId.of("Asia/Taipei")

    // ---- the live session ----

    private inner class Live(val stock: DataSet.Stock) {
        val days = DataSet.daily.getValue(stock.code)
        val day = days.last()
        val ref = days[days.size - 2].close
        var price = day.close
        var totalVolume = day.volume
        var lastVolume = 0L
        var bidVolume = day.volume / 2
        var serial = 1
        var time = millis(DataSet.sessionDate, "1330")
        val tick get() = if (stock.isIndex) 0.01 * (price / 100).roundToLong().coerceAtLeast(1) else tickOf(price)
        val change get() = round2(price - ref)
        val changeRate get() = round2((price - ref) / ref * 100)
        val issuedLots get() = days.takeLast(20).map { it.volume }.average().toLong() * 200
        fun ma(n: Int) = round2(days.takeLast(n).map { it.close }.average())

        fun step() {
            price = round2((price + tick * (random.nextInt(3) - 1)).coerceIn(day.low, day.high))
            lastVolume = 1L + random.nextInt(if (stock.isIndex) 5 else 50)
            totalVolume += lastVolume
            if (random.nextBoolean()) bidVolume += lastVolume
            serial++
            // Each push stays in the session's last minute, so the day K's last bar is the session's day.
            time = millis(DataSet.sessionDate, "1330") + serial
        }
    }

    private val live = DataSet.stocks.associate { it.code to Live(it) }
    private val stocks get() = live.values.filter { !it.stock.isIndex }

    @Synchronized
    private fun step() = live.values.forEach { it.step() }

    private fun tickOf(p: Double) = when {
        p < 10 -> 0.01; p < 50 -> 0.05; p < 100 -> 0.1; p < 500 -> 0.5; p < 1000 -> 1.0; else -> 5.0
    }

    private fun round2(v: Double) = Math.round(v * 100) / 100.0
    private fun millis(date: String, hhmm: String) = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE)
        .atTime(LocalTime.of(hhmm.take(2).toInt(), hhmm.drop(2).toInt())).atZone(zone).toInstant().toEpochMilli()

    // ---- the data types, each a list of rows keyed by column name ----

    /** What a request asks for: the keys (commodities, groups or channels) and a minute interval. */
    private class Query(val keys: List<String>?, val interval: Int = 1)

    private fun query(value: String?): Query {
        val v = value?.trim().orEmpty()
        return when {
            v.isEmpty() -> Query(null)
            v.startsWith("{") -> JsonParser.parseString(v).asJsonObject.let {
                Query(listOf(it.get("Commodity").asString), it.get("MinuteInterval")?.asInt ?: 1)
            }
            v.startsWith("[") -> Query(v.trim('[', ']').split(',').map { it.trim().trim('"') }.filter { it.isNotEmpty() })
            else -> Query(listOf(v))
        }
    }

    private fun List<Live>.pick(q: Query) = filter { q.keys == null || it.stock.code in q.keys }

    private val types: Map<String, (Query) -> List<Map<String, Any>>> = mapOf(
        "StockCalculation" to { q -> stocks.pick(q).map { calculation(it) } },
        "IndexCalculation" to { q ->
            live.values.filter { it.stock.isIndex }.pick(q).map {
                calculation(it) + mapOf("上漲家數" to stocks.count { s -> s.change > 0 }, "下跌家數" to stocks.count { s -> s.change < 0 })
            }
        },
        "StockCommodity" to { q ->
            stocks.pick(q).map {
                mapOf("參考價" to it.ref, "商品名稱" to it.stock.name, "標的" to it.stock.code,
                    "漲停價" to limit(it.ref * 1.1, false), "跌停價" to limit(it.ref * 0.9, true))
            }
        },
        "StockEntrust" to { q -> stocks.pick(q).map { entrust(it) } },
        "CandlestickChartTick<StockCommodity,StockTick>" to { q -> candles(q, false) },
        "CandlestickChartTick<IndexCommodity,IndexTick>" to { q -> candles(q, true) },
        "ISignal" to { q -> (q.keys ?: CHANNELS).flatMap { channel -> stocks.map { signal(channel, it) } } },
        "DanielGroupModel" to { q -> stocks.pick(q).map { mapOf("族群名稱" to it.stock.industry, "股票代號" to it.stock.code) } },
        "DanielGroup" to { q -> groups().filter { q.keys == null || it["族群名稱"] in q.keys } },
        "DanielInGroupMarketRanking" to { q ->
            stocks.pick(q).map { s -> mapOf("族群內市值名次" to rankInGroup(s) { it.price * it.issuedLots }, "標的" to s.stock.code) }
        },
        "DanielWithinCommunitiesStrongRanking" to { q ->
            stocks.pick(q).map { s -> mapOf("在族群排名" to rankInGroup(s) { it.changeRate }, "標的" to s.stock.code) }
        },
        "DanielWithinCommunitiesWeakRanking" to { q ->
            stocks.pick(q).map { s -> mapOf("在族群排名" to rankInGroup(s) { -it.changeRate }, "標的" to s.stock.code) }
        },
        "DanielOperatingProfit" to { q ->
            stocks.pick(q).mapNotNull { s -> operatingDecline(s)?.let { mapOf("營業利益率衰退幅度" to it, "股票代號" to s.stock.code) } }
        },
        "DanielTechnologyAndChipDistribution" to { q -> stocks.pick(q).map { technology(it) } },
    )

    private fun calculation(s: Live) = mapOf(
        "交易時間" to s.time, "傳輸序號" to s.serial, "標的" to s.stock.code, "開盤價" to s.day.open,
        "最高價" to s.day.high, "最低價" to s.day.low, "即時成交價" to s.price, "即時成交量" to s.lastVolume,
        "漲跌" to s.change, "漲跌幅" to s.changeRate, "累計成交量" to s.totalVolume,
        "累計成交總額" to (s.day.amount + (s.price * (s.totalVolume - s.day.volume)).roundToLong()),
        "內盤總量" to (s.totalVolume - s.bidVolume), "外盤總量" to s.bidVolume,
        "周轉率" to round2(s.totalVolume * 100.0 / s.issuedLots),
    )

    private fun limit(p: Double, up: Boolean): Double {
        val t = tickOf(p)
        return round2((if (up) Math.ceil(p / t) else Math.floor(p / t)) * t)
    }

    /** Five levels each side around the live price, with the data set's volumes stirred a little. */
    private fun entrust(s: Live): Map<String, Any> {
        val names = listOf("一", "二", "三", "四", "五")
        val quotes = DataSet.quotes[s.stock.code].orEmpty()
        val row = mutableMapOf<String, Any>("傳輸序號" to s.serial, "揭示時間" to s.time, "標的" to s.stock.code)
        for (level in 1..5) {
            val n = names[level - 1]
            fun volume(side: String) = (quotes.firstOrNull { it.side == side && it.level == level }?.volume ?: 10L) + random.nextInt(20)
            row["第${n}買進價"] = round2(s.price - s.tick * (level - 1)); row["第${n}買進量"] = volume("B")
            row["第${n}賣出價"] = round2(s.price + s.tick * level); row["第${n}賣出量"] = volume("A")
        }
        return row
    }

    /** The last session's minutes grouped by the asked interval; index 0 is 09:00. */
    private fun candles(q: Query, index: Boolean): List<Map<String, Any>> = (q.keys ?: emptyList()).flatMap { code ->
        val s = live[code] ?: return@flatMap emptyList()
        var total = 0L
        DataSet.intraday[code].orEmpty().groupBy {
            (it.time.take(2).toInt() * 60 + it.time.drop(2).toInt() - 9 * 60 - 1) / q.interval
        }.entries.mapIndexed { serial, (slot, ticks) ->
            val volume = ticks.sumOf { it.volume }
            total += volume
            val vol = if (index) "區間成交總額" else "區間成交總量"
            val sum = if (index) "累計成交總額" else "累積成交總量"
            mapOf("傳輸序號" to serial + 1, "索引" to slot, "標的" to code, "時間" to millis(DataSet.sessionDate, ticks.last().time),
                "開盤價" to ticks.first().price, "最高價" to ticks.maxOf { it.price }, "最低價" to ticks.minOf { it.price },
                "收盤價" to ticks.last().price, "漲跌幅" to round2((ticks.last().price - s.ref) / s.ref * 100), vol to volume, sum to total)
        }
    }

    /** Whether a stock meets a channel's rule at its live price. */
    private fun meets(channel: String, s: Live): Boolean {
        val prev = s.days[s.days.size - 2]
        val yearAverage = s.days.takeLast(240).map { it.close }.average()
        val t by lazy { technology(s) }
        fun num(column: String) = (t.getValue(column) as Number).toDouble()
        fun tangled(a: Double, b: Double) = abs(a - b) <= b * 0.03
        val decline by lazy { operatingDecline(s) ?: 0.0 }
        return when (channel) {
            "9000068" -> s.price > s.day.open && prev.close < prev.open
            "9000069" -> s.price < s.day.open && prev.close > prev.open
            "9000070" -> s.price <= s.days.takeLast(20).minOf { it.low } * 1.02
            "9000071" -> s.price > yearAverage
            "9000072" -> s.price < yearAverage
            "1175865" -> s.stock.market in setOf("1", "2")
            "3072389" -> s.stock.market == "1"
            "3077681" -> s.days.takeLast(20).map { it.volume }.average() >= 1000
            // the bull and bear list conditions (FilterCondition 25 to 31, 37, 46 to 48)
            "9000002" -> s.changeRate > 0 && rankInGroup(s) { it.changeRate } <= 5
            "9000001" -> s.changeRate < 0 && rankInGroup(s) { -it.changeRate } <= 5
            "9000003" -> groups().single { it["族群名稱"] == s.stock.industry }["多方族群強度名次"] as Int <= 8
            "9000004" -> groups().single { it["族群名稱"] == s.stock.industry }["空方族群強度名次"] as Int <= 8
            "9000010" -> s.price >= s.days.takeLast(10).maxOf { it.high }
            "9000011" -> s.price <= s.days.takeLast(10).minOf { it.low }
            "4217498" -> corpFive(s) > 0 && stocks.count { corpFive(it) > corpFive(s) } < 7
            "4217716" -> corpFive(s) < 0 && stocks.count { corpFive(it) < corpFive(s) } < 7
            "4397379" -> s.days.takeLast(60).map { it.amount }.average() >= 1_000_000
            "9000012" -> s.changeRate > 3
            "9000013" -> s.changeRate < -3
            // 糾結 (32 to 34, 38 to 40): MA5, or the price, within 3% of the 20-, 60- or 120-day average
            "4217863" -> tangled(s.ma(5), s.ma(20))
            "4218054" -> tangled(s.ma(5), s.ma(60))
            "4218074" -> tangled(s.ma(5), s.ma(120))
            "4218113" -> tangled(s.price, s.ma(20))
            "4218135" -> tangled(s.price, s.ma(60))
            "4218151" -> tangled(s.price, s.ma(120))
            // revenue, margins and chips (35, 36, 41, 42, 49, 50, 104 to 109, 120, 121) from the columns technology() sends
            "3067648" -> num("營收趨勢向上") == 1.0
            "4216708" -> num("營收趨勢向下") == 1.0
            "4218311" -> num("營業利益率(%)") > 0 && num("稅後淨利率(%)") > 0
            "4218425" -> num("營業利益率(%)") < 0 && num("稅後淨利率(%)") < 0
            "4397418" -> num("1st月營收YOY") > 0 && num("2nd月營收YOY") > 0
            "4397420" -> num("1st月營收YOY") < 0 && num("2nd月營收YOY") < 0
            "9000073" -> num("外資持股比率(%)") > 10
            "9000074" -> num("投信持股比率(%)") > 1
            "9000075" -> num("法人持股比例(%)") > 10
            "9000076" -> num("5日外資") * 100 / num("發行張數") > 0.5
            "9000077" -> num("5日投信") * 100 / num("發行張數") > 0.5
            "9000078" -> num("5日法人") * 100 / num("發行張數") > 0.5
            "9000080" -> decline > 25
            "9000079" -> decline > 0 && decline < 25
            else -> false
        }
    }

    /** How far the operating margin fell from the quarter before to the last quarter (points); null without both. */
    private fun operatingDecline(s: Live) = DataSet.quarterly[s.stock.code]?.takeLast(2)?.takeIf { it.size == 2 }
        ?.let { round2(it[0].operatingMargin - it[1].operatingMargin) }

    /** Institutional net buying (foreign + trust + dealer) of the last five days. */
    private fun corpFive(s: Live) = DataSet.institutional[s.stock.code].orEmpty().takeLast(5).sumOf { it.foreign + it.trust + it.dealer }

    /** When each (channel, stock) last turned met or unmet. */
    private val signalSince = ConcurrentHashMap<String, Pair<Boolean, Long>>()

    private fun signal(channel: String, s: Live): Map<String, Any> {
        val meet = meets(channel, s)
        val since = signalSince.compute("$channel/${s.stock.code}") { _, old -> old?.takeIf { it.first == meet } ?: (meet to s.time) }!!
        return mapOf("是否成立" to if (meet) "1" else "0", "標的" to s.stock.code, "訊號時間" to since.second, "訊號頻道" to channel)
    }

    private fun rankInGroup(s: Live, value: (Live) -> Double) =
        stocks.filter { it.stock.industry == s.stock.industry }.sortedByDescending(value).indexOf(s) + 1

    private fun groups(): List<Map<String, Any>> {
        val rates = stocks.groupBy { it.stock.industry }.mapValues { (_, g) -> round2(g.map { it.changeRate }.average()) }
        val bull = rates.entries.sortedByDescending { it.value }.map { it.key }
        return rates.map { (name, rate) ->
            mapOf("傳輸序號" to stocks.maxOf { it.serial }, "族群名稱" to name, "檔數" to stocks.count { it.stock.industry == name },
                "多方族群強度名次" to bull.indexOf(name) + 1, "多方族群強度比率" to rate,
                "空方族群強度名次" to bull.size - bull.indexOf(name), "空方族群強度比率" to rate)
        }
    }

    private fun technology(s: Live): Map<String, Any> {
        val closes = s.days.map { it.close }
        fun k(days: List<DataSet.Day>): Double {
            val last9 = days.takeLast(9)
            val (lo, hi) = last9.minOf { it.low } to last9.maxOf { it.high }
            return if (hi == lo) 50.0 else round2((days.last().close - lo) / (hi - lo) * 100)
        }
        val inst = DataSet.institutional[s.stock.code].orEmpty()
        val five = inst.takeLast(5)
        fun netFive(of: (DataSet.Institutional) -> Long) = five.sumOf(of)
        val corpFive = { i: DataSet.Institutional -> i.foreign + i.trust + i.dealer }
        val corpRank = stocks.sortedByDescending { o -> DataSet.institutional[o.stock.code].orEmpty().takeLast(5).sumOf(corpFive) }
        val revenue = DataSet.revenue[s.stock.code].orEmpty()
        fun yoy(back: Int): Double {
            val month = revenue.getOrNull(revenue.size - 1 - back) ?: return 0.0
            val lastYear = revenue.firstOrNull { it.month == "${month.month.take(4).toInt() - 1}${month.month.drop(4)}" } ?: return 0.0
            return round2((month.revenue - lastYear.revenue) * 100.0 / lastYear.revenue)
        }
        val last3 = revenue.takeLast(3).map { it.revenue }
        val quarter = DataSet.quarterly[s.stock.code]?.lastOrNull()
        return mapOf(
            "股票代號" to s.stock.code, "日期" to s.day.date, "收盤價" to s.price, "最高價" to s.day.high, "最低價" to s.day.low,
            "昨最高價" to s.days[s.days.size - 2].high, "昨最低價" to s.days[s.days.size - 2].low,
            "5MA" to s.ma(5), "60MA" to s.ma(60), "240MA" to s.ma(240),
            "近4日收盤合計" to round2(closes.dropLast(1).takeLast(4).sum()), "近59日收盤合計" to round2(closes.dropLast(1).takeLast(59).sum()),
            "近8日最高價" to s.days.takeLast(8).maxOf { it.high }, "近8日最低價" to s.days.takeLast(8).minOf { it.low },
            "近10日最高價" to s.days.takeLast(10).maxOf { it.high }, "近10日最低價" to s.days.takeLast(10).minOf { it.low },
            "今K(9)" to k(s.days), "昨K(9)" to k(s.days.dropLast(1)),
            "5日外資" to netFive { it.foreign }, "5日投信" to netFive { it.trust }, "5日法人" to netFive(corpFive),
            "外資持股比率(%)" to (inst.lastOrNull()?.foreignRatio ?: 0.0), "投信持股比率(%)" to (inst.lastOrNull()?.trustRatio ?: 0.0),
            "法人持股比例(%)" to (inst.lastOrNull()?.corpRatio ?: 0.0),
            "多_法人籌碼名次" to corpRank.indexOf(s) + 1, "空_法人籌碼名次" to corpRank.size - corpRank.indexOf(s),
            "多_糾結(5&20)" to (if (s.ma(5) > s.ma(20)) 1 else 0), "多_糾結(5&60)" to (if (s.ma(5) > s.ma(60)) 1 else 0),
            "多_糾結(5&120)" to (if (s.ma(5) > s.ma(120)) 1 else 0),
            "1st月營收YOY" to yoy(0), "2nd月營收YOY" to yoy(1),
            "營收趨勢向上" to (if (last3.size == 3 && last3[0] < last3[1] && last3[1] < last3[2]) 1 else 0),
            "營收趨勢向下" to (if (last3.size == 3 && last3[0] > last3[1] && last3[1] > last3[2]) 1 else 0),
            "營業利益率(%)" to (quarter?.operatingMargin ?: 0.0), "稅後淨利率(%)" to (quarter?.netMargin ?: 0.0),
            "發行張數" to s.issuedLots, "總市值(億)" to round2(s.price * s.issuedLots * 1000 / 1e8),
        )
    }

    /** Every column a type has, in one fixed order (rows are sent in it). */
    private fun columns(type: String) = columnCache.getOrPut(type) {
        types.getValue(type)(Query(null)).flatMap { it.keys }.distinct()
            .ifEmpty { types.getValue(type)(Query(live.keys.toList())).flatMap { it.keys }.distinct() }
    }

    private val columnCache = ConcurrentHashMap<String, List<String>>()

    private fun cells(columns: List<String>, row: Map<String, Any>) = columns.map { row[it]?.let(::cell) ?: "" }

    private fun cell(v: Any): String = when (v) {
        is Double -> if (v == Math.floor(v) && abs(v) < 1e15) v.toLong().toString() else v.toString()
        else -> v.toString()
    }

    // ---- HTTP ----

    override fun handle(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        if (url.encodedPath == "/realtime") return MockResponse().withWebSocketUpgrade(Session())
        val match = api.find(url.encodedPath) ?: return null
        val type = URLDecoder.decode(match.groupValues[2], "UTF-8")
        if (type !in types) return MockResponse().setResponseCode(404).setBody("unknown type $type")
        val value = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("value") }.getOrNull()
            ?.takeIf { !it.isJsonNull }?.asString
        val columns = columns(type)
        val rows = synchronized(this) { types.getValue(type)(query(value)) }.map { cells(columns, it) }
        val body: Any = when (match.groupValues[1]) {
            "GetDataDefinition" -> mapOf("typeName" to type, "columnNames" to columns)
            "Get" -> rows.firstOrNull() ?: return MockResponse().setResponseCode(404).setBody("no row for $value")
            else -> rows
        }
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))
    }

    // ---- WebSocket ----

    private class Subscription(val type: String, val query: Query, var sent: Map<List<String>, List<String>> = emptyMap())

    private val sessions = ConcurrentHashMap.newKeySet<Session>()
    private var timer: Timer? = null

    private inner class Session : WebSocketListener() {
        val subscriptions = ConcurrentHashMap<Int, Subscription>()
        lateinit var socket: WebSocket

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            sessions += this
            synchronized(this@AdditionInformationRevisitRoute) {
                if (timer == null) timer = fixedRateTimer("stub-realtime", true, pushMillis, pushMillis) { tick() }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            val id = message.get("id")?.asInt ?: return
            when (message.get("action")?.asString) {
                "subscribe" -> {
                    val type = message.get("type")?.asString
                    val event = if (type in types) "subscribed" else "subscribeFailed"
                    if (type != null && type in types) {
                        subscriptions[id] = Subscription(type, query(message.get("value")?.takeIf { !it.isJsonNull }?.asString))
                    }
                    webSocket.send(JsonObject().apply { addProperty("event", event); addProperty("id", id) }.toString())
                }
                "unsubscribe" -> subscriptions.remove(id)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            end()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = end()

        private fun end() {
            sessions -= this
            synchronized(this@AdditionInformationRevisitRoute) {
                if (sessions.isEmpty()) timer?.cancel().also { timer = null }
            }
        }

        /** Sends the rows of each subscription that changed since its last push. */
        fun push() = subscriptions.forEach { (id, s) ->
            val columns = columns(s.type)
            val rows = synchronized(this@AdditionInformationRevisitRoute) { types.getValue(s.type)(s.query) }
                .map { cells(columns, it) }.associateBy { row -> KEYS.mapNotNull { k -> columns.indexOf(k).takeIf { it >= 0 }?.let(row::get) } }
            val changed = rows.filter { (key, row) -> s.sent[key] != row }.values
            s.sent = rows
            if (changed.isNotEmpty()) socket.send(JsonObject().apply {
                addProperty("event", "data"); addProperty("id", id)
                add("columns", JsonArray().apply { columns.forEach(::add) })
                add("rows", gson.toJsonTree(changed))
            }.toString())
        }
    }

    /** Moves the market one step and pushes what changed to every session. */
    private fun tick() {
        step()
        sessions.forEach { it.push() }
    }

    private companion object {
        /** The signal channels the program subscribes. */
        val CHANNELS = listOf("9000068", "9000069", "9000070", "9000071", "9000072", "1175865", "3072389", "3077681")

        /** The columns that tell one row of a type from another. */
        val KEYS = listOf("標的", "股票代號", "族群名稱", "訊號頻道", "索引")
    }
}
