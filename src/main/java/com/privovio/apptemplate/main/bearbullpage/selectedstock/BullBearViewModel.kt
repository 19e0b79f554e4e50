/*
 * Backs both the bull and the bear list pages. The init block picks the default descending volume
 * comparator and the MainFunEnum for the page type. Loading narrows the stock keys with the user's
 * saved filter plus showCondition, then fetches the chosen display field for those keys. Opening a
 * stock builds a bundle of keys that is cut down for free accounts. Repeated taps on one column
 * header switch between ascending and descending sort.
 */
package com.privovio.apptemplate.main.bearbullpage.selectedstock

import android.os.Bundle
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.main.MainFunEnum
import com.privovio.apptemplate.main.stocklistbase.StockListBaseViewModel
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.SortTypeEnum
import com.privovio.model.StockData
import com.privovio.model.TitleItem
import com.privovio.model.comparatordescending.VolumeBearComparatorDescending
import com.privovio.model.comparatordescending.VolumeBullComparatorDescending
import com.privovio.model.flurryevent.GoToSelectPageEventEnum
import com.privovio.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.model.variable.FilterCondition
import com.privovio.model.variable.UserFilterList
import com.privovio.module.AuthManager
import com.privovio.module.FilterConditionModule
import com.privovio.repository.stockdata.StockDataRepository

class BullBearViewModel(
    repository: StockDataRepository,
    private val showCondition: ArrayList<FilterCondition>,
    pageType: PageType
) : StockListBaseViewModel<StockData>(repository) {

    init {
        // Other page types leave comparator and bullBearEnum untouched here.
        when (pageType) {
            PageType.BULL -> {
                comparator = VolumeBullComparatorDescending()
                bullBearEnum = MainFunEnum.SelectBull
            }

            PageType.BEAR -> {
                comparator = VolumeBearComparatorDescending()
                bullBearEnum = MainFunEnum.SelectBear
            }

            else -> {
            }
        }
    }

    /**
     * The key list is rebuilt on every call, so a changed filter takes effect on the next load.
     */
    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<StockData>> {
        val commKeyListByFilter = getCommKeyListByFilter()
        return repository.getStockDataField(displayFieldEnum, commKeyListByFilter)
    }

    private fun getCommKeyListByFilter(): ArrayList<String> {
        val userFilterList: UserFilterList = FilterConditionModule.getUserFilterList(false, bullBearEnum)
        val filterConditionModule = FilterConditionModule.getInstance()
        return filterConditionModule.getFilterStockList(userFilterList, showCondition, null)
    }

    /**
     * Analytics are logged before the null check, so a tap counts even when no bundle is returned.
     */
    override fun getGoToOtherPageBundle(
        position: Int,
        pageType: PageType,
        isLocked: Boolean
    ): Bundle? {
        logGoToStockFlurry(pageType)
        if (displayListLiveData.value == null) {
            return null
        }
        // Keys follow the displayed, sorted order, so the position matches the tapped row.
        val commKeyList = ArrayList<String>().apply {
            displayListLiveData.value?.forEach { stockData ->
                add(stockData.key)
            }
        }
        // Worked example for a free account with 10 rows: a tap at 5 gives the list [key 5],
        // position 0 and limited true. A tap at 1 gives the first three keys, position 1 and
        // limited false. A paid account gets all 10 keys and the tapped position unchanged.
        val isTrailLimited = AuthManager.authFromCache.isFree && position >= 3
        val trailList = checkTrailList(commKeyList, position)
        val trailPosition = checkTrailPosition(position)

        return StockPickingFragment.createBundle(
            commKeyList = trailList,
            selectedPosition = trailPosition,
            isTrailLimited = isTrailLimited,
            pageType = pageType
        )
    }

    private fun logGoToStockFlurry(pageType: PageType) {
        when {
            pageType == PageType.BEAR -> {
                AnalyticAdapter.logEvent(GoToSelectPageEventEnum.SELECTED_STOCK_BEAR.event)
            }
            pageType == PageType.BULL -> {
                AnalyticAdapter.logEvent(GoToSelectPageEventEnum.SELECTED_STOCK_BULL.event)
            }
        }
        AnalyticAdapter.logEvent(SelectedStockPageEventEnum.GO_TO_SELECT.event)
    }

    /**
     * A free account tapping at 3 or beyond gets position 0, because its list then holds only the
     * tapped key.
     */
    private fun checkTrailPosition(position: Int): Int {
        if (!AuthManager.authFromCache.isFree) {
            return position
        }

        return if (position >= 3) {
            0
        } else {
            position
        }
    }

    /**
     * The threshold of 3 must match checkTrailPosition and isTrailLimited, or the position will
     * not point into the cut list.
     */
    private fun checkTrailList(commKeyList: ArrayList<String>, position: Int): ArrayList<String> {
        if (!AuthManager.authFromCache.isFree) {
            return commKeyList
        }
        val trailList = arrayListOf<String>()

        if (position >= 3) {
            // A position past the end gives an empty list instead of throwing.
            commKeyList.getOrNull(position)?.let {
                trailList.add(it)
            }
        } else {
            val size = commKeyList.size
            // The first min(size, 3) keys are copied: 2 rows give 2 keys and 8 rows give 3.
            val limitSize = if (size > 3) {
                3
            } else {
                size
            }
            for (index in 0 until limitSize) {
                trailList.add(commKeyList[index])
            }
        }
        return trailList
    }

    /**
     * Bull and bear versions of a field share one event; fields not listed are not logged.
     */
    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {
        when (tag) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR,
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.PRICE.event)
            }

            DisplayFieldEnum.RANK_BEAR,
            DisplayFieldEnum.RANK_BULL -> {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.STRENGTH.event)
            }

            DisplayFieldEnum.BUSINESS -> {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.REVENUE.event)
            }

            DisplayFieldEnum.MA_MIX -> {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.MA.event)
            }

            DisplayFieldEnum.TECH -> {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.TECH.event)
            }

            DisplayFieldEnum.CHIPS -> {
                AnalyticAdapter.logEvent(SelectedStockPageEventEnum.CHIPS.event)
            }

            else -> {
            }
        }
    }

    override fun logFirstTimeOpenPageFlurryEvent() {
        AnalyticAdapter.logEvent(SelectedStockPageEventEnum.PRICE_DEFAULT.event)
    }

    /**
     * Trace: tapping column A gives count 1, odd, so ascending and SORT. Tapping A again gives 2,
     * so descending. Tapping column B resets the count to 1, so ascending. While no column is
     * current, the count keeps climbing from its existing value.
     */
    override fun setSortType(tag: TitleItem<StockData>) {
        AnalyticAdapter.logEvent(SelectedStockPageEventEnum.SORT.event)

        if (currentTitleItem == null || currentTitleItem == tag) {
            clickedSortTimes++
        } else {
            clickedSortTimes = 1
        }

        currentTitleItem = tag

        if (clickedSortTimes % 2 == 1) {
            comparator = tag.comparator

            sortTypeLiveData.value = SortTypeEnum.SORT
        } else {
            comparator = tag.comparatorDescending

            sortTypeLiveData.value = SortTypeEnum.DESCENDING
        }
    }
}
