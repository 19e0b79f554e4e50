/*
 * Keeps one process-wide, in-memory cache of stock and group market data. Initial snapshots come
 * in through setData, which sorts responses by display field into a per-stock map keyed by commKey
 * and a per-group map keyed by group name, then raises that field's ready flag. Readers get data
 * only after the matching flag is set: list getters return deep copies, while single-item getters
 * return live objects. Websocket pushes patch existing entries through updateStockList and
 * updateGroupList, and big-support signals are collected and applied to stocks and to
 * FilterConditionModule. clear() resets the flags and both data maps for a fresh load.
 */
package com.privovio.daniel.model

import com.privovio.daniel.model.additionalinformation.dataclass.GroupList
import com.privovio.daniel.model.additionalinformation.dataclass.StockList
import com.privovio.daniel.model.response.BusinessResponse
import com.privovio.daniel.model.response.ChipsResponse
import com.privovio.daniel.model.response.GroupResponse
import com.privovio.daniel.model.response.MaResponse
import com.privovio.daniel.model.response.PriceAndVolumeBearResponse
import com.privovio.daniel.model.response.PriceAndVolumeBullResponse
import com.privovio.daniel.model.response.RankBearResponse
import com.privovio.daniel.model.response.RankBullResponse
import com.privovio.daniel.model.response.ResponseDataBase
import com.privovio.daniel.model.response.TechResponse
import com.privovio.daniel.model.response.update.UpdateBase
import com.privovio.daniel.model.response.update.UpdateTech
import com.privovio.daniel.model.websocket.WebSocketSubscribeChannelEnum
import com.privovio.daniel.module.FilterConditionModule
import com.privovio.daniel.service.additionalinfo.ShowDataSignal
import com.privovio.daniel.utils.toUpdateBusiness
import com.privovio.daniel.utils.toUpdateChips
import com.privovio.daniel.utils.toUpdateGroup
import com.privovio.daniel.utils.toUpdateMa
import com.privovio.daniel.utils.toUpdatePriceBull
import com.privovio.daniel.utils.toUpdateRankBear
import com.privovio.daniel.utils.toUpdateRankBull
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton that is reachable only through getInstance, because the constructor is private.
 */
class DataCenter private constructor() {
    companion object {
        private const val TAG = "DataCenter"
        /**
         * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls
         * still create a single instance.
         */
        private val lazyInstance: DataCenter by lazy {
            DataCenter()
        }

        fun getInstance(): DataCenter = lazyInstance
    }

    /**
     * Ready flags, one per display field, each set once that field's snapshot is stored; they gate
     * the getters so callers get null rather than partly loaded data, and only clear() resets
     * them.
     */
    private var isInitBullGroupField: Boolean = false
    private var isInitBearGroupField: Boolean = false
    /**
     * Readable from outside so callers can check whether initCommKeyListInGroup has attached group
     * member lists.
     */
    var isInitCommKeyListInGroup: Boolean = false
        private set
    private var isInitBullPriceField: Boolean = false
    private var isInitBearPriceField: Boolean = false
    private var isInitRankBullField: Boolean = false
    private var isInitRankBearField: Boolean = false
    private var isInitMaField: Boolean = false
    private var isInitBusinessField: Boolean = false
    var isInitTechField: Boolean = false
        private set
    var isInitChipsField: Boolean = false
        private set

    /**
     * One StockData per commKey, with every stock display field merged into that same object.
     */
    private val stockDataMap: HashMap<String, StockData> = hashMapOf()
    /**
     * Bull and bear group responses share this map, so a group name present in both feeds gets one
     * GroupData holding both.
     */
    private val groupDataMap: ConcurrentHashMap<String, GroupData> = ConcurrentHashMap()

    /**
     * Keeps the latest signal per commKey across setBigSupport calls; clear() does not empty it.
     */
    private val bigSupportSignalMap: MutableMap<String, ShowDataSignal> = mutableMapOf()

    /**
     * After this, every flag-gated getter returns null until setData runs again for its field.
     */
    fun clear() {
        isInitBullGroupField = false
        isInitBearGroupField = false
        isInitCommKeyListInGroup = false
        isInitBullPriceField = false
        isInitBearPriceField = false
        isInitRankBullField = false
        isInitRankBearField = false
        isInitMaField = false
        isInitBusinessField = false
        isInitTechField = false
        isInitChipsField = false

        stockDataMap.clear()
        groupDataMap.clear()
    }

    /**
     * Keeps only the response type that matches the display field, so items of other types are
     * dropped without notice. Group fields go to the group map and set their flag here, while all
     * others go to the stock map and then through setInitField.
     */
    fun setData(displayFieldEnum: DisplayFieldEnum, response: List<ResponseDataBase>) {
        // Stays empty for any display field not listed below, so nothing is stored and
        // setInitField changes no flag.
        var tempDataList: List<ResponseDataBase> = listOf()

        when (displayFieldEnum) {
            DisplayFieldEnum.GROUP_BULL -> {
                val dataList = response.filterIsInstance<GroupResponse>()
                setDataToGroupMap(displayFieldEnum, dataList)
                isInitBullGroupField = true
                return
            }
            DisplayFieldEnum.GROUP_BEAR -> {
                val dataList = response.filterIsInstance<GroupResponse>()
                setDataToGroupMap(displayFieldEnum, dataList)
                isInitBearGroupField = true
                return
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL ->
                tempDataList = response.filterIsInstance<PriceAndVolumeBullResponse>()
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR ->
                tempDataList = response.filterIsInstance<PriceAndVolumeBearResponse>()
            DisplayFieldEnum.RANK_BULL ->
                tempDataList = response.filterIsInstance<RankBullResponse>()
            DisplayFieldEnum.RANK_BEAR ->
                tempDataList = response.filterIsInstance<RankBearResponse>()
            DisplayFieldEnum.MA_MIX ->
                tempDataList = response.filterIsInstance<MaResponse>()
            DisplayFieldEnum.BUSINESS ->
                tempDataList = response.filterIsInstance<BusinessResponse>()
            DisplayFieldEnum.TECH ->
                tempDataList = response.filterIsInstance<TechResponse>()
            DisplayFieldEnum.CHIPS ->
                tempDataList = response.filterIsInstance<ChipsResponse>()
            else -> {}
        }

        // Example: MA_MIX with MaResponse items for keys A, B and A merges both A items into one
        // StockData, creates one for B, then sets isInitMaField.
        setDataToStockMap(displayFieldEnum, tempDataList)
        setInitField(displayFieldEnum)
    }

    /**
     * Insert or merge: an existing GroupData for the name gets the new field data, otherwise a new
     * one is created and stored; responses with a null group name are skipped.
     */
    private fun setDataToGroupMap(
        displayFieldDataEnum: DisplayFieldEnum,
        dataList: List<GroupResponse>
    ) {
        for (data in dataList) {
            if (data.groupName != null && groupDataMap.containsKey(data.groupName)) {
                val groupData = groupDataMap[data.groupName] ?: continue
                groupData.setData(displayFieldDataEnum, data)
            } else {
                val groupName = data.groupName ?: continue
                val groupData = GroupData(groupName)
                groupData.setData(displayFieldDataEnum, data)
                groupDataMap[groupName] = groupData
            }
        }
    }

    /**
     * Same insert-or-merge rule as the group map, keyed by commKey; an item with a null commKey
     * falls to the else branch and is skipped.
     */
    private fun setDataToStockMap(
        displayFieldDataEnum: DisplayFieldEnum,
        dataList: List<ResponseDataBase>
    ) {
        for (data in dataList) {
            if (stockDataMap.containsKey(data.commKey)) {
                val stockData = stockDataMap[data.commKey] ?: continue
                stockData.setData(displayFieldDataEnum, data)
            } else {
                val commKey = data.commKey ?: continue
                val stockData = StockData(commKey)
                stockData.setData(displayFieldDataEnum, data)
                stockDataMap[commKey] = stockData
            }
        }
    }

    /**
     * setData sets the group flags itself and returns before calling this, so from there only the
     * stock-field branches are reached.
     */
    private fun setInitField(displayFieldDataEnum: DisplayFieldEnum) {
        when (displayFieldDataEnum) {
            DisplayFieldEnum.GROUP_BULL -> isInitBullGroupField = true
            DisplayFieldEnum.GROUP_BEAR -> isInitBearGroupField = true
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> isInitBullPriceField = true
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> isInitBearPriceField = true
            DisplayFieldEnum.RANK_BULL -> isInitRankBullField = true
            DisplayFieldEnum.RANK_BEAR -> isInitRankBearField = true
            DisplayFieldEnum.MA_MIX -> isInitMaField = true
            DisplayFieldEnum.BUSINESS -> isInitBusinessField = true
            DisplayFieldEnum.TECH -> isInitTechField = true
            DisplayFieldEnum.CHIPS -> isInitChipsField = true
            else -> {}
        }
    }

    /**
     * Returns deep copies in commKeyList order, dropping keys that are not cached, or null when
     * the field is not a stock field or is not loaded yet. Example: keys A, B, C with B uncached
     * give copies of A and C.
     */
    fun getStockDataListByCommKeyList(
        displayFieldDataEnum: DisplayFieldEnum,
        commKeyList: List<String>
    ): ArrayList<StockData>? {
        var isInitField = false

        when (displayFieldDataEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> isInitField = isInitBullPriceField
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> isInitField = isInitBearPriceField
            DisplayFieldEnum.RANK_BULL -> isInitField = isInitRankBullField
            DisplayFieldEnum.RANK_BEAR -> isInitField = isInitRankBearField
            DisplayFieldEnum.MA_MIX -> isInitField = isInitMaField
            DisplayFieldEnum.BUSINESS -> isInitField = isInitBusinessField
            DisplayFieldEnum.TECH -> isInitField = isInitTechField
            DisplayFieldEnum.CHIPS -> isInitField = isInitChipsField
            else -> return null
        }

        if (!isInitField) return null

        val stockDataList = arrayListOf<StockData>()
        for (commKey in commKeyList) {
            // Copies let callers change the returned items without touching the cached ones that
            // websocket updates keep patching.
            stockDataList.add(stockDataMap[commKey]?.deepCopy() ?: continue)
        }
        return stockDataList
    }

    /**
     * Returns deep copies of every cached group, or null for non-group fields or before that field
     * is loaded. Because bull and bear share one map, either field returns all groups, in the
     * map's unspecified iteration order.
     */
    fun getGroupDataList(displayFieldDataEnum: DisplayFieldEnum): ArrayList<GroupData>? {
        val isInitField = when (displayFieldDataEnum) {
            DisplayFieldEnum.GROUP_BULL -> isInitBullGroupField
            DisplayFieldEnum.GROUP_BEAR -> isInitBearGroupField
            else -> return null
        }

        if (!isInitField) {
            return null
        }

        val groupDataList = arrayListOf<GroupData>()
        val groupValues = groupDataMap.values
        for (groupData in groupValues) {
            val copies = groupData.deepCopy()
            groupDataList.add(copies)
        }

        return groupDataList
    }

    /**
     * Only the two group channel actions are applied; any other action is ignored.
     */
    fun updateGroupList(action: String, groupList: List<GroupList>) {
        if (action == WebSocketSubscribeChannelEnum.GROUP_BULL.action) {
            updateGroupData(action, groupList)
        } else if (action == WebSocketSubscribeChannelEnum.GROUP_BEAR.action) {
            updateGroupData(action, groupList)
        }
    }

    /**
     * Picks the converter for the channel action, then patches only stocks already cached; unknown
     * commKeys are skipped and no entry is created.
     */
    fun updateStockList(action: String, stockList: List<StockList>) {
        // An action that matches no branch leaves this empty, so the call changes nothing.
        var updateDataBaseList: List<UpdateBase> = arrayListOf()
        when (action) {
            WebSocketSubscribeChannelEnum.PRICE_BULL.action -> {
                updateDataBaseList = stockList.toUpdatePriceBull()
            }

            WebSocketSubscribeChannelEnum.PRICE_BEAR.action -> {
                updateDataBaseList = stockList.toUpdatePriceBull()
            }

            WebSocketSubscribeChannelEnum.RANK_BULL.action -> {
                updateDataBaseList = stockList.toUpdateRankBull()
            }

            WebSocketSubscribeChannelEnum.RANK_BEAR.action -> {
                updateDataBaseList = stockList.toUpdateRankBear()
            }

            WebSocketSubscribeChannelEnum.TECH.action -> {
                updateDataBaseList = stockList.toUpdatePriceBull()
            }

            WebSocketSubscribeChannelEnum.BUSINESS.action -> {
                updateDataBaseList = stockList.toUpdateBusiness()
            }

            WebSocketSubscribeChannelEnum.CHIPS.action -> {
                updateDataBaseList = stockList.toUpdateChips()
            }

            WebSocketSubscribeChannelEnum.MA_MIX.action -> {
                updateDataBaseList = stockList.toUpdateMa()
            }

        }

        for (data in updateDataBaseList) {
            stockDataMap[data.commKey]?.update(action, data)
        }
    }

    /**
     * Merges the new signals into the stored map, with a later signal replacing an earlier one for
     * the same commKey. It then applies the whole accumulated map, not only the new signals, first
     * to the cached stocks and then to the filter conditions.
     */
    suspend fun setBigSupport(signals: List<ShowDataSignal>) {
        for (signal in signals) {
            bigSupportSignalMap[signal.commKey] = signal
        }

        // coroutineScope returns only after all work started inside it has finished.
        coroutineScope {
            updateBigSupport(bigSupportSignalMap)

            FilterConditionModule.getInstance()
                .updateBigSupportCondition(bigSupportSignalMap)
        }
    }

    private fun updateBigSupport(bigSupportMap: Map<String, ShowDataSignal>) {
        for (entry in bigSupportMap.entries) {
            val signal = entry.value
            // Only signals of channel 9000070 mark a stock as big support
            if (signal.channelId == "9000070") {
                // Encodes the match as 1 or 0 for the big-support slot of UpdateTech.
                val isBigSupport = if (signal.isMeet) 1 else 0
                // Stocks not cached yet are skipped; since the signal map keeps them, they take
                // effect on a later setBigSupport call made after the stock load.
                if (stockDataMap.containsKey(signal.commKey)) {
                    // Only the third argument carries a value; the rest are null.
                    val updateTech = UpdateTech(null, null, isBigSupport, null)
                    stockDataMap[signal.commKey]?.updateBigSupport(updateTech)
                }
            }
        }
    }

    /**
     * Converts the raw lists and patches only groups that setData already cached; other names are
     * ignored.
     */
    private fun updateGroupData(action: String, groupList: List<GroupList>) {
        val updateGroupList = groupList.toUpdateGroup()
        for (data in updateGroupList) {
            groupDataMap[data.groupName]?.update(action, data)
        }
    }

    /**
     * Null when the group is not cached or its member list was never set; the Set form drops
     * duplicate keys.
     */
    fun getCommKeyListInGroupSet(groupName: String): Set<String>? {
        return groupDataMap[groupName]?.groupCommKeyList?.toSet()
    }

    /**
     * Must run after the group snapshot is loaded, because member lists attach only to groups
     * already in the map and other names are skipped. The flag is set even if no name matched.
     */
    fun initCommKeyListInGroup(response: ConcurrentHashMap<String, List<String>>) {
        // toMap takes a snapshot, so changes made to the passed map during the loop do not affect
        // it.
        for (data in response.toMap()) {
            val groupData: GroupData = groupDataMap[data.key] ?: continue
            groupData.groupCommKeyList = data.value
        }
        isInitCommKeyListInGroup = true
    }

    /**
     * Returns the live cached object without checking any ready flag, unlike getGroupDataList,
     * which hands out copies.
     */
    fun getSingleGroupData(groupName: String): GroupData? {
        return groupDataMap[groupName]
    }

    /**
     * Uses the same ready-flag gate as getStockDataListByCommKeyList but returns the live cached
     * StockData, so changes the caller makes alter the cache.
     */
    fun getStockData(
        displayFieldDataEnum: DisplayFieldEnum,
        commKey: String
    ): StockData? {
        val isInitField = when (displayFieldDataEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> isInitBullPriceField
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> isInitBearPriceField
            DisplayFieldEnum.RANK_BULL -> isInitRankBullField
            DisplayFieldEnum.RANK_BEAR -> isInitRankBearField
            DisplayFieldEnum.MA_MIX -> isInitMaField
            DisplayFieldEnum.BUSINESS -> isInitBusinessField
            DisplayFieldEnum.TECH -> isInitTechField
            DisplayFieldEnum.CHIPS -> isInitChipsField
            else -> return null
        }

        if (isInitField) {
            return stockDataMap[commKey]
        }
        return null
    }
}
