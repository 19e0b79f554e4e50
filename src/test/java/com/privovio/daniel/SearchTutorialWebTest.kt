/*
 * Drives the signed-in app against a fresh stub back end in four tests: searching a stock and
 * opening its page, paging through the tutorial, loading the policy and member pages in
 * WebActivity, and building LoginWebHelper's token-login address. Each test starts from
 * TheStart.signIn. It then builds each activity the app asks for from the Intent that `started`
 * captured. Between steps, `settle` idles the main looper until the back end's answers appear on
 * screen.
 */
package com.privovio.daniel

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.host.TheStart.settle
import com.privovio.daniel.host.TheStart.signIn
import com.privovio.daniel.host.TheStart.started
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.tutorial.TutorialActivity
import com.privovio.daniel.utils.LoginWebHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search a stock and open its page; the tutorial pages; the in-app web page. */
@RunWith(RobolectricTestRunner::class)
class SearchTutorialWebTest {
    /**
     * Each test gets its own StubServer. Its after() shuts the server down, waits for the
     * program's OkHttp threads to that address to end, and stops Koin, so no state carries into
     * the next test.
     */
    @get:Rule
    val backEnd = TheStart.BackEnd()

    /**
     * EditText and Button are TextView subclasses, so they are filtered out. This keeps typed
     * input and button captions out of the label lists compared below.
     */
    private fun View.labels() = find(TextView::class.java).filter { it !is EditText && it !is Button }.map { it.text.toString() }

    @Test
    fun searchFromTheStockPickingTabOpensThePickedStocksPage() {
        val main = signIn()
        val top = main.findViewById<View>(R.id.switch_top_layout)
        // The top bar's add icon opens SearchActivity for a result. The test builds that activity
        // itself from the recorded intent.
        top.findViewById<ViewGroup>(R.id.right_second_top_bar_add_linearLayout).find(ImageView::class.java).single().performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val page = search.window.decorView
        val input = page.find(EditText::class.java).single()
        fun typed(text: String): List<String> {
            input.setText(text)
            // Waits up to 15 s until a label holds the query or the no-result label shows. settle
            // returns false on timeout instead of failing, so the assertEquals that follows
            // reports any mismatch.
            settle { page.labels().any { text in it || it == "查無股票" } }
            return page.labels()
        }
        // The search matches both codes and names. "23" matches two codes, "積" matches only one
        // name, and "9999" matches nothing, which leaves only the no-result label.
        assertEquals(listOf("2317  鴻海", "2330  台積電"), typed("23"))
        assertEquals(listOf("2330  台積電"), typed("積"))
        assertEquals(listOf("查無股票"), typed("9999"))

        typed("2330")
        page.find(TextView::class.java).single { it.text == "2330  台積電" }.performClick()
        val toStock = started(search)
        assertEquals(LoadFragmentActivity::class.java.name, toStock.component!!.className)
        assertEquals(arrayListOf("2330"), toStock.getSerializableExtra("stockList"))
        val stockPage = Robolectric.buildActivity(LoadFragmentActivity::class.java, toStock).setup().get()
        settle { stockPage.window.decorView.labels().any { "台積電" in it } }
        assertTrue(stockPage.window.decorView.labels().any { "台積電" in it })
    }

    @Test
    fun tutorialOpensOnFirstStartAndFromTheMoreTabAndPagesThroughItsImages() {
        val main = signIn(firstStart = true)
        // With firstStart true, signIn sets the shared-preference flag before launch, so the first
        // activity MainActivity starts is the tutorial.
        val first = started(main)
        assertEquals(TutorialActivity::class.java.name, first.component!!.className)
        val images = listOf(R.drawable.image_tutorial_1, R.drawable.image_tutorial_2, R.drawable.image_tutorial_3,
            R.drawable.image_tutorial_4, R.drawable.image_tutorial_5, R.drawable.image_tutorial_6)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, first).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.tutorial_viewPager)
        // For each of the six pages in order, the pager must be at that index and exactly one
        // ImageView must show that drawable. Clicking that page's next button advances. After the
        // sixth click, the activity must be finishing.
        images.forEachIndexed { index, image ->
            assertEquals(index, pager.currentItem)
            val shown = pager.find(ImageView::class.java).single { shadowOf(it.drawable).createdFromResId == image }
            (shown.parent as View).findViewById<View>(R.id.virtual_next_button).performClick()
            settle { true }
        }
        assertTrue(tutorial.isFinishing)

        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.More.mainTabPosition)!!.select()
        settle { main.findViewById<View?>(R.id.table_row_first_column_second) != null }
        main.findViewById<View>(R.id.table_row_first_column_second).findViewById<View>(R.id.other_cell_button).performClick()
        assertEquals(TutorialActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun policiesAndTheMemberCentreOpenInTheWebView() {
        val main = signIn()
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.More.mainTabPosition)!!.select()
        settle { main.findViewById<View?>(R.id.service_textView) != null }
        // Clears intents started earlier, so each started(main) in opened() returns the one
        // started by the click just made.
        shadowOf(main).clearNextStartedActivities()
        fun opened(): String? {
            val web = Robolectric.buildActivity(WebActivity::class.java, started(main)).setup().get()
            return shadowOf(web.findViewById<WebView>(R.id.web_activity_webView)).lastLoadedUrl
        }
        main.findViewById<View>(R.id.service_textView).performClick()
        assertEquals(main.getString(R.string.service_policy_url), opened())

        main.findViewById<View>(R.id.table_row_four_column_first).findViewById<View>(R.id.other_cell_button).performClick()
        val member = opened()!!
        // The member address must carry an accesstoken of 36 hex digits or dashes and end with the
        // member redirect.
        assertTrue(member, Regex("accesstoken=[0-9a-f-]{36}&redirect=https://www.finance.example/member/$").containsMatchIn(member))
    }

    @Test
    fun aTargetWithItsOwnParametersReachesTheTokenLoginWhole() {
        signIn()
        // The target's own '&' must not end the redirect parameter of the token-login address.
        val target = "https://www.finance.example/member/?tab=orders&page=2"
        // tryGetLoginUrl suspends, so runBlocking waits for it. getQueryParameter decodes the
        // redirect, which must equal the whole target including its own parameters.
        val login = Uri.parse(runBlocking { LoginWebHelper.tryGetLoginUrl(target) })
        assertEquals("login", login.getQueryParameter("action"))
        assertEquals(target, login.getQueryParameter("redirect"))
    }
}
