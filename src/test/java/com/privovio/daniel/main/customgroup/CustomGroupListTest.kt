/*
 * Tests the custom-group tab in two ways. The first walks from the main screen through the group
 * editor and the stock search, then checks that the chosen stock shows in the group's list. The
 * activities are built one by one, so results are handed back by hand with receiveResult: first
 * search to editor, then editor to main. The second mounts SingleCustomGroupFragment directly with
 * a given number of keys and checks when the size notice shows and which data tabs appear, for
 * free and for paid users. The After hook puts the shared authorization state back to Free, so
 * Paid does not carry into later tests.
 */
package com.privovio.daniel.main.customgroup

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privovio.cunstomgroup.page.edit.EditCustomGroupActivity
import com.privovio.cunstomgroup.page.search.SearchActivity
import com.privovio.daniel.R
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.host.TheStart.settle
import com.privovio.daniel.host.TheStart.signIn
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.customgroup.singlecustomgroup.SingleCustomGroupFragment
import com.privovio.daniel.service.UserService
import com.privovio.purchase.model.authorization.ProductAuthorization
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The custom groups tab, its list of a group and the size notice. */
@RunWith(RobolectricTestRunner::class)
class CustomGroupListTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @After
    fun stop() {
        // UserService.getInstance() is shared by every test in the process, and
        // paidStatusSetsTheSizeLimitAndTheTabOrder sets it to Paid.
        UserService.getInstance().authState.value = ProductAuthorization.State.Free
    }

    /**
     * Robolectric's nextStartedActivityForResult takes the entry off the shadow's queue, so each
     * call returns the next intent started for a result.
     */
    private fun Activity.startedForResult() = shadowOf(this).nextStartedActivityForResult.intent

    /** The texts of the rows the shown group's list [id] (key column or value columns) draws. */
    private fun rows(main: Activity, id: Int = R.id.title_recyclerView): List<String> {
        main.window.decorView.apply {
            // The window is measured and laid out at a fixed 1080x1920 so that RecyclerView binds
            // its rows and the TextViews get a width. Without this, the width filter below would
            // drop every row.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // If no RecyclerView with that id exists yet, the result is an empty list rather than a
        // failure, so settle can keep polling it.
        val list = main.findViewById<ViewPager>(R.id.custom_group_list_ViewPager).find(RecyclerView::class.java)
            .firstOrNull { it.id == id } ?: return emptyList()
        // Only TextViews that are shown and laid out with a nonzero width count, so hidden views
        // add no text.
        return list.find(TextView::class.java).filter { it.isShown && it.width > 0 }.map { it.text.toString() }
    }

    @Test
    fun stockAddedInTheEditorShowsInTheListOnReturn() {
        val main = signIn()
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.CustomGroup.mainTabPosition)!!.select()
        // The ViewPager gets its adapter only after the tab is selected, so the list is read only
        // once that adapter is set.
        settle { main.findViewById<ViewPager>(R.id.custom_group_list_ViewPager).adapter != null }
        // A new sign-in has no stocks in the group, so the list starts empty.
        assertEquals(emptyList<String>(), rows(main))

        val top = main.findViewById<View>(R.id.custom_fragment_top_layout)
        // The add button is the single ImageView inside the top bar's add layout, so single()
        // fails if that changes.
        top.findViewById<ViewGroup>(R.id.left_top_bar_add_layout).find(ImageView::class.java).single().performClick()
        val toEditor = main.startedForResult()
        val editor = Robolectric.buildActivity(EditCustomGroupActivity::class.java, toEditor).setup().get()
        // The editor is used only after its group button has appeared.
        settle { editor.window.decorView.find(Button::class.java).any { it.text == "自選1" } }
        editor.window.decorView.find(Button::class.java).single { it.text == "新增個股" }.performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, editor.startedForResult()).setup().get()
        // The query is expected to leave exactly one result Button in the search list.
        search.window.decorView.find(EditText::class.java).single().setText("台積")
        settle { search.window.decorView.find(Button::class.java).isNotEmpty() }
        search.window.decorView.find(Button::class.java).single().performClick()
        // Picking the result raises a confirm dialog, and its positive button accepts the stock.
        settle { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { true }
        // Each activity gets the result code of the activity it started. The main activity's list
        // is checked only after both results are in.
        shadowOf(editor).receiveResult(editor.intent, shadowOf(search).resultCode, null)
        shadowOf(main).receiveResult(toEditor, shadowOf(editor).resultCode, null)

        settle { rows(main).isNotEmpty() }
        // The key column shows the name and then the code. The value column's first cell must
        // consist of digits and dots only.
        assertEquals(listOf("台積電", "2330"), rows(main))
        assertTrue(rows(main, R.id.content_recyclerView)[0].matches(Regex("[0-9.]+")))
    }

    @Test
    fun paidStatusSetsTheSizeLimitAndTheTabOrder() {
        // show hosts the fragment in a plain FragmentActivity with the keys K1..Ksize. When the
        // notice is visible, its edit button must call the callback exactly once.
        fun show(size: Int): View {
            var edits = 0
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val keys = ArrayList((1..size).map { "K$it" })
            host.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SingleCustomGroupFragment.getInstance(keys) { edits++ }).commitNow()
            settle { true }
            val notice = host.findViewById<View>(R.id.custom_group_limitation_layout)
            if (notice.visibility == View.VISIBLE) {
                notice.findViewById<View>(R.id.edit_custom_group_button_textView).performClick()
                assertEquals("its edit button opens the editor", 1, edits)
            }
            return host.window.decorView
        }
        // notice returns null while the limit layout is hidden; otherwise it returns the notice
        // text.
        fun View.notice() = findViewById<View>(R.id.custom_group_limitation_layout).takeIf { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(R.id.custom_group_limit_content_textView)?.text?.toString()
        fun View.tabs() = findViewById<LinearLayout>(R.id.data_tab_layout).find(TextView::class.java).map { it.text.toString() }

        // Free user: 50 keys show no notice, and 51 keys show one that mentions 50.
        assertEquals(null, show(50).notice())
        val unpaid = show(51)
        assertTrue(unpaid.notice()!!.contains("50"))
        assertEquals(listOf("價量分類", "營業狀況", "均線糾結", "籌碼分佈", "強勢排名", "技術分析"), unpaid.tabs())

        // Paid raises the limit to 100, so 100 keys pass and 101 trigger the notice, and the data
        // tabs come in another order.
        UserService.getInstance().authState.value = ProductAuthorization.State.Paid
        assertEquals(null, show(100).notice())
        val paid = show(101)
        assertTrue(paid.notice()!!.contains("100"))
        assertEquals(listOf("價量分類", "強勢排名", "技術分析", "營業狀況", "籌碼分佈", "均線糾結"), paid.tabs())
    }
}
