/*
 * Backs the single-custom-group page with the key list given by the fragment. It exposes the
 * group's size as LiveData and a limit that depends on pro status, and loads each field's data for
 * exactly those keys. It builds the stock-picking bundle from the list currently shown, and cycles
 * sort states when a title is tapped. Most actions also log an analytics event through LogHelper.
 */
package com.privovio.daniel.main.customgroup.singlecustomgroup

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.privovio.daniel.main.stocklistbase.StockListBaseViewModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.model.flurryevent.CustomGroupEventEnum
import com.privovio.daniel.model.flurryevent.GoToSelectPageEventEnum
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.service.UserService
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SingleCustomGroupViewModel(
    repository: StockDataRepository,
    private val customGroupCommKeyList: ArrayList<String>
) : StockListBaseViewModel<StockData>(repository) {

    /**
     * Set once from the list size; nothing in this class changes it later.
     */
    private val _liveDataCustomGroupSize = MutableLiveData<Int>(customGroupCommKeyList.size)
    val liveDataCustomGroupSize: LiveData<Int> = _liveDataCustomGroupSize

    //自選股清單上限，大於此上限時，顯示限制文字並隱藏新增提示
    val customGroupSizeLimitation: Int
        get() = if (UserService.getInstance().isPro) 100 else 50

    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<StockData>> {
        // A failed fetch is recorded to Crashlytics and replaced with an empty list, so this
        // method always returns success and the page shows an empty list instead of an error.
        return repository.getStockDataField(
            displayFieldEnum,
            customGroupCommKeyList
        ).map {
            it as ArrayList<StockData>
        }.getOrElse {
            FirebaseCrashlytics.getInstance().recordException(it)
            ArrayList()
        }.let {
            Result.success(it)
        }
    }

    override fun getGoToOtherPageBundle(
        position: Int,
        pageType: PageType,
        isLocked: Boolean
    ): Bundle? {
        //從單一自選股進入選股分頁
        LogHelper.logEvent(CustomGroupEventEnum.GO_TO_SELECT.event)
        LogHelper.logEvent(GoToSelectPageEventEnum.GROUP_CUSTOM_GROUP.event)

        //save the stock key list
        val selectedStockDataKeyList = ArrayList<String>()
        // Returning null tells the fragment to skip navigation. Keys are collected in display
        // order, so the tapped position indexes the same stock in the picking page.
        if (displayListLiveData.value == null) {
            return null
        } else {
            displayListLiveData.value?.let {
                for (stockData in it) {
                    selectedStockDataKeyList.add(stockData.key)
                }
            }
        }

        //advance to stock picking page
        val bundle = StockPickingFragment.createBundle(
            selectedStockDataKeyList,
            position,
            false,
            pageType
        )
        return bundle
    }

    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {
        when (tag) {
            // Bull and bear price fields share one event. CHIPS, RANK_BULL, TECH and any other
            // field log nothing.
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL, DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                LogHelper.logEvent(CustomGroupEventEnum.PRICE.event)
            }
            DisplayFieldEnum.BUSINESS -> {
                LogHelper.logEvent(CustomGroupEventEnum.REVENUE.event)
            }
            DisplayFieldEnum.MA_MIX -> {
                LogHelper.logEvent(CustomGroupEventEnum.MA.event)
            }
            else -> {}
        }
    }

    override fun setSortType(tag: TitleItem<StockData>) {
        //flurry event
        LogHelper.logEvent(CustomGroupEventEnum.SORT.event)
        // Tapping a different title restarts the cycle at 1. Repeat taps on the same title advance
        // it: 1 is ascending, 2 is descending, 3 (remainder 0) is the default order, and 4 is
        // ascending again.
        if (currentTitleItem != null && currentTitleItem != tag) {
            clickedSortTimes = 1
            currentTitleItem = tag
        } else {
            clickedSortTimes++
        }
        currentTitleItem = tag
        when (clickedSortTimes % 3) {
            1 -> {
                comparator = tag.comparator
                sortTypeLiveData.value = SortTypeEnum.SORT
            }
            2 -> {
                comparator = tag.comparatorDescending
                sortTypeLiveData.value = SortTypeEnum.DESCENDING
            }
            else -> {
                comparator = null
                // Clearing the comparator alone leaves the list in its sorted order, so the
                // current field is reloaded to get the unsorted order back. It falls back to
                // PRICE_AND_VOLUME_BULL if no field has been chosen yet.
                getDisplayList(currentDisplayFieldEnumLiveData.value ?: DisplayFieldEnum.PRICE_AND_VOLUME_BULL)
                sortTypeLiveData.value = SortTypeEnum.DEFAULT
            }
        }
    }

    override fun logFirstTimeOpenPageFlurryEvent() {
        // Logs the price event, matching the price-and-volume tab that both tab orders put first.
        LogHelper.logEvent(CustomGroupEventEnum.PRICE_DEFAULT.event)
    }
}
