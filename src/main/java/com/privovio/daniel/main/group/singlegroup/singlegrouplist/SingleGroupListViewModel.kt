/*
 * Builds the stock list for one named group on a bull or bear page. The group's keys come from
 * DataCenter, are narrowed by the page's saved user filter and the shown conditions, and their
 * field data is fetched through the repository. Repeated taps on the same column title switch the
 * sort between ascending and descending. Opening a row builds the bundle for the stock-picking
 * page, and for free accounts the list is cut to the first three keys or to only the tapped row.
 */
package com.privovio.daniel.main.group.singlegroup.singlegrouplist

import android.os.Bundle
import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.stocklistbase.StockListBaseViewModel
import com.privovio.daniel.model.DataCenter
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.model.flurryevent.GoToSelectPageEventEnum
import com.privovio.daniel.model.flurryevent.GroupPageEventEnum
import com.privovio.daniel.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SingleGroupListViewModel(
    repository: StockDataRepository,
    private val showCondition: ArrayList<FilterCondition>,
    private val groupName: String,
    private val pageType: PageType
) : StockListBaseViewModel<StockData>(repository) {

    override fun setSortType(tag: TitleItem<StockData>) {
        LogHelper.logEvent(GroupPageEventEnum.SORT.event)

        // Tapping a different title resets the count to 1, so a new column always starts
        // ascending; taps on the same title alternate, with 1 ascending, 2 descending and 3
        // ascending again.
        if (currentTitleItem != null && currentTitleItem != tag) {
            clickedSortTimes = 1
        } else {
            clickedSortTimes += 1
        }
        currentTitleItem = tag
        if (clickedSortTimes % 2 == 1) {
            comparator = tag.comparator
            sortTypeLiveData.value =
                SortTypeEnum.SORT
        } else {
            comparator = tag.comparatorDescending
            sortTypeLiveData.value =
                SortTypeEnum.DESCENDING
        }
    }

    override fun getGoToOtherPageBundle(position: Int, pageType: PageType, isLocked: Boolean): Bundle? {
        when (pageType) {
            PageType.BULL -> {
                LogHelper.logEvent(GoToSelectPageEventEnum.GROUP_BULL.event)
            }
            PageType.BEAR -> {
                LogHelper.logEvent(GoToSelectPageEventEnum.GROUP_BEAR.event)
            }
            else -> {}
        }
        LogHelper.logEvent(GroupPageEventEnum.GO_TO_STOCK.event)

        val commKeyList = arrayListOf<String>()
        // Returns null when no list is loaded yet, even though the analytics events above have
        // already been logged.
        if (displayListLiveData.value == null) return null

        displayListLiveData.value?.forEach { commKeyList.add(it.key) }
        // For free accounts, rows at index 3 and beyond open with filtering hidden.
        val isHideFiltering = AuthManager.getAuthFromCache().isFree && position >= 3

        val stockPickList = checkTrailList(commKeyList, position)
        val checkTrailPosition = checkTrailPosition(position)

        return StockPickingFragment.createBundle(
            stockPickList,
            checkTrailPosition,
            isHideFiltering,
            pageType
        )
    }

    /**
     * Gives the tapped row's index within the list that checkTrailList returns. A free user
     * tapping index 5 gets a one-key list, so the index becomes 0, while taps below 3 keep their
     * index.
     */
    private fun checkTrailPosition(position: Int): Int {
        return if (!AuthManager.getAuthFromCache().isFree) position
        else {
            if (position >= 3) 0 else position
        }
    }


    /**
     * Paid accounts get every key. For free accounts, position 5 in a 10-key list gives only key
     * 5, position 1 in a 10-key list gives keys 0 to 2, and position 1 in a 2-key list gives both
     * keys.
     */
    private fun checkTrailList(commKeyList: ArrayList<String>, position: Int): ArrayList<String> {
        if (!AuthManager.getAuthFromCache().isFree) {
            return commKeyList
        } else {
            val newList = arrayListOf<String>()
            if (position >= 3) {
                newList.add(commKeyList[position])
            } else {
                val trailSize = if (commKeyList.size > 3) {
                    3
                } else {
                    commKeyList.size
                }
                repeat(trailSize) {
                    newList.add(commKeyList[it])
                }
            }
            return newList
        }
    }

    /**
     * A repository failure is recorded to Crashlytics and turned into a successful empty list, so
     * the page shows no rows instead of an error.
     */
    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<StockData>> {
        val dataList = getCommKeyListByFilter()
        return repository.getStockDataField(displayFieldEnum, dataList).fold(
            onSuccess = {
                Result.success(it as ArrayList<StockData>)
            },
            onFailure = {
                FirebaseCrashlytics.getInstance().recordException(it)
                return Result.success(arrayListOf())
            }
        )
    }

    /**
     * An unknown group gives an empty list. The bear page uses the GroupMonitorBear saved filter,
     * and every other page type uses the bull one.
     */
    private fun getCommKeyListByFilter(): ArrayList<String> {
        DataCenter.getInstance().getCommKeyListInGroupSet(groupName)?.let { groupList ->
            val userFilterList = if(pageType == PageType.BEAR){
                FilterConditionModule.getUserFilterList(false, MainFunEnum.GroupMonitorBear)
            }else{
                FilterConditionModule.getUserFilterList(false, MainFunEnum.GroupMonitorBull)
            }
            return FilterConditionModule.getInstance().getFilterStockList(
                userFilterList,
                showCondition,
                groupList
            )
        } ?: return arrayListOf()
    }

    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {

    }

    override fun logFirstTimeOpenPageFlurryEvent() {
        LogHelper.logEvent(SelectedStockPageEventEnum.PRICE_DEFAULT.event)
    }
}
