/*
 * Keeps two shared maps in the companion: allStockConditions, from commKey to its StockConditions,
 * and stockMap, from group name to a commKey list. init builds the conditions from a signal map,
 * and updateCondition and updateBigSupportCondition refresh them. setFilterStockList fills the
 * groups. getFilterStockList takes the user's conditions that are both switched on and displayed,
 * and applies them in AND or OR mode to the stocks of the monitored group. The monitor-list
 * overload of setFilterStockList must run before the custom-group overload, which does nothing
 * while stockMap is null, and getFilterStockList returns an empty list until init has run.
 */
package com.privovio.daniel.module

import com.privovio.daniel.main.MainFunEnum
import com.privovio.daniel.model.additionalinformation.dataclass.MonitorStockList
import com.privovio.daniel.model.checkConditons.FilterConditionAdd
import com.privovio.daniel.model.checkConditons.FilterConditionOr
import com.privovio.daniel.model.response.StockConditions
import com.privovio.daniel.model.variable.AppSetting
import com.privovio.daniel.model.variable.FilterCondition
import com.privovio.daniel.model.variable.FilterConditionCombine
import com.privovio.daniel.model.variable.UserFilterList
import com.privovio.daniel.service.additionalinfo.ShowDataSignal
import com.privovio.domain_additionalinformation.data.Signal
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FilterConditionModule private constructor() {

    /**
     * The companion implements KoinComponent so that getMonitorObject can resolve
     * SharedPreferenceManager with inject.
     */
    companion object : KoinComponent {
        const val MONITOR_DAY_TRADE = "可當沖樣本"
        const val MONITOR_STOCK_FUTURES = "發行股期樣本"
        const val MONITOR_TSE_AND_OTC = "台股上市櫃"

        /**
         * Created lazily on first access; its methods read and write the companion's maps rather
         * than their own state.
         */
        private val mInstance: FilterConditionModule by lazy { FilterConditionModule() }

        fun getInstance(): FilterConditionModule = mInstance


        /**
         * 建立一個存放所有商品當前條件的一致性map
         * */
        var allStockConditions: ConcurrentHashMap<String, StockConditions>? = null

        /**
         * 自訂群組名稱對應的商品清單
         * */
        var stockMap: HashMap<String, ArrayList<String>>? = null

        const val TAG: String = "FilterConditionModule"

        /**
         * 取得用戶當前篩選條件的不可變物件
         */
        fun getUserFilterList(isForSearch: Boolean, page: MainFunEnum): UserFilterList {
            // Copies the value string of each entry in AppSetting.userFilterCondition, in
            // iteration order, into a new list.
            val conditionList = arrayListOf<String>()
            for (id in AppSetting.userFilterCondition) {
                conditionList.add(id.value)
            }
            return UserFilterList(
                filterGroup = getMonitorObject(page),
                condition = conditionList,
                isForSearch = isForSearch,
                page = page
            )
        }


        /**
         * 取得目前監控的自訂群組
         * 其他頁面預設為台股上市櫃
         * */
        private fun getMonitorObject(mainFunVipEnum: MainFunEnum): String {
            // Resolved through Koin on each call, since the delegate is local to the function.
            val sharedPreferenceManager: SharedPreferenceManager by inject()
            // Both SelectBull and SelectBear read one stored group, both group-monitor pages read
            // another, and every other page falls back to the TSE and OTC group.
            return when (mainFunVipEnum) {

                MainFunEnum.SelectBull -> {
                    sharedPreferenceManager.getMonitorObject()
                }

                MainFunEnum.SelectBear -> {
                    sharedPreferenceManager.getMonitorObject()
                }

                MainFunEnum.GroupMonitorBull -> {
                    sharedPreferenceManager.getGroupMonitorObject()
                }

                MainFunEnum.GroupMonitorBear -> {
                    sharedPreferenceManager.getGroupMonitorObject()
                }

                else -> {
                    MONITOR_TSE_AND_OTC
                }
            }
        }

        /**
         * 取得預設開啟的篩選條件,免費用戶不含鎖定的條件
         */
        fun getUserDefaultOnCondition(): HashMap<String, String> {
            val defaultData = HashMap<String, String>()
            for (id: FilterCondition in AppSetting.bearDefaultOnCondition) {
                // Free users skip locked conditions. Key and value are the same string, so a
                // condition in both the bear and the bull list is stored once.
                if (AuthManager.getAuthFromCache().isFree) {
                    if (!id.isLocked) defaultData[id.value] = id.value
                } else {
                    defaultData[id.value] = id.value
                }
            }
            for (id: FilterCondition in AppSetting.bullDefaultOnCondition) {
                if (AuthManager.getAuthFromCache().isFree) {
                    if (!id.isLocked) defaultData[id.value] = id.value
                } else {
                    defaultData[id.value] = id.value
                }
            }
            return defaultData

        }
    }

    /**
     * 設置目前監控群組清單
     */
    suspend fun setFilterStockList(monitorStockList: MonitorStockList): HashMap<String, ArrayList<String>> {
        // A new map replaces the old one, so any custom groups added earlier are dropped; a null
        // list from the response is stored as an empty list.
        stockMap = hashMapOf()
        // 上市上櫃
        stockMap?.put(
            key = MONITOR_TSE_AND_OTC,
            value = monitorStockList.tseAndOtc ?: arrayListOf()
        )
        // 發行股期
        stockMap?.put(
            key = MONITOR_STOCK_FUTURES,
            value = monitorStockList.stockFutures ?: arrayListOf()
        )
        // 可當沖
        stockMap?.put(
            key = MONITOR_DAY_TRADE,
            value = monitorStockList.dayTrade ?: arrayListOf()
        )
        // Returns the same map instance that the companion holds, so groups added later with the
        // custom-group overload show up in it too.
        return stockMap!!
    }

    /**
     * 設置自訂群組
     */
    fun setFilterStockList(customGroupName: String, result: ArrayList<String>) {
        // Adding a name that already exists replaces its list.
        stockMap?.put(customGroupName, result)
    }

    /**
     * 一開始建立各產品的條件物件
     * @param signalMap [commKey, channelID List]
     * */
    fun init(signalMap: ConcurrentHashMap<String, List<String>>) {
        // Replaces the whole map, so conditions from an earlier init or update are discarded.
        allStockConditions = ConcurrentHashMap()
        for (mEntry in signalMap) {
            allStockConditions?.put(mEntry.key, StockConditions(mEntry.key, mEntry.value))
        }
    }

    /**
     * 根據回傳的訊號資料更新對應商品條件
     *
     * @param signalMap 訊號資料
     */
    fun updateCondition(signalMap: Map<String, Map<String, Signal>>) {
        // Groups channel ids by commKey in first-seen order; for example signals with commKey 2330
        // on channels c1 and c2 give 2330 → [c1, c2].
        val tmpDataMap: MutableMap<String, MutableList<String>> = LinkedHashMap()
        // 更新產品條件
        signalMap
            .mapNotNull { it.value }
            .map { it.values }
            .flatten()
            .forEach {
                val key = it.commKey
                // Reuses the list already collected for this commKey, otherwise starts a new one.
                val value = if (tmpDataMap[it.commKey] != null) {
                    tmpDataMap[it.commKey]
                } else {
                    ArrayList()
                }
                value!!.add(it.channelId)
                tmpDataMap[key] = value
            }

        // Each commKey present in the signals gets a newly built StockConditions, and commKeys
        // missing from the signals keep their previous entry.
        for (mEntry in tmpDataMap) {
            allStockConditions?.put(mEntry.key, StockConditions(mEntry.key, mEntry.value))
        }
    }

    fun updateBigSupportCondition(map: Map<String, ShowDataSignal>) {
        for (item in map) {
            val commKey = item.key
            val isMeet = item.value.isMeet

            // CommKeys with no entry in allStockConditions are skipped.
            allStockConditions?.get(commKey)?.updateCondition101(isMeet)
        }
    }

    /**
     * 取得目前所有篩選條件
     * @param filter 用戶當前條件
     * @param showCondition 當前顯示欄位有開啟的,才做條件過濾
     * @param groupCommKeySet 有開啟的CommKey,才做條件過濾
     * */
    fun getFilterStockList(
        filter: UserFilterList,
        showCondition: ArrayList<FilterCondition>,
        groupCommKeySet: Set<String>?
    ): ArrayList<String> {
        val filterCondition = arrayListOf<FilterCondition>()
        if (allStockConditions == null) return arrayListOf()
        for (item in filter.allConditions) {
            // Only entries whose value is "1" count as switched on, and their keys are parsed with
            // FilterCondition.fromString.
            if (item.value == "1") {
                // 沒有在顯示欄位且顯示當前顯示欄位設定,直接跳過不做篩選.
                if (!showCondition.contains(FilterCondition.fromString(item.key))) {
                    continue
                }
                filterCondition.add(FilterCondition.fromString(item.key))
            }
        }

        // With no condition both on and displayed, the result is empty rather than the whole
        // group.
        if (filterCondition.size == 0) return arrayListOf()

        // An unknown group name, or a null stockMap, leads to an empty result.
        val currentMonitorStockList = stockMap?.get(filter.filterGroup)
        if (currentMonitorStockList != null) {
            // A null set means no restriction, but an empty set removes every stock.
            val currentMonitor = if (groupCommKeySet == null) {
                currentMonitorStockList
            } else {
                // 有開啟的才做條件過濾
                ArrayList(currentMonitorStockList.filter { groupCommKeySet.contains(it) })
            }

            val stockConditionList = arrayListOf<StockConditions>()
            for (commKey in currentMonitor) {
                // CommKeys with no StockConditions entry are left out, and a null value also
                // reaches continue.
                if (allStockConditions!!.containsKey(commKey))
                    stockConditionList.add(allStockConditions!![commKey] ?: continue)
            }

            // Any filterMode other than OR or AND leaves this list empty.
            val filterList = arrayListOf<String>()
            // 根據模式選 AND OR 模式篩選
            when (filter.filterMode) {
                FilterConditionCombine.OR -> {
                    val result = FilterConditionOr.filter(stockConditionList, filterCondition)
                    for (item in result) {
                        filterList.add(item.commKey)
                    }
                }

                FilterConditionCombine.AND -> {
                    val result = FilterConditionAdd.filter(stockConditionList, filterCondition)
                    for (item in result) {
                        filterList.add(item.commKey)
                    }
                }

                else -> {}
            }
            return filterList

        } else {
            return arrayListOf()
        }
    }

    /**
     * 確定是否有被選取的條件
     */
    fun checkHasCondition(isBear: Boolean, page: MainFunEnum): Boolean {
        // The list is built with isForSearch false, and UserFilterList decides from it whether a
        // bull or bear condition is selected.
        val userFilterList = getUserFilterList(false, page)
        return userFilterList.checkHasCondition(isBear)
    }

    fun clear() {
        // Only the contents are cleared: both maps stay non-null, so the custom-group overload
        // still stores groups, and getFilterStockList returns an empty list until the groups are
        // set again.
        allStockConditions?.clear()
        stockMap?.clear()
    }


}
