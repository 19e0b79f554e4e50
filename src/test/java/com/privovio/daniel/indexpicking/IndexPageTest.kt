/*
 * Signs in, taps the index ticker on the main screen and builds the index page from the intent
 * that tap started, then walks its sub-pages in turn (indicator, intraday trend, day K, week K,
 * forum). Each step clicks a button, then waits until the switch container holds the matching
 * fragment and its charts or texts agree with the TWA00 series in DataSet.daily, and captures the
 * page. A second test checks that the day K and week K repository returns exactly as many bars as
 * each request asks for.
 */
package com.privovio.daniel.indexpicking

import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.ManifestProvidersShadow
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.await
import com.privovio.daniel.host.TheStart.signIn
import com.privovio.daniel.indexpicking.recontructure.danielrepository.IndexKLineRepository
import com.privovio.daniel.moduleview.TrendChartView
import com.privovio.daniel.stockpicking.StockPickForumFragment
import com.privovio.stubserver.DataSet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The index ticker's tap on tab 1 opens the index page; each sub-page shows the back end's data. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProvidersShadow::class], qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IndexPageTest {
    /**
     * Both tests run against this back end rule, and the expected values below are read from
     * DataSet.
     */
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun tickerTapOpensTheIndexPageWithEachSubPageFilled() {
        val main = signIn("0912345678")
        // await keeps calling the block until it returns a non-null value. takeIf turns the button
        // into null until a click listener is attached, so the tap is not made on a button that is
        // not yet wired.
        val ticker = await("the index ticker") { main.findViewById<View>(R.id.market_go_button).takeIf { it.hasOnClickListeners() } }
        ticker.performClick()
        // nextStartedActivity removes the intent the ticker's click started. Robolectric does not
        // launch it, so the next line builds the activity from that intent itself.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoadFragmentActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup().get()
        await("the 加權指數 tab") { page.findViewById<View>(R.id.top_middle_left_Button) }.performClick() // whichever index the ticker showed
        // single throws unless exactly one MarketFragment is attached to the page.
        val market = page.supportFragmentManager.fragments.single { it is MarketFragment }
        // This is read again on each call because every sub-page button swaps the fragment held in
        // this container.
        fun shown() = market.childFragmentManager.findFragmentById(R.id.stock_picking_switch_fragment_layout)
        fun chart(id: Int) = page.findViewById<CombinedChart>(id)
        fun CombinedChart.closes() = data!!.candleData.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).close } }
        val days = DataSet.daily["TWA00"]!!
        // Candle entries store floats, so the expected close is a Float and the `in` checks below
        // compare float to float.
        val lastClose = days.last().close.toFloat()

        // A false condition becomes null through takeIf, so await keeps retrying until all three
        // charts are filled.
        await("the indicator's day K and its signals") {
            (shown() is IndicatorFragment && lastClose in chart(R.id.index_k_chart).closes()
                && chart(R.id.indicator_top_sub_chart).data!!.entryCount > 0 && chart(R.id.indicator_bottom_sub_chart).data!!.entryCount > 0).takeIf { it }
        }
        TheStart.capture(page, "index-1-indicator")

        page.findViewById<View>(R.id.trend_touch_button).performClick()
        // The expected open is the last daily bar's open formatted to two places with the default
        // locale, e.g. 17000.5 gives "17000.50".
        await("the intraday trend from the pushed ticks") {
            (shown() is MarketTrendFragment && page.findViewById<TrendChartView>(R.id.super_ChartView).findViewById<CombinedChart>(R.id.bar_combinedChart).data!!.entryCount > 0
                && page.findViewById<TextView>(R.id.open_price_textView).text == String.format("%.2f", days.last().open)).takeIf { it }
        }
        TheStart.capture(page, "index-2-trend")

        page.findViewById<View>(R.id.day_k_touch_button).performClick()
        await("day K with its moving averages") {
            (shown() is IndexDailyKLineFragment && lastClose in chart(R.id.candleChart).closes() && chart(R.id.candleChart).data!!.lineData.dataSetCount > 0).takeIf { it }
        }
        TheStart.capture(page, "index-3-day-k")

        page.findViewById<View>(R.id.week_k_touch_button).performClick()
        // Weekly bars group several days, so the week chart must end on the same last close but
        // hold fewer bars than the daily series.
        await("week K") { (shown() is IndexWeeklyKLineFragment && chart(R.id.candleChart).closes().let { lastClose in it && it.size < days.size }).takeIf { it } }
        TheStart.capture(page, "index-4-week-k")

        page.findViewById<View>(R.id.forum_touch_button).performClick()
        // as? gives null until the forum fragment is the one shown, so await waits for it.
        await("the index forum") { shown() as? StockPickForumFragment }
        TheStart.capture(page, "index-5-forum")
    }

    @Test
    fun dayAndWeekKFollowTheRequestedRange() {
        // kBaseDataCount follows the MA settings, so the same index is asked again for another number of bars.
        val repository = IndexKLineRepository()
        // Range 1 is asked for 20 and then 60 bars, range 2 for 10 and then 20. Each reply must
        // have exactly the requested size, so a reply kept from the earlier count would fail.
        // getOrThrow rethrows a failed Result.
        for ((range, counts) in listOf(1 to listOf(20, 60), 2 to listOf(10, 20))) {
            val sizes = counts.map { count -> runBlocking { repository.getContestKLineData("TWA00", range, count) }.getOrThrow().size }
            assertEquals(counts, sizes)
        }
    }
}
