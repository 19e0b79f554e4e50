/*
 * Walks the group monitor tab. It loads the bull group list, opens a group's page under saved
 * filter conditions, and moves to the next group. It then opens a stock page and the group's
 * filter settings. Expected groups come from the stub server's DataSet: non-index stocks grouped
 * by industry, one group per industry. Intents started by taps are caught with started, and follow
 * launches the activity they name. Loads are waited for with await, whose block returns the value
 * once it is ready.
 */
package com.privovio.daniel.main.group

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.daniel.R
import com.privovio.daniel.host.ManifestProvidersShadow
import com.privovio.daniel.host.TheStart
import com.privovio.daniel.host.TheStart.await
import com.privovio.daniel.host.TheStart.follow
import com.privovio.daniel.host.TheStart.signIn
import com.privovio.daniel.host.TheStart.started
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.bearbullpage.settingpage.BearBullFilterSettingFragment
import com.privovio.daniel.main.group.singlegroup.SingleGroupFragment
import com.privovio.daniel.main.group.singlegroup.singlegrouplist.BullSingleGroupLIstFragment
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.stubserver.DataSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Group monitor tab -> a group's page (header, previous/next, its stocks) -> stock page and filter settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProvidersShadow::class])
class GroupMonitorTabTest {
    @get:Rule
    val backEnd = TheStart.BackEnd()

    @Test
    fun groupTabOpensAGroupWithItsStocksTheirPagesAndItsFilter() {
        val main = signIn("0912345678")
        main.findViewById<TabLayout>(R.id.main_function_tabLayout).getTabAt(MainFunEnum.GroupMonitorBull.mainTabPosition)!!.select()

        // The bull groups of the back end, ranked 1..n, are the rows of the list.
        val bull = await("bull groups") {
            (main.supportFragmentManager.findFragmentById(R.id.replace_fragment_layout) as? MonitorViewPagerFragment)?.childFragmentManager
                ?.fragments.orEmpty().filterIsInstance<BullGroupFragment>().singleOrNull()
                ?.takeIf { it.viewModel.displayListLiveData.value.orEmpty().isNotEmpty() }
        }
        // industries maps each industry to its stock codes, and its size is the number of group
        // rows expected.
        val industries = DataSet.stocks.filter { !it.isIndex }.groupBy({ it.industry }, { it.code })
        val rows = bull.requireView().findViewById<RecyclerView>(R.id.content_recyclerView)
        // Waits until the adapter holds exactly one row per industry.
        await("group rows") { rows.adapter?.itemCount?.takeIf { it == industries.size } }
        // Ranks must read 1..n in display order, which shows the list is sorted by bull power
        // rank.
        assertEquals((1..industries.size).toList(), bull.viewModel.displayListLiveData.value!!.map { it.bullGroup!!.groupPowerRank })

        // The user's saved group conditions: only 族群強度名次前8名 (condition 27), which every one of
        // the data set's groups meets, so a group's page lists all its stocks.
        org.koin.core.context.GlobalContext.get().get<com.privovio.daniel.module.SharedPreferenceManager>()
            .setGroupFilterCondition("""{"filterMode":"AND","allConditions":{"27":"1"}}""")
        // A group's tap opens its page: header with its rank, and its stocks.
        bull.setRecyclerViewItemClickedEvent(1)
        // names is indexed like the list: the row tapped at position 1 is names[1], and the next
        // group is names[2].
        val toGroup = started(main)
        @Suppress("UNCHECKED_CAST")
        val names = toGroup.extras!!.getSerializable("KEY_GROUP_NAME_LIST") as ArrayList<String>
        val page = follow<FragmentActivity>(toGroup)
        val single = page.supportFragmentManager.fragments.filterIsInstance<SingleGroupFragment>().single()
        val title = page.findViewById<TextView>(R.id.stock_info_textView)
        // stocksShown looks up the list fragment again on each call and returns the commKeys as
        // soon as its list is non-empty.
        fun stocksShown() = await("stocks of ${names}") {
            (single.childFragmentManager.findFragmentById(R.id.frameLayout) as? BullSingleGroupLIstFragment)
                ?.viewModel?.displayListLiveData?.value?.takeIf { it.isNotEmpty() }?.map { it.commKey }
        }
        assertTrue(title.text.contains(names[1]))
        assertTrue(page.findViewById<TextView>(R.id.groupRank_value_textView).text.matches(Regex("\\d+")))
        // Sets are compared, so the order in which the page lists the stocks is not checked.
        assertEquals(industries.getValue(names[1]).toSet(), stocksShown().toSet())

        // Next group: its name, its stocks.
        page.findViewById<View>(R.id.down_stock_touch_view).performClick()
        assertTrue(title.text.contains(names[2]))
        // The outer await repeats stocksShown until its set equals the next group's industry. The
        // inner call alone would accept whatever list is non-empty.
        val stocks = await("stocks of ${names[2]}") { stocksShown().takeIf { it.toSet() == industries.getValue(names[2]).toSet() } }

        // A stock row opens its stock page; the filter button opens this group's filter settings.
        (single.childFragmentManager.findFragmentById(R.id.frameLayout) as BullSingleGroupLIstFragment).setRecyclerViewItemClickedEvent(0)
        val toStock = started(page)
        assertEquals(StockPickingFragment::class.java, toStock.extras!!.getSerializable("fragment"))
        // The stock page gets the group's stock list, with the tapped row's stock at index 0.
        assertEquals(stocks[0], (toStock.extras!!.getSerializable("stockList") as List<*>)[0])
        page.findViewById<View>(R.id.filter_imageView).performClick()
        assertEquals(BearBullFilterSettingFragment::class.java, started(page).extras!!.getSerializable("fragment"))
    }
}
