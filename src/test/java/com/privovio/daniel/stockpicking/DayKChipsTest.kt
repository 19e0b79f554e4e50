/*
 * Opens the stock page for 2454 from a search bundle and waits until the day K chart holds one
 * candle per back end day. It then taps each chip title on the sub chart and checks every bar
 * except the last against the DataSet's institutional net buying. The whole pass runs twice, the
 * second time after the reverse switch, when each bar must be negated.
 */
package com.privovio.daniel.stockpicking

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.model.PageType
import com.privovio.stubserver.DataSet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The day K's chip sub-charts: each day's net buying of investment trusts, foreign investors and all institutions; reverse turns them over. */
@RunWith(RobolectricTestRunner::class)
class DayKChipsTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    /**
     * Retries check, advancing the main looper 50 ms between tries so posted chart updates run.
     */
    private fun eventually(check: () -> Unit) = TheStart.eventually(step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }, check = check)

    @Test
    fun chipSubChartsShowEachDaysNetBuyingAndReverseTurnsThemOver() {
        val bundle = StockPickingFragment.createBundle(arrayListOf("2454"), 0, false, PageType.SEARCH_STOCK)
        val intent = LoadFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), StockPickingFragment::class.java, bundle)
        val page = Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup().get()
        val stockPage = page.supportFragmentManager.fragments.filterIsInstance<StockPickingFragment>().single()
        val days = DataSet.daily.getValue("2454")
        // Waits until the switch container's fragment has a view whose main chart holds exactly as
        // many candles as the data set has days.
        val dayK = TheStart.await("day K with the back end's days") {
            stockPage.childFragmentManager.findFragmentById(R.id.stock_picking_switch_fragment_layout)?.view
                ?.takeIf { it.findViewById<CombinedChart>(R.id.mainChart).data?.candleData?.entryCount == days.size }
        }
        val segment = dayK.findViewById<View>(R.id.sub_chart_changeZone_constraintLayout)
        // Institutional rows keyed by date. A day with no row expects a bar of 0.
        val inst = DataSet.institutional.getValue("2454").associateBy { it.date }
        // Chip title paired with its net: trust, foreign, or foreign plus trust plus dealer.
        val chips = listOf<Pair<String, (DataSet.Institutional) -> Long>>(
            "投信" to { it.trust }, "外資" to { it.foreign }, "法人" to { it.foreign + it.trust + it.dealer })
        // Sign 1 for the first pass. Reverse is pressed at the end of that pass, so the second
        // pass expects -1; the tap after the second pass is not checked.
        for (sign in listOf(1f, -1f)) {
            for ((title, net) in chips) {
                // single fails unless exactly one TextView in the segment has that exact title.
                segment.find(TextView::class.java).single { it.text == title }.performClick()
                eventually {
                    // Bars are read again on each retry, because the sub chart's data is replaced
                    // after the chip tap.
                    val bars = dayK.findViewById<CombinedChart>(R.id.subChart).data!!.barData!!.dataSets.first()
                    // the session's day is the live bar, worked out from the pushes
                    days.dropLast(1).forEachIndexed { i, d -> assertEquals("$title ${d.date}", sign * (inst[d.date]?.let(net) ?: 0L), bars.getEntryForIndex(i).y) }
                }
            }
            // Tapped after all three chips, so the second pass sees each chip with reverse on.
            dayK.findViewById<View>(R.id.reverse_switch_button).performClick()
        }
    }
}
