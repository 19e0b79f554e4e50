/*
 * Checks two group monitor rules through view models built by Koin. First, GroupViewModel.sortList
 * orders groups by the page side's power rank, puts unranked groups last and renumbers index.
 * Second, SingleGroupListViewModel.getGoToOtherPageBundle limits which stocks a free user can page
 * through. The list is set by writing the private live data by reflection instead of loading it.
 * tearDown restores the FREE auth status and stops Koin, both of which last for the whole process.
 */
package com.privovio.daniel.main.group

import androidx.lifecycle.MediatorLiveData
import com.privovio.daniel.main.group.singlegroup.singlegrouplist.SingleGroupListViewModel
import com.privovio.daniel.main.stocklistbase.StockListBaseViewModel
import com.privovio.daniel.model.GroupData
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.response.GroupResponse
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.module.AuthManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The rules the group monitor rests on: groups ordered by their side's power rank; unpaid users open at most three stocks of a group. */
@RunWith(RobolectricTestRunner::class)
class GroupRulesTest {
    @After
    fun tearDown() {
        AuthManager.updateAuth(AuthManager.AuthStatus.FREE, "-")
        stopKoin()
    }

    /**
     * A GroupResponse exists only for a side that has a rank, so null leaves the group unranked on
     * that side.
     */
    private fun group(name: String, bullRank: Int?, bearRank: Int?) =
        GroupData(name, bullRank?.let { GroupResponse(name, it, "0", 1) }, bearRank?.let { GroupResponse(name, it, "0", 1) })

    /** The list as the view model holds it after a load, in display order. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> StockListBaseViewModel<*>.hold(list: List<T>) {
        // getDeclaredField looks only in StockListBaseViewModel itself, and the name must match
        // exactly or it throws.
        val field = StockListBaseViewModel::class.java.getDeclaredField("_displayListLiveData").apply { isAccessible = true }
        (field.get(this) as MediatorLiveData<ArrayList<T>>).value = ArrayList(list)
    }

    @Test
    fun groupsAreOrderedByTheirSidesPowerRankUnrankedLast() {
        // Bull ranks A3, B none, C1, D2 give CDAB; bear ranks A1, B2, C none, D3 give ABDC.
        val groups = listOf(group("A", 3, 1), group("B", null, 2), group("C", 1, null), group("D", 2, 3))
        for ((page, order) in listOf(PageType.BULL to "CDAB", PageType.BEAR to "ABDC")) {
            val viewModel = GlobalContext.get().get<GroupViewModel> { parametersOf(page) }
            viewModel.hold(groups)
            viewModel.sortList()
            assertEquals(order, viewModel.displayListLiveData.value!!.joinToString("") { it.groupName })
            // After sorting, index must run 0..3 in display order.
            assertEquals((0..3).toList(), viewModel.displayListLiveData.value!!.map { it.index })
        }
    }

    @Test
    fun unpaidUsersOpenOnlyTheFirstThreeStocksOrTheOneTappedBeyondThem() {
        val keys = listOf("2330", "2454", "3034", "2303", "6488")
        val viewModel = GlobalContext.get().get<SingleGroupListViewModel> { parametersOf(AppSetting.bullCondition, "半導體業", PageType.BULL) }
        viewModel.hold(keys.map { StockData(it) })
        fun open(position: Int) = viewModel.getGoToOtherPageBundle(position, PageType.BULL, true)!!.let {
            Triple(it.getSerializable("stockList"), it.getInt("position"), it.getBoolean("need_lock"))
        }

        // Free user tapping position 1: the bundle holds only the first three keys, keeps position
        // 1, and sets no lock.
        assertEquals(Triple(arrayListOf("2330", "2454", "3034"), 1, false), open(1))
        // Free user tapping position 4: the bundle holds only that stock, at position 0, with
        // need_lock true.
        assertEquals(Triple(arrayListOf("6488"), 0, true), open(4))
        // With MOBILE status, the full key list and the tapped position pass through with no lock.
        AuthManager.updateAuth(AuthManager.AuthStatus.MOBILE, "2099/12/31")
        assertEquals(Triple(ArrayList(keys), 4, false), open(4))
    }
}
