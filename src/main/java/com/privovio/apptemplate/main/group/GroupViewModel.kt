/*
 * Supplies the group list for the bull or bear page: the repository returns GroupData for a
 * display field, and the base view model holds it in displayListLiveData, ordered by the
 * comparator chosen here. Tapping a row turns the shown list into a bundle of group keys for
 * SingleGroupFragment. Tapping a column title switches between that title's two comparators.
 */
package com.privovio.apptemplate.main.group

import android.os.Bundle
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.apptemplate.main.group.singlegroup.SingleGroupFragment
import com.privovio.apptemplate.main.stocklistbase.StockListBaseViewModel
import com.privovio.model.DisplayFieldEnum
import com.privovio.model.GroupData
import com.privovio.model.PageType
import com.privovio.model.SortTypeEnum
import com.privovio.model.TitleItem
import com.privovio.model.comparator.GroupPowerRankBearComparator
import com.privovio.model.comparator.GroupPowerRankBullComparator
import com.privovio.model.flurryevent.GroupPageEventEnum
import com.privovio.repository.stockdata.StockDataRepository

class GroupViewModel(
    repository: StockDataRepository,
    pageType: PageType
) : StockListBaseViewModel<GroupData>(repository) {
    /**
     * BULL and BEAR pages start with their power-rank comparator; any other page type keeps
     * whatever comparator the base class sets.
     */
    init {
        when (pageType) {
            PageType.BULL -> {
                this.comparator = GroupPowerRankBullComparator()
            }
            PageType.BEAR -> {
                this.comparator = GroupPowerRankBearComparator()
            }
            else -> {
            }
        }
    }

    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<GroupData>> {
        return repository.getGroupDataField(displayFieldEnum)
    }

    //--------- FlurryEvent ------------
    override fun getGoToOtherPageBundle(position: Int, pageType: PageType, isLocked:Boolean): Bundle {
        AnalyticAdapter.logEvent(GroupPageEventEnum.GROUP_LIST.event)
        //取GroupKey名稱
        val groupKeys = ArrayList<String>()
        // Keys are collected in the order currently shown, so position points at the same row in
        // the next page; with no list loaded yet the key list is empty.
        this.displayListLiveData.value?.let { list ->
            list.forEach { groupData ->
                val groupKey = groupData.key
                groupKeys.add(groupKey)
            }
        }
        return SingleGroupFragment.createBundle(groupKeys, position, pageType)
    }

    override fun setSortType(tag: TitleItem<GroupData>) {
        AnalyticAdapter.logEvent(GroupPageEventEnum.SORT.event)
        // Worked case: after switching to title B the count resets to 1, so B uses comparator with
        // SORT; a second tap on B makes 2 and picks comparatorDescending with DESCENDING, and a
        // third makes 3 and goes back to comparator.
        if (this.currentTitleItem != null && this.currentTitleItem != tag) {
            this.clickedSortTimes = 1//切換點到其他field了，就是第1次點了
        } else {
            this.clickedSortTimes += 1
        }
        this.currentTitleItem = tag
        if (this.clickedSortTimes % 2 == 1) {//選大一點
            this.comparator = tag.comparator
            this.sortTypeLiveData.value = SortTypeEnum.SORT
        } else {//選小一點
            this.comparator = tag.comparatorDescending
            this.sortTypeLiveData.value = SortTypeEnum.DESCENDING
        }
    }

    override fun logFirstTimeOpenPageFlurryEvent() {
        //don't use
    }

    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {
        //don't use
    }
}
