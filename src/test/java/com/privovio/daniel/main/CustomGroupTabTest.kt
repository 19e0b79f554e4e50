/*
 * Signs in, opens one stock's page in its own LoadFragmentActivity, adds the stock to the group
 * 自選1 through the add dialog, and then reads it back on the custom groups tab of the same
 * signed-in main activity. The first page of that tab must carry the group's title and the stock
 * code in its arguments. The last check is on the contrast of the group names against the page
 * background, both for the default colour and for the selected colour.
 */
package com.privovio.daniel.main

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privovio.daniel.R
import com.privovio.daniel.baseclass.LoadFragmentActivity
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.find
import com.privovio.daniel.host.TheStart.eventually
import com.privovio.daniel.model.PageType
import com.privovio.daniel.stockpicking.StockPickingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** A stock added to a custom group on its stock page is in that group in the custom groups tab. */
@RunWith(RobolectricTestRunner::class)
class CustomGroupTabTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun stockAddedOnItsPageIsReadBackInTheCustomGroupsTab() {
        val main = TheStart.signIn("0912345678")
        // The stock page opens for the single code 2330, as a search result.
        val bundle = StockPickingFragment.createBundle(arrayListOf("2330"), 0, false, PageType.SEARCH_STOCK)
        val intent = LoadFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), StockPickingFragment::class.java, bundle)
        val stockPage = Robolectric.buildActivity(LoadFragmentActivity::class.java, intent).setup().get()
        stockPage.findViewById<View>(R.id.add_custom_group_button).performClick()
        // getLatestAlertDialog gives the most recent dialog Robolectric recorded, and takeIf makes
        // await wait until that dialog is showing.
        val dialog = TheStart.await("the add-stock dialog") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        // single fails unless the dialog holds exactly one checkbox with the text 自选1's label 自選1.
        dialog.window!!.decorView.find(CheckBox::class.java).single { it.text == "自選1" }.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.CustomGroup.mainTabPosition)!!.select()
        eventually {
            val pages = main.findViewById<ViewPager>(R.id.custom_group_list_ViewPager).adapter as FragmentStatePagerAdapter
            assertEquals("自選1", pages.getPageTitle(0))
            // The group's page fragment gets the codes under KEY_CUSTOM_GROUP_NO as a serializable
            // list, so assertEquals compares the list contents.
            assertEquals(arrayListOf("2330"), pages.getItem(0).requireArguments().getSerializable("KEY_CUSTOM_GROUP_NO"))
        }
        // The group names read on the dark page (contrast at least 4.5:1), the selected one in its own colour.
        val names = main.findViewById<TabLayout>(R.id.custom_group_tab_layout).tabTextColors!!
        val selected = names.getColorForState(intArrayOf(android.R.attr.state_selected), 0)
        val page = Color.luminance(ContextCompat.getColor(main, R.color.pageBacckgroundColor))
        // (L_text + 0.05) / (L_page + 0.05) is the contrast ratio with the text as the lighter
        // colour. For example, white (1.0) on a page of luminance 0.02 gives 1.05 / 0.07 = 15.
        // Text darker than the page gives a ratio below 1 and fails.
        assertTrue(selected != names.defaultColor && listOf(names.defaultColor, selected).all { (Color.luminance(it) + 0.05f) / (page + 0.05f) >= 4.5f })
    }
}
