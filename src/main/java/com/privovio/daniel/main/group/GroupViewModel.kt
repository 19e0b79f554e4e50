/*
 * Loads and sorts group power ranking rows for the bull and bear pages and builds the bundle for
 * opening one group. The page type picks the starting comparator. Sort clicks replace the
 * comparator and publish the direction through sortTypeLiveData.
 */
package com.privovio.daniel.main.group

import android.os.Bundle
import com.privovio.daniel.main.group.singlegroup.SingleGroupFragment
import com.privovio.daniel.main.stocklistbase.StockListBaseViewModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.GroupData
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.model.comparator.GroupPowerRankBearComparator
import com.privovio.daniel.model.comparator.GroupPowerRankBullComparator
import com.privovio.daniel.model.flurryevent.GroupPageEventEnum
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.utils.LogHelper

class GroupViewModel(
    repository: StockDataRepository,
    pageType: PageType,
) : StockListBaseViewModel<GroupData>(repository) {

    /**
     * Page types other than BULL and BEAR set no comparator here.
     */
    init {
        when (pageType) {
            PageType.BULL -> comparator = GroupPowerRankBullComparator()
            PageType.BEAR -> comparator = GroupPowerRankBearComparator()
            else -> {}
        }
    }

    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<GroupData>> {
        // Only a success value is cast to a list of GroupData; a failure passes through unchanged.
        return repository.getGroupDataField(displayFieldEnum).map { it as ArrayList<GroupData> }
    }


    override fun logFirstTimeOpenPageFlurryEvent() {
    }


    override fun getGoToOtherPageBundle(position: Int, pageType: PageType, isLocked: Boolean): Bundle {
        LogHelper.logEvent(GroupPageEventEnum.GROUP_LIST.event)
        val code = arrayListOf<String>()
        // Keys are collected in display order, so position refers to the same row in the key list.
        // If there is no list yet, the key list is empty.
        displayListLiveData.value?.forEach {
            code.add(it.key)
        }
        return SingleGroupFragment.createBundle(
            code,
            position,
            pageType
        )
    }

    override fun setSortType(tag: TitleItem<GroupData>) {
        LogHelper.logEvent(GroupPageEventEnum.SORT.event)
        //發生不同欄位排序時重新計算
        if (currentTitleItem != null &&
            currentTitleItem != tag
        ) {
            clickedSortTimes = 1
        } else {
            clickedSortTimes++
        }
        currentTitleItem = tag
        if (clickedSortTimes % 2 == 1) {
            //普通排序
            comparator = tag.comparator
            sortTypeLiveData.value = SortTypeEnum.SORT
        } else {
            //降冪排序
            comparator = tag.comparatorDescending
            sortTypeLiveData.value = SortTypeEnum.DESCENDING
        }
    }


    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {

    }

}
