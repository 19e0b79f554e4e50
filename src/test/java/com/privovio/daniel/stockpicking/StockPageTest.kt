/*
 * Opens StockPickingFragment in LoadFragmentActivity from bundles shaped like those the lists
 * build, with a signed-in member, native graphics and a fixed screen size. The first test goes
 * through two stocks: it taps each tab, waits for that tab's fragment class, checks the tab
 * against DataSet in checkTab, captures a screen, then taps down to reach the next stock. The
 * second checks that the week K tab is still shown after the activity stops and restarts. The
 * third checks that a locked stock sends every tab but day K, and the reverse and add-to-group
 * buttons, to the upgrade page.
 */
package com.privovio.daniel.stockpicking

import android.app.Activity
import android.os.Looper
import android.view.View
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.CombinedChart
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.main.forum.ForumDetailFragment
import com.privovio.daniel.model.PageType
import com.privovio.daniel.purchasepage.UpgradeFragment
import com.privovio.daniel.stockpicking.daykpage.DailyKLineFragment
import com.privovio.daniel.stockpicking.weekkpage.WeeklyKLineFragment
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.stubserver.DataSet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.RuntimeEnvironment
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The stock page as a list row's tap opens it; each tab shows the back end's data, for two stocks (PNGs in target/screens); the forum tab posts an article and opens one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StockPageTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Before
    fun signIn() {
        // Sets the member every test runs as before the page is opened.
        KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken = IdentityToken("member-stock-page", "")
    }

    /**
     * Each step both advances the main looper 50 ms and sleeps 50 ms of real time, so background
     * work can finish and post back. The default 2000 ms gives 40 steps.
     */
    private fun settle(ms: Long = 2000) = repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
    /**
     * Retries check, advancing the main looper 50 ms before each try.
     */
    private fun eventually(check: () -> Unit) = TheStart.eventually(step = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }, check = check)

    /**
     * Depth-first collection of views of type, the view itself included. A matching view's
     * children are not searched, so a match nested inside another match is missed.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    private fun open(bundle: Bundle): FragmentActivity {
        val intent = LoadFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), StockPickingFragment::class.java, bundle)
        return Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Rounds half up to two decimals and drops trailing zeros, so 612.5 shows as "612.5" and 600.0
     * as "600".
     */
    private fun num(value: Double) = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** What the tab's page shows of the back end's data for [code]. */
    private fun checkTab(tab: StockPicking, code: String, v: View) {
        // Only TextViews currently shown count, so hidden parts of the layout cannot satisfy a
        // check.
        val texts = v.all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }
        val days = DataSet.daily.getValue(code)
        val last = days.last()
        // The latest quarter by its quarter key. The three per-share and margin tabs format it
        // with the default locale to two decimals.
        val quarter = DataSet.quarterly.getValue(code).maxBy { it.quarter }
        fun candles() = v.findViewById<CombinedChart>(R.id.mainChart).data!!.candleData!!.dataSets.first()
        // Month revenue divides the back end's thousands by 1e5 to get hundred millions, so
        // 2,345,678 becomes "23.46".
        when (tab) {
            // For high 110, low 100 and close 105, the formula gives (110 + 100 + 210) / 4 + 10 =
            // 115, shown as "AH 115".
            StockPicking.TREND -> assertTrue(texts.toString(), "AH ${num((last.high + last.low + 2 * last.close) / 4 + last.high - last.low)}" in texts)
            // At least ten shown numbers must lie between 0.9 times the last day's low and 1.1
            // times its high; text that is not a number reads as 0.
            StockPicking.FIFTH_ORDER -> assertTrue(texts.toString(), texts.count { (it.toDoubleOrNull() ?: 0.0) in last.low * 0.9..last.high * 1.1 } >= 10)
            // the session's day moves with the live pushes, within its range
            StockPicking.DAY_K -> days.forEachIndexed { i, d ->
                val close = candles().getEntryForIndex(i).close
                // Every earlier day's candle close must equal the data set's close exactly.
                if (d === last) assertTrue("$close", close in d.low.toFloat()..d.high.toFloat()) else assertEquals(d.close.toFloat(), close)
            }
            // Days are grouped by the Monday of their week, with dates in yyyyMMdd form. The last
            // week, which holds the session's day, is left out, and each other week's highest high
            // must match its candle's high.
            StockPicking.WEEK_K -> {
                val weeks = days.groupBy { LocalDate.parse(it.date, DateTimeFormatter.BASIC_ISO_DATE).with(DayOfWeek.MONDAY) }.values
                weeks.take(weeks.size - 1).forEachIndexed { i, w -> assertEquals(w.maxOf { it.high }.toFloat(), candles().getEntryForIndex(i).high) }
            }
            // revenue in thousands shown in hundred millions
            StockPicking.MONTH_REVENUE -> DataSet.revenue.getValue(code).maxBy { it.month }
                .let { assertTrue(texts.toString(), texts.containsAll(listOf(it.month, "%.2f".format(it.revenue / 1e5)))) }
            // The format gives two decimals and a percent sign, such as "53.12%".
            StockPicking.PROFIT_RATE -> assertTrue(texts.toString(), "%.2f%%".format(quarter.grossMargin) in texts)
            StockPicking.EARNINGS_PER_SHARE -> assertTrue(texts.toString(), "%.2f".format(quarter.eps) in texts)
            StockPicking.OPERATING_PER_SHARE -> assertTrue(texts.toString(), "%.2f".format(quarter.operatingPerShare) in texts)
            StockPicking.FORUM -> {
                fun articles() = v.findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).all(TextView::class.java)
                    .filter { it.id == R.id.article_textView }.map { it.text.toString() }
                // Top-level articles (no replyTo) for this stock, newest first by id, as the list
                // must show them.
                val posted = DataSet.articles.filter { it.replyTo == null && it.stock == code }.sortedByDescending { it.id }.map { it.content }
                eventually { assertEquals(posted, articles()) }
                v.findViewById<View>(R.id.ask_trend_layout).performClick()
                // Tapping the ask-trend area must bring its people count to 1.
                eventually { assertEquals("1", v.findViewById<TextView>(R.id.ask_trend_people_textView).text.toString()) }
                v.findViewById<TextView>(R.id.input_message_editText).text = "$code 今天收紅"
                v.findViewById<View>(R.id.input_button_imageView).performClick()
                // The new post must appear first, ahead of the earlier articles.
                eventually { assertEquals(listOf("$code 今天收紅") + posted, articles()) }
                v.findViewById<RecyclerView>(R.id.stock_pick_forum_recyclerView).getChildAt(0).findViewById<View>(R.id.discuss_touch_view).performClick()
                // Tapping the first row's discuss area starts LoadFragmentActivity, whose
                // "fragment" extra must name ForumDetailFragment.
                assertEquals(ForumDetailFragment::class.java, shadowOf(v.context as Activity).nextStartedActivity.getSerializableExtra("fragment"))
            }
        }
    }

    @Test
    fun eachTabShowsTheStocksData() {
        // Stock info is loaded and awaited before the page opens.
        runBlocking { KoinJavaComponent.getKoin().get<StockDataRepository>().getStockInfo() }
        // what the custom group list builds for a tap on its first row
        val page = open(StockPickingFragment.createBundle(arrayListOf("2330", "6488"), 0, false, PageType.CUSTOM))
        val stockPage = page.supportFragmentManager.fragments.filterIsInstance<StockPickingFragment>().single()
        for (code in listOf("2330", "6488")) {
            // The header must read the code and the data set's name for the current stock.
            eventually { assertEquals("$code ${DataSet.stock(code)!!.name}", page.findViewById<TextView>(R.id.stock_info_textView).text.toString()) }
            val tabs = page.findViewById<LinearLayout>(R.id.stock_picking_tabContainer)
            for (i in 0 until tabs.childCount) {
                val tab = tabs.getChildAt(i)
                tab.performClick()
                // Waits until the container shows a fragment of the same class that the tab's
                // createFragment builds for this stock, then takes its view.
                val shown = TheStart.await("the ${tab.tag} page") {
                    stockPage.childFragmentManager.findFragmentById(R.id.stock_picking_switch_fragment_layout)
                        ?.takeIf { it.javaClass == (tab.tag as StockPicking).createFragment(code, false).javaClass }?.view
                }
                // The forum check runs once, outside eventually, because it taps and posts;
                // retrying it would repeat those actions. It waits inside itself instead.
                if (tab.tag == StockPicking.FORUM) checkTab(StockPicking.FORUM, code, shown) else eventually { checkTab(tab.tag as StockPicking, code, shown) }
                TheStart.capture(page, "stock-$code-$i-${tab.tag}")
            }
            // Moves to the next code in the bundle's list, which the header check at the top of
            // the loop then expects.
            page.findViewById<View>(R.id.down_stock_touch_view).performClick()
        }
    }

    @Test
    fun theChosenTabStaysWhenThePageComesBack() {
        runBlocking { KoinJavaComponent.getKoin().get<StockDataRepository>().getStockInfo() }
        val intent = LoadFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), StockPickingFragment::class.java,
            StockPickingFragment.createBundle(arrayListOf("2330"), 0, false, PageType.CUSTOM))
        // The controller is kept so the activity's lifecycle can be driven later.
        val controller = Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup()
        settle()
        val stockPage = controller.get().supportFragmentManager.fragments.filterIsInstance<StockPickingFragment>().single()
        fun shown() = stockPage.childFragmentManager.findFragmentById(R.id.stock_picking_switch_fragment_layout)
        val tabs = controller.get().findViewById<LinearLayout>(R.id.stock_picking_tabContainer)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == StockPicking.WEEK_K }.performClick()
        TheStart.await("the week K page") { shown() as? WeeklyKLineFragment }
        // the member leaves the page (e.g. the home button) and comes back
        controller.pause().stop().restart().start().resume()
        // A short settle lets any restored fragment transactions run before the check.
        settle(500)
        assertTrue(shown().toString(), shown() is WeeklyKLineFragment)
    }

    @Test
    fun lockedStockLeadsEveryTabButDayKToTheUpgradePage() {
        // what the bull list builds for an unpaid user's tap on its fourth row
        val page = open(StockPickingFragment.createBundle(arrayListOf("2603"), 0, true, PageType.BULL))
        // nextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the previous call.
        fun upgradeOpened() = shadowOf(page).nextStartedActivity?.getSerializableExtra("fragment") == UpgradeFragment::class.java
        val tabs = page.findViewById<LinearLayout>(R.id.stock_picking_tabContainer)
        for (i in 0 until tabs.childCount) {
            tabs.getChildAt(i).performClick()
            settle(200)
            // Each tab must open the upgrade page exactly when it is not DAY_K.
            assertEquals(tabs.getChildAt(i).tag.toString(), tabs.getChildAt(i).tag != StockPicking.DAY_K, upgradeOpened())
        }
        val stockPage = page.supportFragmentManager.fragments.filterIsInstance<StockPickingFragment>().single()
        // The cast expects the day K page in the container after all the tabs have been tapped.
        val dayK = stockPage.childFragmentManager.findFragmentById(R.id.stock_picking_switch_fragment_layout) as DailyKLineFragment
        // Even on the day K page, the reverse switch leads the locked stock to the upgrade page.
        dayK.requireView().findViewById<View>(R.id.reverse_switch_button).performClick()
        assertTrue(upgradeOpened())
        page.findViewById<View>(R.id.add_custom_group_button).performClick()
        assertTrue(upgradeOpened())
    }
}
