package com.privovio.daniel.main.bearbullpage

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.daniel.R
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.indexpicking.MarketFragment
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.main.bearbullpage.selectedstock.BullFragment
import com.privovio.daniel.purchasepage.UpgradeFragment
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.stubserver.DataSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the start, tab 1's bull list shows the back end's stocks for the conditions saved on
 * the filter page, locks rows from the fourth on for the unpaid user and sends a locked row's tap and
 * a column sort to the upgrade page, an open row's tap to the stock page; the index ticker opens the
 * index page.
 */
@RunWith(RobolectricTestRunner::class)
class BullBearListTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for [done] up to a minute: the app subscribes its 36 condition channels in batches. */
    private fun waitFor(done: () -> Boolean) = TheStart.settle(60_000, done)

    private fun View.tap() {
        val (x, y) = IntArray(2).also { getLocationInWindow(it) }.let { it[0] + width / 2f to it[1] + height / 2f }
        val rv = parent as RecyclerView
        val origin = IntArray(2).also { rv.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - origin[0], y - origin[1], 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x - origin[0], y - origin[1], 0))
        idle()
    }

    private fun Intent.page() = getSerializableExtra("fragment")

    @Test
    fun bullListShowsTheServersStocksForTheSavedConditions() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, TheStart.started(welcome)).setup().get()
        login.window.decorView.find(EditText::class.java).first().setText("0912345678")
        login.window.decorView.find(Button::class.java).single().performClick()
        val mainController = Robolectric.buildActivity(MainActivity::class.java, TheStart.started(login)).setup()
        val main = mainController.get()
        val tab = main.supportFragmentManager.findFragmentById(R.id.replace_fragment_layout)!!
        val bull = tab.childFragmentManager.fragments.filterIsInstance<BullFragment>().single()
        waitFor { bull.viewModel.displayListLiveData.value.orEmpty().isNotEmpty() }

        // The filter page: turn off 族群內漲幅前5名 and 族群強度名次前8名, keeping 法人籌碼前7名 (and the
        // hidden 近1~60日平均成交金額), then 確定.
        main.findViewById<View>(R.id.condition_textView).performClick()
        val forResult = shadowOf(main).nextStartedActivityForResult
        assertEquals(BearBullFilterSettingPage, forResult.intent.page())
        mainController.pause()
        val settings = Robolectric.buildActivity(LoadFragmentActivity::class.java, forResult.intent).setup().get()
        idle()
        val conditions = settings.findViewById<RecyclerView>(R.id.monitor_condition_recyclerView)
        for (name in listOf("族群內漲幅前5名", "族群強度名次前8名"))
            (0 until conditions.childCount).map { conditions.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.filter_condition_textView)?.text == name }
                .findViewById<View>(R.id.filter_condition_switch).performClick()
        settings.window.decorView.find(TextView::class.java).single { it.text == "確定" }.performClick()
        assertEquals(1, shadowOf(settings).resultCode)
        shadowOf(main).receiveResult(forResult.intent, 1, null)
        mainController.resume()

        // The server's stocks with five days of institutional net buying and 60-day average trade
        // value of at least 1e9 NT$ (amounts in thousands).
        val expected = DataSet.institutional.filter { (code, days) ->
            days.takeLast(5).sumOf { it.foreign + it.trust + it.dealer } > 0 &&
                DataSet.daily.getValue(code).takeLast(60).map { it.amount }.average() >= 1_000_000
        }.keys
        waitFor { bull.viewModel.displayListLiveData.value.orEmpty().map { it.key }.toSet() == expected }
        val shown = bull.viewModel.displayListLiveData.value!!.map { it.key }
        assertEquals(expected, shown.toSet())
        assertEquals(5, shown.size)

        // Rows 1-3 show their stocks, row 4 on is locked for the unpaid user.
        val rows = bull.requireView().findViewById<RecyclerView>(R.id.title_recyclerView)
        waitFor { rows.childCount == shown.size }
        val ids = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.stockId_textView).text.toString() }
        assertEquals(shown.take(3) + listOf("", ""), ids)
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById<View>(R.id.lock_imageView).visibility)

        // The 強勢排名 button turns the value columns to the rank set: each open row shows its stock's
        // rank in its group, each value under its column's title.
        bull.requireView().find(TextView::class.java).single { it.text == "強勢排名" }.performClick()
        // The chosen set stands out: lighter than the untouched sets and than the one chosen before.
        val shade = { name: String -> Color.luminance((bull.requireView().find(TextView::class.java).single { it.text == name }.background as ColorDrawable).color) }
        assertTrue(shade("強勢排名") > maxOf(shade("價量分類"), shade("技術分析")))
        val values = bull.requireView().findViewById<RecyclerView>(R.id.content_recyclerView)
        val rank = { i: Int -> values.getChildAt(i)?.findViewById<TextView>(R.id.rank_in_group_textView) }
        waitFor { rank(0)?.text?.matches(Regex("\\d+")) == true }
        val ranks = bull.viewModel.displayListLiveData.value!!.map { it.rankBullResponse!!.rankInGroup.toString() }
        assertEquals(ranks.take(3), (0..2).map { rank(it)!!.text.toString() })
        val titles = bull.requireView().findViewById<ViewGroup>(R.id.content_title_linearLayout)
        val cells = rank(0)!!.parent as ViewGroup
        assertEquals((0 until titles.childCount).map { titles.getChildAt(it).left }, (0 until titles.childCount).map { cells.getChildAt(it).left })
        assertEquals(titles.width, cells.width)

        rows.getChildAt(3).tap()
        assertEquals(UpgradeFragment::class.java, TheStart.started(main).page())
        rows.getChildAt(0).tap()
        val stockPage = TheStart.started(main)
        assertEquals(StockPickingFragment::class.java, stockPage.page())

        // A column sort asks the unpaid user to upgrade.
        bull.requireView().findViewById<ViewGroup>(R.id.content_title_linearLayout).getChildAt(0).performClick()
        assertEquals(UpgradeFragment::class.java, TheStart.started(main).page())

        // The index ticker opens the index page.
        main.findViewById<View>(R.id.market_go_button).performClick()
        assertEquals(MarketFragment::class.java, TheStart.started(main).page())
    }

    private val BearBullFilterSettingPage = com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment::class.java
}
