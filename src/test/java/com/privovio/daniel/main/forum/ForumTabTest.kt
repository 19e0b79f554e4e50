/*
 * Drives the forum tab from sign-in. The first test covers the popular feed, a like, and a stock
 * tag that opens the stock page. It then switches to the latest feed and refreshes it after an
 * article is created through ApiService, and posts a reply in an article's detail. The second test
 * asks for the latest feed while the popular one is still loading and checks that the loading
 * dialog fragment is gone once a feed shows. Every wait goes through await with a label.
 */
package com.privovio.daniel.main.forum

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.await
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.model.viewmodel.ForumDetailViewModel
import com.privovio.daniel.service.ApiService
import com.privovio.daniel.stockpicking.StockPickingFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the start: the forum tab's popular feed, like and stock tag, the latest feed and its pull
 * to refresh; a reply posted in an article's detail shows in its list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ForumTabTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Before
    fun start() {
        // A device starts each run afresh: drop the ApiService an earlier test's Koin built.
        ApiService::class.java.getDeclaredField("private_instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * texts reads view [id] from each attached row only, so rows scrolled out of the RecyclerView
     * are not covered.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun replyPostedInTheDetailShowsInItsList() {
        val main = TheStart.signIn("0911000222") // on the data set's posting white list
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.Forum.mainTabPosition)!!.select()
        // The RecyclerView may not be inflated yet, which is why the child count is read
        // null-safely.
        await("the popular feed") { (main.findViewById<RecyclerView>(R.id.forum_recyclerView)?.childCount ?: 0) > 0 }
        val feed = main.findViewById<RecyclerView>(R.id.forum_recyclerView)
        val first = feed.getChildAt(0)
        assertEquals("長榮運價回落，先觀望等訊號", first.findViewById<TextView>(R.id.article_textView).text.toString())

        first.findViewById<View>(R.id.like_touch_view).performClick()
        // One tap on the first row must bring its like count to 1.
        await("the like") { feed.getChildAt(0).findViewById<TextView>(R.id.like_count_textView).text.toString() == "1" }
        feed.getChildAt(0).findViewById<View>(R.id.tag_layout).performClick()
        // The tag opens a host activity whose fragment extra is StockPickingFragment.
        assertEquals(StockPickingFragment::class.java, shadowOf(main).nextStartedActivity.getSerializableExtra("fragment"))

        main.findViewById<View>(R.id.top_middle_right_Button).performClick()
        await("the latest feed") { feed.texts(R.id.article_textView).firstOrNull() == "環球晶低檔爆量，留意是否止跌" }
        // runBlocking calls the suspending createArticle directly, so the back end has the new
        // article before the refresh.
        runBlocking { ApiService.getInstance().createArticle("2330", "台積電收復五日線") }
        // onRefresh is called on the single ForumFragment the same way a pull would trigger it.
        main.supportFragmentManager.fragments.filterIsInstance<ForumFragment>().single().onRefresh()
        // A count of 6 is what the latest feed is expected to hold once the new article is in.
        await("the new article") { feed.adapter!!.itemCount == 6 }
        feed.scrollToPosition(0) // the new article goes in above the row in view
        await("the new article on top") { feed.texts(R.id.article_textView).take(2) == listOf("台積電收復五日線", "環球晶低檔爆量，留意是否止跌") }

        main.findViewById<View>(R.id.top_middle_left_Button).performClick()
        await("the popular feed again") { feed.texts(R.id.article_textView).firstOrNull() == "長榮運價回落，先觀望等訊號" }
        feed.getChildAt(0).findViewById<View>(R.id.discuss_touch_view).performClick()
        // The detail activity is built from the intent that the discussion tap started, so it
        // opens on that article.
        val detail = Robolectric.buildActivity(LoadFragmentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val fragment = detail.supportFragmentManager.fragments.single { it is ForumDetailFragment }
        val gate = ViewModelProvider(fragment).get(ForumDetailViewModel::class.java)
        val replies = detail.findViewById<RecyclerView>(R.id.reply_message_recyclerView)
        // Posting is allowed only when the detail view model's availableToPost is true. The two
        // rows are the article and its one reply, as the final assertion shows.
        await("the replies") { gate.availableToPost.value == true && replies.childCount == 2 }

        detail.findViewById<EditText>(R.id.input_message_editText).setText("看量能")
        detail.findViewById<View>(R.id.input_button_imageView).performClick()
        await("the posted reply") { replies.childCount == 3 }
        assertEquals(listOf("長榮運價回落，先觀望等訊號", "同意，跌破季線再說", "看量能"), replies.texts(R.id.article_textView))
    }

    @Test
    fun latestFeedChosenWhileThePopularOneLoadsClosesTheLoadingDialog() {
        val main = TheStart.signIn("0911000222")
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.Forum.mainTabPosition)!!.select()
        main.supportFragmentManager.executePendingTransactions() // the popular feed is asked for, its loading dialog showing
        main.findViewById<View>(R.id.top_middle_right_Button).performClick() // and the latest one too
        val forum = main.supportFragmentManager.fragments.filterIsInstance<ForumFragment>().single()
        // await hands back its block's value, here the RecyclerView once it exists.
        val feed = await("the feed") { main.findViewById<RecyclerView>(R.id.forum_recyclerView) }
        await("a feed with the loading dialog closed") {
            // The dialog fragment tagged loading must be gone from the forum's child manager while
            // the feed has rows.
            feed.texts(R.id.article_textView).isNotEmpty() && forum.childFragmentManager.findFragmentByTag("loading") == null
        }
    }
}
