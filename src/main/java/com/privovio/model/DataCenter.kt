/*
 * Keeps one process-wide store of per-stock and per-group data. setData fills it from column/row
 * responses and updateData patches it from pushed updates. Stocks are keyed by commKey in
 * stockDataMap and groups by groupName in groupDataMap. Each load sets a per-field flag, and the
 * getters return null for any field whose flag is still false. Big-support signals are collected
 * separately and fed into both the stock entries and the filter module.
 */
package com.privovio.model

import com.privovio.ext.toListOfSomething
import com.privovio.kotlinbackendlib.Response.ColumnRowResponse
import com.privovio.model.response.BusinessResponse
import com.privovio.model.response.ChipsResponse
import com.privovio.model.response.GroupResponse
import com.privovio.model.response.MaResponse
import com.privovio.model.response.PriceAndVolumeBearResponse
import com.privovio.model.response.PriceAndVolumeBullResponse
import com.privovio.model.response.RankBearResponse
import com.privovio.model.response.RankBullResponse
import com.privovio.model.response.ResponseDataBase
import com.privovio.model.response.TechResponse
import com.privovio.model.response.update.UpdateBase
import com.privovio.model.response.update.UpdateGroup
import com.privovio.model.response.update.UpdatePriceBear
import com.privovio.model.response.update.UpdatePriceBull
import com.privovio.model.response.update.UpdateRankBear
import com.privovio.model.response.update.UpdateRankBull
import com.privovio.model.response.update.UpdateTech
import com.privovio.model.websocket.WebSocketSubscribeChannelEnum
import com.privovio.module.FilterConditionModule
import com.privovio.service.additionalinfo.ShowDataSignal
import kotlinx.coroutines.coroutineScope

class DataCenter private constructor(){

    companion object {
        private val TAG = "DataCenter"
        /**
         * Built on first access; Kotlin's default lazy is synchronized, so concurrent first calls
         * still produce a single instance.
         */
        val instance: DataCenter by lazy { DataCenter() }
    }

    /**
     * Keyed by commKey; only setData creates entries, while updateData and the big-support path
     * change entries that already exist.
     */
    private val stockDataMap = HashMap<String, StockData>()
    /**
     * Keyed by groupName; the bull and bear group loads write into the same GroupData per name,
     * told apart by the enum passed to its setData.
     */
    private val groupDataMap = HashMap<String, GroupData>()

    /**
     * One flag per loadable field; each becomes true after that field's setData and gates the
     * matching getter, so a read before the load gives null rather than a partial result.
     */
    private var isInitBearGroupField = false
    private var isInitBearPriceField = false
    private var isInitBullGroupField = false
    private var isInitBullPriceField = false
    private var isInitBusinessField = false
    private var isInitMaField = false
    private var isInitRankBearField = false
    private var isInitRankBullField = false
    /**
     * The tech and chips flags, unlike the rest, are readable from outside so callers can check
     * readiness themselves.
     */
    var isInitTechField = false
        private set
    var isInitChipsField = false
        private set

    /**清除狀態 */
    fun clear() {
        // After this, every stock and group getter returns null until the data is loaded again
        // through setData.
        isInitBullPriceField = false
        isInitBearPriceField = false
        isInitRankBullField = false
        isInitRankBearField = false
        isInitMaField = false
        isInitBusinessField = false
        isInitBullGroupField = false
        isInitBearGroupField = false
        isInitCommKeyListInGroup = false
        isInitTechField = false
        isInitChipsField = false

        stockDataMap.clear()
        groupDataMap.clear()
    }

    /**
     * Set by initCommKeyListInGroup even when no group in its input matched.
     */
    var isInitCommKeyListInGroup = false //股票commKey屬於哪些group
        private set

    /**
     * Parses the response into the row type for the given field and merges it into the maps. Group
     * fields go to groupDataMap and return early. The eight stock fields go through
     * setDataToStockMap and then setInitField. Any other enum leaves dataList empty, so nothing is
     * merged and no flag changes.
     */
    fun setData(displayFieldEnum: DisplayFieldEnum, response: ColumnRowResponse) {
        var dataList: List<ResponseDataBase> = emptyList()
        when(displayFieldEnum) {
            DisplayFieldEnum.GROUP_BULL -> {
                setDataToGroupMap(displayFieldEnum, response.toListOfSomething<GroupResponse>())
                // The flag is set here because the early return skips setInitField.
                isInitBullGroupField = true
                return
            }
            DisplayFieldEnum.GROUP_BEAR -> {
                setDataToGroupMap(displayFieldEnum, response.toListOfSomething<GroupResponse>())
                isInitBearGroupField = true
                return
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                dataList = response.toListOfSomething<PriceAndVolumeBullResponse>()
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                dataList = response.toListOfSomething<PriceAndVolumeBearResponse>()
            }
            DisplayFieldEnum.RANK_BULL -> {
                dataList = response.toListOfSomething<RankBullResponse>()
            }
            DisplayFieldEnum.RANK_BEAR -> {
                dataList = response.toListOfSomething<RankBearResponse>()
            }
            DisplayFieldEnum.MA_MIX -> {
                dataList = response.toListOfSomething<MaResponse>()
            }
            DisplayFieldEnum.BUSINESS -> {
                dataList = response.toListOfSomething<BusinessResponse>()
            }
            DisplayFieldEnum.TECH -> {
                dataList = response.toListOfSomething<TechResponse>()
            }
            DisplayFieldEnum.CHIPS -> {
                dataList = response.toListOfSomething<ChipsResponse>()
            }
            else -> {

            }

        }

        setDataToStockMap(displayFieldEnum, dataList)
        setInitField(displayFieldEnum)
    }

    /**
     * Merges each row into an existing GroupData or creates one for a new name. Rows with a null
     * groupName are skipped because the let block does not run. Two rows with the same name both
     * call setData on the same entry, in list order.
     */
    private fun setDataToGroupMap(displayFieldDataEnum: DisplayFieldEnum, responseList: List<GroupResponse>) {
        responseList.forEach {
            if(groupDataMap.containsKey(it.groupName)) {
                groupDataMap[it.groupName]?.setData(displayFieldDataEnum, it)
            } else {
                it.groupName?.let { groupName ->
                    val groupData = GroupData(groupName)
                    groupData.setData(displayFieldDataEnum, it)
                    groupDataMap[groupName] = groupData
                }
            }
        }
    }

    /**
     * Same merge rule keyed by commKey. For example, loading RANK_BULL after PRICE_AND_VOLUME_BULL
     * adds rank data to the StockData objects already created and creates new ones only for
     * commKeys seen for the first time. Rows with a null commKey are dropped.
     */
    private fun setDataToStockMap(displayFieldDataEnum: DisplayFieldEnum, responseList: List<ResponseDataBase>) {
        responseList.forEach {
            if(stockDataMap.containsKey(it.commKey)) {
                stockDataMap[it.commKey]?.setData(displayFieldDataEnum, it)
            } else {
                it.commKey?.let { commKey ->
                    val stockData = StockData(commKey)
                    stockData.setData(displayFieldDataEnum, it)
                    stockDataMap[commKey] = stockData
                }
            }

        }
    }

    /**
     * Called only after the merge, so a flag never reads true before its data is in the map.
     */
    private fun setInitField(displayFieldDataEnum: DisplayFieldEnum) {
        when(displayFieldDataEnum) {
            DisplayFieldEnum.GROUP_BULL -> {
                isInitBullGroupField = true
            }
            DisplayFieldEnum.GROUP_BEAR -> {
                isInitBearGroupField = true
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                isInitBullPriceField = true
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                isInitBearPriceField = true
            }
            DisplayFieldEnum.RANK_BULL -> {
                isInitRankBullField = true
            }
            DisplayFieldEnum.RANK_BEAR -> {
                isInitRankBearField = true
            }
            DisplayFieldEnum.MA_MIX -> {
                isInitMaField = true
            }
            DisplayFieldEnum.BUSINESS -> {
                isInitBusinessField = true
            }
            DisplayFieldEnum.TECH -> {
                isInitTechField = true
            }
            DisplayFieldEnum.CHIPS -> {
                isInitChipsField = true
            }
            else -> {

            }
        }
    }

    /**
     * Returns null when the field is not one of the eight stock fields or has not been loaded yet.
     * Otherwise the list follows commKeyList order, skips keys absent from the map and repeats a
     * key listed twice. For example, keys [A, X, A] with X unknown give two deepCopy results of A.
     * An empty commKeyList gives an empty list, not null.
     */
    fun getStockDataListByCommKeyList(
        displayFieldDataEnum: DisplayFieldEnum,
        commKeyList: List<String>
    ): ArrayList<StockData>? {
        val dataList = ArrayList<StockData>()
        when(displayFieldDataEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                if(!isInitBullPriceField) return null
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                if(!isInitBearPriceField) return null
            }
            DisplayFieldEnum.RANK_BULL -> {
                if(!isInitRankBullField) return null
            }
            DisplayFieldEnum.RANK_BEAR -> {
                if(!isInitRankBearField) return null
            }
            DisplayFieldEnum.MA_MIX -> {
                if(!isInitMaField) return null
            }
            DisplayFieldEnum.BUSINESS -> {
                if(!isInitBusinessField) return null
            }
            DisplayFieldEnum.TECH -> {
                if(!isInitTechField) return null
            }
            DisplayFieldEnum.CHIPS -> {
                if(!isInitChipsField) return null
            }
            else -> {
                return null
            }
        }

        // Each element is the result of deepCopy, not the stored object.
        commKeyList.forEach {
            stockDataMap[it]?.let {stockData ->
                dataList.add(stockData.deepCopy())
            }
        }
        return dataList
    }

    /**
     * Null unless the enum is GROUP_BULL or GROUP_BEAR and that side has loaded. The list holds
     * every group, because both sides share one map. Its order follows HashMap iteration, so
     * callers needing a stable order must sort it.
     */
    fun getGroupDataList(displayFieldDataEnum: DisplayFieldEnum): ArrayList<GroupData>? {
        val dataList = ArrayList<GroupData>()
        when(displayFieldDataEnum) {
            DisplayFieldEnum.GROUP_BULL -> {
                if(!isInitBullGroupField) return null
            }
            DisplayFieldEnum.GROUP_BEAR -> {
                if(!isInitBearGroupField) return null
            }
            else -> {
                return null
            }
        }
        groupDataMap.values.forEach {
            dataList.add(it.deepCopy())
        }
        return dataList
    }

    /**
     * Applies pushed updates by matching action against the channel enum's action strings. Group
     * actions go to updateGroupData. The five stock actions parse into their update type and patch
     * only existing StockData, so commKeys not yet loaded by setData are ignored. An unmatched
     * action leaves dataList empty and does nothing. No init flag is checked or changed.
     */
    fun updateData(action: String, response: ColumnRowResponse) {
        var dataList: List<UpdateBase> = ArrayList()
        when(action) {
            WebSocketSubscribeChannelEnum.GROUP_BULL.action -> {
                updateGroupData(action, response)
                return
            }
            WebSocketSubscribeChannelEnum.GROUP_BEAR.action -> {
                updateGroupData(action, response)
                return
            }
            WebSocketSubscribeChannelEnum.PRICE_BULL.action -> {
                dataList = response.toListOfSomething<UpdatePriceBull>()
            }
            WebSocketSubscribeChannelEnum.PRICE_BEAR.action -> {
                dataList = response.toListOfSomething<UpdatePriceBear>()
            }
            WebSocketSubscribeChannelEnum.RANK_BULL.action -> {
                dataList = response.toListOfSomething<UpdateRankBull>()
            }
            WebSocketSubscribeChannelEnum.RANK_BEAR.action -> {
                dataList = response.toListOfSomething<UpdateRankBear>()
            }
            WebSocketSubscribeChannelEnum.TECH.action -> {
                dataList = response.toListOfSomething<UpdateTech>()
            }
        }
        dataList.forEach {
            stockDataMap[it.commKey]?.update(action, it)
        }

    }

    /**
     * Kept across calls, so a newer signal for the same commKey replaces the older one while other
     * stocks' signals remain.
     */
    private val bigSupportSignalMap = LinkedHashMap<String, ShowDataSignal>()  //巨量大單訊號從這Map去訪問

    /**
     * Merges the new signals first, then passes the whole accumulated map, not just this batch, to
     * the stock entries and then to FilterConditionModule, in that order.
     */
    suspend fun setBigSupport(signals: List<ShowDataSignal>){
        signals.forEach {
            bigSupportSignalMap[it.commKey] = it
        }
        coroutineScope {
            updateBigSupport(bigSupportSignalMap)
            FilterConditionModule.getInstance().updateBigSupportCondition(bigSupportSignalMap)
        }
    }

    private fun updateBigSupport(map: Map<String, ShowDataSignal>){
        map.forEach { (_, value) ->
            if(value.channelId == "9000070") {
                // isMeet true becomes techSupport 1 and false becomes 0.
                val condition = if (value.isMeet) 1 else 0
                // Signals for stocks absent from stockDataMap are skipped rather than creating new
                // entries.
                if(stockDataMap.containsKey(value.commKey)) {
                    stockDataMap[value.commKey]?.updateBigSupport(
                        UpdateTech(techSupport = condition)
                    )
                }
            }
        }
    }

    /**
     * Rows whose groupName has no entry in groupDataMap are ignored.
     */
    private fun updateGroupData(action: String, response: ColumnRowResponse) {
        response.toListOfSomething<UpdateGroup>().forEach {
            groupDataMap[it.groupName]?.update(action, it)
        }
    }

    /**
     * Null when the group is unknown; otherwise the group's member commKeys with duplicates
     * removed.
     */
    fun getCommKeyListInGroupSet(groupName: String): Set<String>? {
        return groupDataMap[groupName]?.groupCommKeyList?.toSet()
    }

    /**
     * Must run after the group fields are loaded. Only names already in groupDataMap receive their
     * member list, the rest of the response is dropped, and the flag is set either way.
     */
    fun initCommKeyListInGroup(response: HashMap<String, ArrayList<String>>) {
        response.entries.forEach {
            groupDataMap[it.key]?.setGroupCommKeyList(it.value)
        }
        isInitCommKeyListInGroup = true


    }

    /**
     * Unlike the other getters, this checks no init flag and returns the stored object itself
     * rather than a deepCopy, so any change the caller makes alters the shared entry.
     */
    fun getSingleGroupData(groupName: String): GroupData? {
        return groupDataMap[groupName]
    }

    /**
     * Uses the same gating as getStockDataListByCommKeyList but returns the stored StockData
     * itself, not a deepCopy. It also returns null when commKey is absent.
     */
    fun getStockData(displayFieldDataEnum: DisplayFieldEnum, commKey: String): StockData? {
        when(displayFieldDataEnum) {
            DisplayFieldEnum.PRICE_AND_VOLUME_BULL -> {
                if(!isInitBullPriceField) return null
            }
            DisplayFieldEnum.PRICE_AND_VOLUME_BEAR -> {
                if(!isInitBearPriceField) return null
            }
            DisplayFieldEnum.RANK_BULL -> {
                if(!isInitRankBullField) return null
            }
            DisplayFieldEnum.RANK_BEAR -> {
                if(!isInitRankBearField) return null
            }
            DisplayFieldEnum.MA_MIX -> {
                if(!isInitMaField) return null
            }
            DisplayFieldEnum.BUSINESS -> {
                if(!isInitBusinessField) return null
            }
            DisplayFieldEnum.TECH -> {
                if(!isInitTechField) return null
            }
            DisplayFieldEnum.CHIPS -> {
                if(!isInitChipsField) return null
            }
            else -> {
                return null
            }
        }
        return stockDataMap[commKey]
    }
}
