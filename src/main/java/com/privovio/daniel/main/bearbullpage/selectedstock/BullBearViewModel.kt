/*
 * Loads and orders the stock rows for the bull and bear selected-stock pages and prepares the
 * navigation bundle for a tapped row. The init block uses the page type to set the default
 * comparator and bullBearEnum. The filter lookup later reads bullBearEnum, so it must be set
 * before any data loads. getDisplayListFromPage filters stock keys with the user's saved
 * conditions plus showCondition and then fetches only those keys. getGoToOtherPageBundle reads the
 * loaded display list and narrows it for trial users. setSortType counts clicks on a title to
 * alternate between ascending and descending comparators.
 */
package com.privovio.daniel.main.bearbullpage.selectedstock

import android.os.Bundle

import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.main.stocklistbase.StockListBaseViewModel
import com.privovio.daniel.model.DisplayFieldEnum
import com.privovio.daniel.model.PageType
import com.privovio.daniel.model.SortTypeEnum
import com.privovio.daniel.model.StockData
import com.privovio.daniel.model.TitleItem
import com.privovio.daniel.model.comparatordescending.VolumeBearComparatorDescending
import com.privovio.daniel.model.comparatordescending.VolumeBullComparatorDescending
import com.privovio.daniel.model.flurryevent.GoToSelectPageEventEnum
import com.privovio.daniel.model.flurryevent.SelectedStockPageEventEnum
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.model.variable.UserFilterList
import com.privovio.daniel.module.AuthManager
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.repository.stockdata.StockDataRepository
import com.privovio.daniel.service.UserService
import com.privovio.daniel.stockpicking.StockPickingFragment
import com.privovio.daniel.utils.LogHelper.Companion.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 多空精選頁面的ViewModel
 * @param repository 取得資料的倉庫
 * @property showCondition 使用者即將呈現的篩選條件
 * @param pageType 多空精選由BullFragment是進入還是BearFragment
 */
class BullBearViewModel(
    repository: StockDataRepository,
    private val showCondition: ArrayList<FilterCondition>,
    pageType: PageType
): StockListBaseViewModel<StockData>(repository) {

    /**
     * 多空精選預定佈置，取得下次要排列的Comparator、設置分頁頁面類別
     */
    init {
        // Any other page type leaves comparator and bullBearEnum at whatever the base class holds.
        when(pageType){
            PageType.BULL -> {
                comparator = VolumeBullComparatorDescending()
                bullBearEnum = MainFunEnum.SelectBull
            }
            PageType.BEAR -> {
                comparator = VolumeBearComparatorDescending()
                bullBearEnum = MainFunEnum.SelectBear
            }
            else -> {} //不會有其他的狀態
        }
    }

    /**
     * 依照多空精選取得要呈現的StockData去放置到Recycler上面
     */
    override suspend fun getDisplayListFromPage(displayFieldEnum: DisplayFieldEnum): Result<ArrayList<StockData>> {
        val commKeyListByFilter = getCommKeyListByFilter()
        // A repository failure is sent to Crashlytics and turned into a successful empty list, so
        // the page shows no rows instead of an error state.
        return repository.getStockDataField(displayFieldEnum, commKeyListByFilter).fold({
                Result.success(it as ArrayList<StockData>)
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
                Result.success(arrayListOf())
            })
    }

    /**
     * 透過篩選設定建立要取得資料的commKey，會透過filter出來結果，只有這些結果會從伺服器拿資料
     * @return 剩下的股票，把他拿去讀取資料庫
     */
    private fun getCommKeyListByFilter(): ArrayList<String>{
        // bullBearEnum, chosen in init, decides whether the bull or the bear saved filter list is
        // used.
        val userFilterList: UserFilterList = FilterConditionModule.getUserFilterList(false, bullBearEnum)
        return FilterConditionModule.getInstance().getFilterStockList(
            userFilterList,
            showCondition,
            null
        )
    }

    /**
     * 依照使用者點選的股票生成bundle帶進去個股頁需要使用的資料
     * @param position 使用者點選的哪個股票
     * @param pageType 當前要前往下個頁面的目的地
     * @return 前往個股頁的bundle，無法生成資料時回傳null
     */
    override fun getGoToOtherPageBundle(
        position: Int,
        pageType: PageType,
        isLocked: Boolean
    ): Bundle? {
        logGoToStockFlurry(pageType)
        val stockList: ArrayList<String> = arrayListOf()

        //displayListLiveData .下的是最新的筛选股票的结果
        if (displayListLiveData.value == null) {
            return null
        }

        displayListLiveData.value?.forEach { stockData ->
            stockList.add(stockData.key)
        }
        // Lock status comes from UserService.isPro, while the trimming below uses AuthManager's
        // cached isFree flag. Example: a non-pro user tapping position 4 gets isLockStock true.
        val isLockStock = !UserService.getInstance().isPro && position >= 3
        // For a free user with 10 keys who taps position 5, the list becomes just key 5 and the
        // position becomes 0. Tapping position 1 keeps keys 0 to 2 at position 1.
        val afterCheckList = checkTrailList(stockList, position)
        val afterCheckPosition = checkTrailPosition(position)
        return StockPickingFragment.createBundle(
            afterCheckList,
            afterCheckPosition,
            isLockStock,
            pageType
        )
    }

    /**
     * 依照使用者點選的頁面分別送出flurry埋點
     * @param pageType 使用者點選的頁面
     */
    private fun logGoToStockFlurry(pageType: PageType){
        // Any other page type logs only the generic GO_TO_SELECT event.
        if (pageType == PageType.BEAR) {
            logEvent(GoToSelectPageEventEnum.SELECTED_STOCK_BEAR.event)
        } else if (pageType == PageType.BULL) {
            logEvent(GoToSelectPageEventEnum.SELECTED_STOCK_BULL.event)
        }
        logEvent(SelectedStockPageEventEnum.GO_TO_SELECT.event)
    }

    /**
     * 試用模式下，若使用者選中的股票在前三支之後，位置改為第一支
     */
    private fun checkTrailPosition(position: Int): Int {
        return if (!AuthManager.getAuthFromCache().isFree) position
        else {
            if (position >= 3) 0 else position
        }
    }

    /**
     * 如果使用者是試用者：
     * 點選的位置在前三支之後，只能看到點選的那支股票；否則可以看到前三支股票
     * @param commKeyList 送進去個股頁的股票清單
     * @param position 你從list進去的位置，要幫你看的股票
     * @return 過濾後的股票清單
     */
    private fun checkTrailList(
        commKeyList: ArrayList<String>,
        position: Int
    ): ArrayList<String> {
        return if (!AuthManager.getAuthFromCache().isFree) commKeyList
        else {
            val trailList = arrayListOf<String>() //取得可以從試用頁進到個股頁的股票
            when {
                position >= 3 -> {
                    //給他看單股的
                    commKeyList.getOrNull(position)?.let {
                        trailList.add(it)
                    }
                }
                // With at most three keys and a position below 3, the whole list is kept. For
                // example, 2 keys and position 1 keeps both keys.
                commKeyList.size <= 3 -> {
                    //全部都給他看
                    for (i in commKeyList.indices) {
                        trailList.add(commKeyList[i])
                    }
                }
                else -> {
                    //給他看前三個的
                    for (i in 0 until 3) {
                        trailList.add(commKeyList[i])
                    }
                }
            }
            trailList
        }
    }

    /**
     * 依照點選的欄位送出對應的flurry事件
     */
    override fun logFieldClickedFlurryEvent(tag: DisplayFieldEnum) {
        // Fields not listed here log nothing.
        when (tag) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR, DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> logEvent(
                SelectedStockPageEventEnum.PRICE.event
            )
            DisplayFieldEnum.RANK_BEAR, DisplayFieldEnum.RANK_BULL -> logEvent(
                SelectedStockPageEventEnum.STRENGTH.event
            )
            DisplayFieldEnum.BUSINESS -> logEvent(SelectedStockPageEventEnum.REVENUE.event)
            DisplayFieldEnum.MA_MIX -> logEvent(SelectedStockPageEventEnum.MA.event)
            DisplayFieldEnum.TECH -> logEvent(SelectedStockPageEventEnum.TECH.event)
            DisplayFieldEnum.CHIPS -> logEvent(SelectedStockPageEventEnum.CHIPS.event)
            else -> {}
        }
    }

    /**
     * 如果你是第一進來一定會看到價量時，所以送出價量的預定flurry
     */
    override fun logFirstTimeOpenPageFlurryEvent(){
        logEvent(SelectedStockPageEventEnum.PRICE_DEFAULT.event)
    }

    /**
     * 把即將排列的排序設定為對應的值，並紀錄點了幾次：奇數次為正序，偶數次為倒序
     */
    override fun setSortType(tag: TitleItem<StockData>) {
        logEvent(SelectedStockPageEventEnum.SORT.event)

        // A different title resets the count to 1. Repeated taps on the same title go 1 → SORT, 2
        // → DESCENDING, 3 → SORT, and so on.
        if (currentTitleItem != null && currentTitleItem != tag) {
            //不是同一個tag，clicked要重新計為1
            clickedSortTimes = 1
        } else {
            clickedSortTimes += 1
        }
        currentTitleItem = tag

        // An odd count selects the title's ascending comparator, and an even count selects its
        // descending one.
        if (clickedSortTimes % 2 == 1) {
            comparator = tag.comparator
            sortTypeLiveData.value = SortTypeEnum.SORT
        } else {
            comparator = tag.comparatorDescending
            sortTypeLiveData.value = SortTypeEnum.DESCENDING
        }
    }
}
