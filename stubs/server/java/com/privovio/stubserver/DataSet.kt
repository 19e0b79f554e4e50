/*
 * Stand-in (stubs/): the replacement back end's data set, read once from stubs/server/data (on the
 * test class path under "stubserver/"). Made-up market data: a few listed stocks, the indices
 * TWA00 and TWC00, about half a year of daily prices, one intraday session, five-level quotes,
 * institutional net buying, monthly revenue, quarterly results and index signals.
 */
package com.privovio.stubserver

object DataSet {
    data class Stock(val code: String, val name: String, val industry: String, val market: String) {
        val isIndex get() = market == "0"
    }

    /** One trading day; date is yyyyMMdd, volume in lots (indices: 100 million NTD), amount in thousands. */
    data class Day(val code: String, val date: String, val open: Double, val high: Double, val low: Double,
                   val close: Double, val volume: Long, val amount: Long)

    /** One minute of the last session; time is HHmm, volume in lots. */
    data class Tick(val code: String, val time: String, val price: Double, val volume: Long)

    /** side B (bid) or A (ask), level 1..5. */
    data class Quote(val code: String, val side: String, val level: Int, val price: Double, val volume: Long)

    data class Institutional(val code: String, val date: String, val foreign: Long, val trust: Long, val dealer: Long,
                             val foreignRatio: Double, val trustRatio: Double, val corpRatio: Double)

    /** month yyyyMM, revenue in thousands. */
    data class Revenue(val code: String, val month: String, val revenue: Long)

    /** quarter yyyy0Q; margins in %. */
    data class Quarter(val code: String, val quarter: String, val eps: Double, val grossMargin: Double,
                       val operatingMargin: Double, val netMargin: Double, val operatingPerShare: Double)

    /** Market-wide signals per day (TWA00). */
    data class Signal(val date: String, val bullPct: Double, val bearPct: Double, val putCall: Double,
                      val putCallAdj: Double, val heat: Double, val heat2: Double)

    /** A forum post; replyTo is null for an article, time is yyyy-MM-dd HH:mm in Taipei, stock may be empty. */
    data class Article(val id: Long, val replyTo: Long?, val author: String, val time: String, val stock: String, val content: String)

    private fun rows(file: String): List<List<String>> =
        DataSet::class.java.classLoader.getResource("stubserver/$file")!!.readText(Charsets.UTF_8)
            .lines().drop(1).filter { it.isNotBlank() }.map { it.split(',') }

    val stocks by lazy { rows("stocks.csv").map { Stock(it[0], it[1], it[2], it[3]) } }
    val daily by lazy {
        rows("daily.csv").map { Day(it[0], it[1], it[2].toDouble(), it[3].toDouble(), it[4].toDouble(), it[5].toDouble(), it[6].toLong(), it[7].toLong()) }
            .groupBy { it.code }
    }
    val intraday by lazy { rows("intraday.csv").map { Tick(it[0], it[1], it[2].toDouble(), it[3].toLong()) }.groupBy { it.code } }
    val quotes by lazy { rows("quotes.csv").map { Quote(it[0], it[1], it[2].toInt(), it[3].toDouble(), it[4].toLong()) }.groupBy { it.code } }
    val institutional by lazy {
        rows("institutional.csv").map {
            Institutional(it[0], it[1], it[2].toLong(), it[3].toLong(), it[4].toLong(), it[5].toDouble(), it[6].toDouble(), it[7].toDouble())
        }.groupBy { it.code }
    }
    val revenue by lazy { rows("revenue.csv").map { Revenue(it[0], it[1], it[2].toLong()) }.groupBy { it.code } }
    val quarterly by lazy {
        rows("quarterly.csv").map { Quarter(it[0], it[1], it[2].toDouble(), it[3].toDouble(), it[4].toDouble(), it[5].toDouble(), it[6].toDouble()) }
            .groupBy { it.code }
    }
    val signals by lazy {
        rows("signals.csv").map { Signal(it[0], it[1].toDouble(), it[2].toDouble(), it[3].toDouble(), it[4].toDouble(), it[5].toDouble(), it[6].toDouble()) }
    }

    val articles by lazy { rows("articles.csv").map { Article(it[0].toLong(), it[1].toLongOrNull(), it[2], it[3], it[4], it[5]) } }

    /** The members each app lets post in its community: (appId, memberGuid). */
    val whiteList by lazy { rows("whitelist.csv").map { it[0].toInt() to it[1] }.toSet() }

    fun stock(code: String): Stock? = stocks.firstOrNull { it.code == code }

    /** The trading date of the intraday session (the last daily row). */
    val sessionDate: String get() = daily.values.first().last().date
}
