package com.privovio.daniel.indexpicking

import com.privovio.daniel.ext.getLastKDValue
import com.privovio.daniel.ext.getMACDData
import com.privovio.daniel.indexpicking.recontructure.IndexIndicatorKData
import com.privovio.daniel.indexpicking.recontructure.MyKLineData
import com.privovio.daniel.model.dayk.Dtno4842695
import com.privovio.daniel.model.dayk.PoolingKLineData
import com.privovio.daniel.module.ChartMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The calculations behind the index charts: moving averages, KD and MACD, on small hand-checked series. */
@RunWith(RobolectricTestRunner::class)
class IndexChartRulesTest {
    private fun kLines(vararg closes: Double?) = closes.mapIndexed { i, c -> MyKLineData("2026120$i", c, c, c, c, 1, 1000) }
    private fun bars(closes: List<Double>) = closes.map { PoolingKLineData(closePrice = it, ceilingPrice = it, lowestPrice = it) }

    @Test
    fun movingAveragesCoverTheShownBarsAndSkipMissingCloses() {
        // closes 10..16, MA5 over the last 3 shown bars: (10..14)/5 = 12, 13, 14 at x 4, 5, 6
        val line = ChartMethod.getIndexKMaLine(5, kLines(10.0, 11.0, 12.0, 13.0, 14.0, 15.0, 16.0), 0, 3)
        assertEquals("5MA", line.label)
        assertEquals(listOf(4f to 12f, 5f to 13f, 6f to 14f), (0 until line.entryCount).map { line.getEntryForIndex(it).let { e -> e.x to e.y } })
        // a missing close leaves the divisor too: the last 3 bars give (12 + 14) / 2
        assertEquals(13f, ChartMethod.getIndexKMaLine(3, kLines(10.0, 12.0, null, 14.0), 0, 1).getEntryForIndex(0).y)
        // the live bar's MA: the last 3 closes of 5, placed at the last bar
        val live = ChartMethod.getDynamicMaEntry(3, ArrayList(kLines(1.0, 2.0, 3.0, 4.0, 8.0)))!!
        assertEquals(4f to 5f, live.x to live.y)
        assertNull(ChartMethod.getDynamicMaEntry(6, ArrayList(kLines(1.0, 2.0))))
        // the indicator chart's MA counts a missing close in the divisor: (10 + 20 + 0) / 3
        val indicator = arrayListOf(10.0, 20.0, null).map { IndexIndicatorKData("d", it, it, it, it, 1, 1, 50.0) }
        assertEquals(10f, ChartMethod.getMALine(3, 0, 10, ArrayList(indicator)).getEntryForIndex(0).y, 1e-4f)
    }

    @Test
    fun kdSmoothsTheNineBarRsvFromYesterdaysValues() {
        // last 9 closes span 100..120 and close at 110: RSV 50 (the 10th bar back, 50, is outside)
        val list = bars(listOf(50.0, 100.0, 105.0, 120.0, 115.0, 108.0, 112.0, 104.0, 118.0, 110.0))
        val yesterday = Dtno4842695(kValue = "80", dValue = "70", retroactiveKValue = "20", retroactiveDValue = "30")
        // K = 80 * 2/3 + 50/3 = 70, D = 70 * 2/3 + 70/3 = 70
        getLastKDValue(list, yesterday, 110.0, false).let { assertEquals(70f, it.kValue, 1e-4f); assertEquals(70f, it.dValue, 1e-4f) }
        // the reduced (retroactive) K and D: K = 20 * 2/3 + 50/3 = 30, D = 30 * 2/3 + 30/3 = 30
        getLastKDValue(list, yesterday, 110.0, true).let { assertEquals(30f, it.kValue, 1e-4f); assertEquals(30f, it.dValue, 1e-4f) }
        // no K/D yesterday counts as 0: K = 50/3, D = K/3
        getLastKDValue(list, Dtno4842695(), 110.0, false).let { assertEquals(50f / 3, it.kValue, 1e-4f); assertEquals(50f / 9, it.dValue, 1e-4f) }
    }

    @Test
    fun kdStaysFiniteWhenTheNineClosesAreEqual() {
        // no range: RSV 0, so K = 80 * 2/3 and D = 70 * 2/3 + K/3
        getLastKDValue(bars(List(9) { 100.0 }), Dtno4842695(kValue = "80", dValue = "70"), 100.0, false).let {
            assertEquals(160f / 3, it.kValue, 1e-4f); assertEquals(580f / 9, it.dValue, 1e-4f)
        }
    }

    @Test
    fun macdTakesTheDifOfTheTwelveAndTwentySixBarEmas() {
        // closes rising by 1 a bar: each EMA lags the price by (n - 1) / 2, so DIF = 12.5 - 5.5 = 7;
        // DEA = 2 + 0.2 * (7 - 2) = 3, OSC = 7 - 3 = 4
        getMACDData(bars((1..60).map { it.toDouble() }), 2.0).let {
            assertEquals(7f, it.dif, 1e-3f); assertEquals(3f, it.macd, 1e-3f); assertEquals(4f, it.difMinusMacd, 1e-3f)
        }
        // too few bars for a full 26-bar seed: that EMA starts from the mean of the first 15 bars, DIF 5.2662,
        // DEA = 2 + 0.2 * (5.2662 - 2) = 2.6532
        getMACDData(bars((1..30).map { it.toDouble() }), 2.0).let { assertEquals(5.2662f, it.dif, 1e-3f); assertEquals(2.6532f, it.macd, 1e-3f) }
    }
}
