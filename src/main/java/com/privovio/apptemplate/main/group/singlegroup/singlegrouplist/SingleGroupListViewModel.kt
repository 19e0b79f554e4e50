/*
 * Builds the stock list for one named group on the bull or bear page. It takes the group's comm
 * keys from DataCenter, filters them with the user's saved filters plus showCondition, and asks
 * the repository for field data on the remaining keys. Tapping a column header alternates
 * ascending and descending comparators. Tapping a row builds a StockPickingFragment bundle, where
 * free users only reach the first three rows or the single row they tapped. Sorting, row taps and
 * the first page open are logged through AnalyticAdapter.
 */
package com.privovio.apptemplate.main.group.singlegroup.singlegrouplist

import android.os.Bundle
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.main.stocklistbase.StockListBaseViewModel
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.model.DataCenter
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.SortTypeEnum
import com.privovio.model.StockData
import com.privovio.model.TitleItem
import com.privovio.model.flurryevent.GoToSelectPageEventEnum
import com.privovio.model.flurryevent.GroupPageEventEnum
import com.privovio.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.model.variable.FilterCondition
import com.privovio.module.AuthManager
import com.privovio.module.FilterConditionModule
import com.privovio.repository.stockdata.StockDataRepository

/**
 * 單個群組的股票列表
 */
class SingleGroupListViewModel(
    repository: StockDataRepository,
    /** 過慮條件 **/
    private val showCondition: ArrayList<FilterCondition>,
    private val groupName: String,
    private val pageType: PageType,
) : StockListBaseViewModel<StockData>(repository) {


    // Only sort
    override fun setSortType(tag: TitleItem<StockData>) {
        AnalyticAdapter.logEvent(GroupPageEventEnum.SORT.event)
        // 當不同點選項時
        if (currentTitleItem != null && currentTitleItem != tag) {
            clickedSortTimes = 1
        } else {
            clickedSortTimes++
        }
        currentTitleItem = tag
        when ((clickedSortTimes % 2)) {
            0 -> {
                comparator = tag.comparatorDescending
                sortTypeLiveData.value = SortTypeEnum.DESCENDING
            }
            1 -> {
                comparator = tag.comparator
                sortTypeLiveData.value = SortTypeEnum.SORT
            }
        }
    }

    /**
     * 點擊後，取得 bundle
     */
    override fun getGoToOtherPageBundle(
        position: Int,
        pageType: PageType,
        isLocked: Boolean
    ): Bundle? {

        // The pageType parameter, not the constructor field, picks which select-page event is
        // logged; any other page type logs only GO_TO_STOCK.
        if (pageType == PageType.BULL) {
            AnalyticAdapter.logEvent(GoToSelectPageEventEnum.GROUP_BULL.event)
        } else if (pageType == PageType.BEAR) {
            AnalyticAdapter.logEvent(GoToSelectPageEventEnum.GROUP_BEAR.event)
        }

        AnalyticAdapter.logEvent(GroupPageEventEnum.GO_TO_STOCK.event)


        val commKeyList = arrayListOf<String>()
        // Returns null when the display list has not been loaded yet, so no bundle is built.
        if (displayListLiveData.value != null) {
            displayListLiveData.value?.forEach {
                commKeyList.add(it.key)
            }
            // Free users who tap row index 3 or later get an upgrade button on the next page.
            val isShowUpgradeButton = AuthManager.getAuthFromCache().isFree && position >= 3
            return StockPickingFragment.createBundle(
                checkTrailList(commKeyList, position),
                checkTrailPosition(position),
                isShowUpgradeButton,
                pageType
            )
        }

        return null
    }

    /**
     * Paid users keep the tapped index. For free users an index of 3 or more becomes 0, because
     * checkTrailList then returns a one-key list holding only the tapped stock.
     */
    private fun checkTrailPosition(
        position: Int
    ): Int {
        if (!AuthManager.getAuthFromCache().isFree) {
            return position
        } else {
            return if (position < 3) {
                position
            } else {
                0
            }
        }
    }

    private fun checkTrailList(commKeyList: ArrayList<String>, position: Int): ArrayList<String> {
        // 如果不是免費會員
        if (!AuthManager.getAuthFromCache().isFree) return commKeyList

        // 免費會員，若位置大於 trail size，則只將點擊的 commKey 加入提供的 ArrayList
        val trailTypeStockList = arrayListOf<String>()

        // Caps the free preview at the first three keys: a list of 2 gives 2 and a list of 10
        // gives 3.
        val count = if (commKeyList.size > 3) 3 else commKeyList.size

        // For example, a free user who taps index 5 of 10 gets only key 5, paired with position 0.
        // Tapping index 1 gets keys 0 to 2, with position 1.
        if (position >= 3) {
            trailTypeStockList.add(commKeyList[position])
            return trailTypeStockList
        }

        // 其餘則 trail size 或 all size
        for (i in 0 until count) {
            trailTypeStockList.add(commKeyList[i])
        }

        return trailTypeStockList
    }

    /**
     * 取得群組中經條件過濾的股票清單 (comm key) 後，再取得各個欄位的資訊 (內容為 stock data)。
     * displayFieldEnum : 目前顯示的欄位，應為顯示 漲跌 或 成交。
     */
    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<StockData>> {
        return repository.getStockDataField(displayFieldEnum, getCommKeyListByFilter())
    }


    /**
     *  從群組中，經御條件過慮出股票
     */
    private fun getCommKeyListByFilter(): ArrayList<String> {

        // A group missing from DataCenter gives an empty list, which is still passed to the
        // repository.
        return DataCenter.getInstance()
            .getCommKeyListInGroupSet(groupName)?.let { commKeyListInGroupSet ->


                val mfe = if (pageType == PageType.BEAR) {
                    MainFunEnum.GroupMonitorBear
                } else {
                    MainFunEnum.GroupMonitorBull
                }

                val filterList =
                    FilterConditionModule.getUserFilterList(false, mfe)

                FilterConditionModule.getInstance()
                    .getFilterStockList(filterList, showCondition, commKeyListInGroupSet)
            } ?: arrayListOf()
    }

    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {

    }

    override fun logFirstTimeOpenPageFlurryEvent() {
        AnalyticAdapter.logEvent(event = SelectedStockPageEventEnum.PRICE_DEFAULT.event)
    }

}
