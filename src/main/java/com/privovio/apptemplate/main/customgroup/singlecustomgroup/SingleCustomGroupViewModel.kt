/*
 * Loads and displays stock data for a fixed list of stock keys, using the base list view model's
 * fetch, sort and display-list state. Each display field is fetched for the same key list. Sorting
 * by a title cycles through ascending, descending and default order. Field taps, first opening,
 * sorting and going to the stock picking page are each logged as analytics events.
 */
package com.privovio.apptemplate.main.customgroup.singlecustomgroup

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.main.stocklistbase.StockListBaseViewModel
import com.privovio.apptemplate.stockpicking.StockPickingFragment
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.PageType
import com.privovio.model.SortTypeEnum
import com.privovio.model.StockData
import com.privovio.model.TitleItem
import com.privovio.model.flurryevent.CustomGroupEventEnum
import com.privovio.model.flurryevent.GoToSelectPageEventEnum
import com.privovio.module.AuthManager
import com.privovio.repository.stockdata.StockDataRepository

class SingleCustomGroupViewModel(
    repository: StockDataRepository,
    private val customGroupCommKeyList: ArrayList<String>) : StockListBaseViewModel<StockData>(repository) {

    val liveDataCustomGroupSize: LiveData<Int>
        get() = _liveDataCustomGroupSize
    /**
     * Starts at the number of keys passed in; nothing in this class changes it afterwards.
     */
    private val _liveDataCustomGroupSize = MutableLiveData(customGroupCommKeyList.size)

    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<StockData>> {
        // Every field request sends the whole key list, so the list shows only this group's
        // stocks.
        return repository.getStockDataField(displayFieldEnum, customGroupCommKeyList)
    }

    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {
        when (tag) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR,
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> AnalyticAdapter.logEvent(CustomGroupEventEnum.PRICE.event)
            DisplayFieldEnum.BUSINESS -> AnalyticAdapter.logEvent(CustomGroupEventEnum.REVENUE.event)
            DisplayFieldEnum.MA_MIX -> AnalyticAdapter.logEvent(CustomGroupEventEnum.MA.event)
            else -> {
            }
        }
    }

    override fun logFirstTimeOpenPageFlurryEvent() {
        AnalyticAdapter.logEvent(CustomGroupEventEnum.PRICE_DEFAULT.event)
    }

    override fun setSortType(tag: TitleItem<StockData>) {
        AnalyticAdapter.logEvent(CustomGroupEventEnum.SORT.event)
        // A different title resets the cycle to 1. Repeated taps on the same title count up. For
        // example, a new title gives 1 and sorts ascending, the second tap gives 2 and sorts
        // descending, the third gives 3 and 3 % 3 == 0 restores the default order, and the fourth
        // gives 4 % 3 == 1 and sorts ascending again.
        if (currentTitleItem != null && currentTitleItem != tag) {
            clickedSortTimes = 1
            currentTitleItem = tag
        } else {
            ++clickedSortTimes
        }
        currentTitleItem = tag
        if (clickedSortTimes % 3 == 1) {
            comparator = tag.comparator
            sortTypeLiveData.value = SortTypeEnum.SORT
        } else if (clickedSortTimes % 3 == 2) {
            comparator = tag.comparatorDescending
            sortTypeLiveData.value = SortTypeEnum.DESCENDING
        } else {
            comparator = null
            // Default order comes from fetching the list again with no comparator. If no field is
            // current yet, the bull price-and-volume field is used.
            getDisplayList(currentDisplayFieldEnumLiveData.value ?: DisplayFieldEnum.PRICE_AND_VOLUME_BULL)
            sortTypeLiveData.value = SortTypeEnum.DEFAULT
        }
    }

    fun getCustomGroupSizeLimitation(): Int {
        // Free accounts may hold 50 stocks and other accounts 100, based on the cached auth state.
        return if (AuthManager.getAuthFromCache().isFree) {
            50
        } else {
            100
        }
    }

    override fun getGoToOtherPageBundle(position: Int, pageType: PageType, isLocked: Boolean): Bundle? {
        AnalyticAdapter.logEvent(CustomGroupEventEnum.GO_TO_SELECT.event)
        AnalyticAdapter.logEvent(GoToSelectPageEventEnum.GROUP_CUSTOM_GROUP.event)

        val mutableList = ArrayList<String>()
        // Returns null before any list has loaded. Keys are collected in display order so that
        // position points at the tapped stock in the picking page.
        if (displayListLiveData.value != null) {
            displayListLiveData.value?.forEach { mutableList.add(it.key) }
            return StockPickingFragment.createBundle(mutableList, position, false, pageType)
        }
        return null
    }
}
