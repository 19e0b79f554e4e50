/*
 * Checks FilterConditionAdd and FilterConditionOr against StockConditions built from signal ids.
 * Each filter key must keep exactly the one stock that carries its signal. Two keys must combine
 * as all-of with FilterConditionAdd and any-of with FilterConditionOr. The signals map is the
 * test's own table of the id each key expects, and key 101 is checked through updateCondition101
 * instead.
 */
package com.privovio.daniel.model.checkConditons

import com.privovio.daniel.model.response.StockConditions
import com.privovio.daniel.model.variable.FilterCondition
import org.junit.Assert.assertEquals
import org.junit.Test

class CheckConditionTest {

    // Filter key -> the signal id that sets its flag in StockConditions (101 has none).
    private val signals = mapOf(
        "25" to "9000002", "26" to "9000001", "27" to "9000003", "28" to "9000004",
        "29" to "9000010", "30" to "9000011", "31" to "4217498", "32" to "4217863",
        "33" to "4218054", "34" to "4218074", "35" to "3067648", "36" to "4218311",
        "37" to "4217716", "38" to "4218113", "39" to "4218135", "40" to "4218151",
        "41" to "4216708", "42" to "4218425", "46" to "4397379", "47" to "9000012",
        "48" to "9000013", "49" to "4397418", "50" to "4397420", "99" to "9000068", "100" to "9000069", "102" to "9000071",
        "103" to "9000072", "104" to "9000073", "105" to "9000074", "106" to "9000075",
        "107" to "9000076", "108" to "9000077", "109" to "9000078", "120" to "9000080",
        "121" to "9000079"
    )

    /**
     * keptBy filters with a single condition parsed from the key and returns the kept commKeys.
     */
    private fun keptBy(key: String, stocks: List<StockConditions>) =
        FilterConditionAdd.filter(ArrayList(stocks), arrayListOf(FilterCondition.fromString(key))).map { it.commKey }

    @Test
    fun eachConditionKeepsOnlyTheStocksWithItsSignal() {
        for ((key, signal) in signals) {
            // The decoy stock carries every other listed signal and the hit carries only its own.
            // A key bound to the wrong signal keeps the decoy, and a key that ignores its signal
            // drops the hit.
            val stocks = listOf(
                StockConditions("others", signals.values - signal),
                StockConditions("hit", listOf(signal))
            )
            // The key is the assertion message, so a failure names the condition.
            assertEquals(key, listOf("hit"), keptBy(key, stocks))
        }
        // Key 101 has no signal id, so its flag is set directly, and the decoy holds every listed
        // signal.
        val bigSupport = StockConditions("hit", emptyList()).apply { updateCondition101(true) }
        assertEquals(listOf("hit"), keptBy("101", listOf(StockConditions("others", signals.values.toList()), bigSupport)))
    }

    @Test
    fun andKeepsStocksWithEveryConditionOrWithAny() {
        val stocks = arrayListOf(
            StockConditions("both", listOf("9000002", "9000003")),
            StockConditions("only25", listOf("9000002")),
            StockConditions("only27", listOf("9000003")),
            StockConditions("none", emptyList())
        )
        val conditions = arrayListOf(FilterCondition.CONDITION_25, FilterCondition.CONDITION_27)
        // AND keeps only "both". OR keeps every stock with either signal, in input order, and
        // drops "none".
        assertEquals(listOf("both"), FilterConditionAdd.filter(stocks, conditions).map { it.commKey })
        assertEquals(listOf("both", "only25", "only27"), FilterConditionOr.filter(stocks, conditions).map { it.commKey })
    }
}
